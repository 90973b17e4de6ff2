/*
 * An empty subclass that takes all of its share-callback handling from WBShareCallBackActivity.
 */
package com.ellano.wallpaperfemale;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
