/*
 * Calls ShareUtil.share three times, once for each of three share types. After each call it reads
 * the last action UMShareAPI recorded and checks the link, thumbnail, title and description it
 * carries. A listener collects the platform answered for each share, and the last check compares
 * that list to the types in call order.
 */
package com.umeng.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** ShareUtil.share (no screen calls it) hands a picture link to the share SDK. */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {

    @Test
    public void sharesPictureLinkToTheChosenPlatform() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // onResult fills this list with one entry per share.
        final List<SHARE_MEDIA> answered = new ArrayList<>();
        UMShareListener listener = new UMShareListener() {
            public void onResult(SHARE_MEDIA platform) {
                answered.add(platform);
            }
        };
        String[] links = {"https://s.wallpaper.example/img/s101-0.png", "https://s.wallpaper.example/img/s102-1.png",
                "https://s.wallpaper.example/img/s103-2.png"};
        // types is paired by index with links, so each share also carries its own link.
        int[] types = {ShareUtil.WEIXIN_CIRCLE, ShareUtil.WEIXIN_FAVORITE, ShareUtil.WEIXIN};
        for (int i = 0; i < 3; i++) {
            // The same link goes in as both the page url and the thumbnail image.
            ShareUtil.share(activity, types[i], links[i], "壁纸" + i, "好看的壁纸", links[i], listener);
            // getLastShare holds only the latest action, so it is read right after each call.
            ShareAction share = UMShareAPI.getLastShare();
            assertEquals(links[i], share.getMedia().getUrl());
            assertEquals(links[i], share.getMedia().getThumb().getImageUrl());
            assertEquals("壁纸" + i, share.getMedia().getTitle());
            assertEquals("好看的壁纸", share.getMedia().getDescription());
        }
        // The platforms arrive in call order, mapped from the ShareUtil constants to
        // WEIXIN_CIRCLE, WEIXIN_FAVORITE and WEIXIN.
        assertEquals("[WEIXIN_CIRCLE, WEIXIN_FAVORITE, WEIXIN]", answered.toString());
    }
}
