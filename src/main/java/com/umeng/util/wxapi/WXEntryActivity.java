/*
 * An empty subclass that takes all of its callback handling from the Umeng weixin
 * WXCallbackActivity.
 */
package com.umeng.util.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
