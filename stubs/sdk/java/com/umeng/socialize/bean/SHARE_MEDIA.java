// Stand-in for the Umeng share SDK's platform enum (com.umeng.socialize.bean.SHARE_MEDIA).
package com.umeng.socialize.bean;

/**
 * Five platforms only; the SDK's enum lists many more.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_FAVORITE, WEIXIN_CIRCLE, QQ, SINA
}
