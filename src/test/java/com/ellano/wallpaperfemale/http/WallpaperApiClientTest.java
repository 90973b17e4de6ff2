package com.ellano.wallpaperfemale.http;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ellano.wallpaperfemale.AppMessages;
import com.ellano.wallpaperfemale.TestSupport;
import com.ellano.wallpaperfemale.bean.BaseData;
import com.ellano.wallpaperfemale.bean.LoginData;
import com.ellano.wallpaperfemale.bean.PictureListData;
import com.ellano.wallpaperfemale.bean.UpdateData;
import com.ellano.wallpaperfemale.ui.activity.CsActivity;
import com.pritedex.base.callback.RequestCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import stub.server.WallpaperServer;

/** parseResponse's reply envelope: each branch reaches onFail with its message, a good reply onSuccess. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperApiClientTest {

    /** Records the one call a request ends in, as "ok:&lt;info count&gt;" or "fail:&lt;message&gt;". */
    static class Outcome<T extends BaseData> implements RequestCallback<T> {
        String result;

        @Override
        public void onSuccess(T data) {
            // A reply whose data or info is null would throw here instead of recording a result.
            result = "ok:" + data.getData().getInfo().size();
        }

        @Override
        public void onFail(String msg) {
            result = "fail:" + msg;
        }

        String await() {
            // The callback sets result on its own turn; await polls until one call has landed.
            TestSupport.waitFor(() -> result != null);
            return result;
        }
    }

    @Test
    public void replyEnvelopeBranches() throws Exception {
        WallpaperServer.start();
        Activity host = Robolectric.buildActivity(CsActivity.class).setup().get();
        WallpaperApiClient client = WallpaperApiClient.getInstance();

        Outcome<UpdateData> good = new Outcome<>();
        // The update check for 1 answers with exactly one info entry, hence "ok:1".
        client.checkUpdate(host, false, 1, good);
        assertEquals("ok:1", good.await());

        // data.code != 0: the server refuses the sign-in with its msg
        Outcome<LoginData> refused = new Outcome<>();
        client.login(host, false, "13010000099", "nobody1", refused);
        assertEquals("fail:用户名或密码错误", refused.await());

        // ret != 200: a list type the client sends no service for
        Outcome<PictureListData> badRequest = new Outcome<>();
        client.getPictureList(host, false, 3, 1, 20, badRequest);
        assertEquals("fail:非法请求：接口服务不存在", badRequest.await());

        // Bodies the server never sends reach parseResponse directly: not JSON, and JSON Gson cannot map.
        Method parse = WallpaperApiClient.class.getDeclaredMethod("parseResponse",
                Activity.class, boolean.class, RequestCallback.class, Class.class, String.class);
        // parseResponse is private, so reflection opens it.
        parse.setAccessible(true);
        Outcome<BaseData> notJson = new Outcome<>();
        parse.invoke(client, host, false, notJson, BaseData.class, "<html>502 Bad Gateway</html>");
        // The result is read with no wait, so this relies on parseResponse calling back before
        // invoke returns.
        assertEquals("fail:" + AppMessages.DEFAULT_ERROR_MSG, notJson.result);
        Outcome<BaseData> unmapped = new Outcome<>();
        // Even when this body fails to map, its msg is what reaches onFail.
        parse.invoke(client, host, false, unmapped, BaseData.class, "{\"ret\":\"busy\",\"msg\":\"服务器繁忙\"}");
        assertEquals("fail:服务器繁忙", unmapped.result);
    }
}
