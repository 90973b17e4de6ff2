package com.ellano.wallpaperfemale.http;

import com.ellano.wallpaperfemale.bean.LoginData;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * User-related Api
 */
public interface MemberService {
    /**
     *  set head
     */
    @Multipart
    @POST("beauty-api/Public/demo/index.php")
    Observable<LoginData> setHeadImage(@QueryMap Map<String, String> params,@PartMap Map<String,RequestBody> fileKeyMap);

}
