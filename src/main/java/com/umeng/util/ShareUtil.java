/*
 * Maps one of three integer constants to a WeChat target and shares a web-page card through
 * Umeng's ShareAction. The card carries a title, a description and a thumbnail built from the
 * shareImg image address. The outcome is reported to the caller's UMShareListener.
 */
package com.umeng.util;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtil {
    public static final int WEIXIN = 0;
    public static final int WEIXIN_FAVORITE = 1;//微信收藏
    public static final int WEIXIN_CIRCLE = 2;//微信朋友圈
    public static void share(Activity activity, int type, String shareUrl, String shareTitle, String shareDes,String shareImg , UMShareListener listener)
    {
        // Any type other than 0, 1 or 2 leaves this null, and that null is still passed to
        // setPlatform.
        SHARE_MEDIA shareMedia = null;
        switch (type)
        {
            case WEIXIN:
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
            case WEIXIN_FAVORITE:
                shareMedia = SHARE_MEDIA.WEIXIN_FAVORITE;
                break;
            case WEIXIN_CIRCLE:
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
        }

        UMImage image = new UMImage(activity, shareImg);//网络图片
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareDes);//描述


        new ShareAction(activity).setPlatform(shareMedia)
                .withMedia(web)
                .setCallback(listener)
                .share();

    }


}
