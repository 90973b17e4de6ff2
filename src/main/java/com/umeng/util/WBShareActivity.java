/*
 * An empty subclass that takes all of its share-callback handling from WBShareCallBackActivity.
 */
package com.umeng.util;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity{
}
