/*
 * Configures the member client on BaseRetrofitApi by supplying the MemberService interface, base
 * URL, retry count, timeout and a cookie store that keeps nothing. Callers get the singleton, then
 * call uploadHeadImage. That method packs a local file as a multipart part, adds service, uid and
 * channel query parameters, sends the request on a new thread and delivers the LoginData result to
 * the subscriber on the Android main thread.
 */
package com.ellano.wallpaperfemale.http;

import android.text.TextUtils;

import com.pritedex.base.http.retrofit.BaseRetrofitApi;
import com.ellano.wallpaperfemale.app.MyApplication;
import com.ellano.wallpaperfemale.bean.LoginData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * User-related interface
 */
public class MemberApi extends BaseRetrofitApi<MemberService> {
    private static MemberApi instance;

    private MemberApi(){}

    public static MemberApi getInstance()
    {
        // The instance is built on the first call, and every later call returns that same object.
        if(instance == null)
            instance = new MemberApi();

        return instance;
    }

    @Override
    protected Class<MemberService> getServiceClass() {
        return MemberService.class;
    }

    @Override
    protected String getBaseUrl() {
        return "http://s.wallpaper-service.example/";
    }

    @Override
    protected int getRetryCount() {
        return 20;
    }

    @Override
    protected int getTimeout() {
        return 600;
    }

    /**
     * Cookies received are dropped, and loadCookies returns a fresh empty list, so no request
     * carries a cookie.
     */
    @Override
    protected void saveCookies(HttpUrl url, List<Cookie> cookies) {
    }

    @Override
    protected List<Cookie> loadCookies(HttpUrl url) {
        return new ArrayList<>();
    }

    public void uploadHeadImage(String path,int uid,Subscriber<LoginData> subscriber)
    {
        Map<String,RequestBody> bodyMap = new HashMap<>();
        File f = new File(path);
        // The part is always labelled image/jpg, whatever the file's real format.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpg"),f);
        // The key carries the filename into Content-Disposition: for /sdcard/a.jpg the key becomes
        // file"; filename="a.jpg, which Retrofit wraps as name="file"; filename="a.jpg".
        bodyMap.put("file\"; filename=\"" + f.getName(), body);
        Map<String,String> params = new HashMap<>();
        params.put("service", "Member.SetHeadImg");
        // The params map is sent as the query string through @QueryMap, not as a form part.
        params.put("uid", ""+uid);
        addCanalParam(params);
        // The request runs on a new thread, and the subscriber's callbacks run on the main thread,
        // so it can update views directly.
        service.setHeadImage(params,bodyMap).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    private void addCanalParam(Map<String,String> params){
        // TextUtils.isEmpty is true for both null and "", so canal is sent only for a real
        // channel.
        if(!TextUtils.isEmpty(MyApplication.getChannel())){
            params.put("canal", MyApplication.getChannel());
        }
    }
}
