package com.ellano.wallpaperfemale.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * WeChat returns to <applicationId>.wxapi.WXEntryActivity, so the callback activity lives here.
 */
public class WXEntryActivity extends WXCallbackActivity {
}
