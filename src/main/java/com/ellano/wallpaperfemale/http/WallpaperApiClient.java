/*
 * Builds form-style parameter maps for each backend service, sends them all to one fixed endpoint
 * and turns the JSON reply into typed beans for a RequestCallback. Each public method fills a map
 * with a "service" name plus its arguments, adds the channel tag and calls sendRequest.
 * sendRequest optionally shows a loading indicator, runs the request through the inherited
 * executeRequest and passes the raw reply to parseResponse or deliverError. Both of those dismiss
 * the indicator before calling back. Callers reach the class through the lazily created singleton,
 * which shares one Gson instance across all requests.
 */
package com.ellano.wallpaperfemale.http;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.pritedex.base.callback.RequestCallback;
import com.pritedex.base.http.okhttp.BaseOkHttp;
import com.pritedex.base.util.CommonUtil;
import com.pritedex.base.util.LogUtil;
import com.ellano.wallpaperfemale.AppMessages;
import com.ellano.wallpaperfemale.app.MyApplication;
import com.ellano.wallpaperfemale.bean.AdListData;
import com.ellano.wallpaperfemale.bean.AttentionTagListData;
import com.ellano.wallpaperfemale.bean.BaseData;
import com.ellano.wallpaperfemale.bean.CodeData;
import com.ellano.wallpaperfemale.bean.CollectPicListData;
import com.ellano.wallpaperfemale.bean.HotTagListData;
import com.ellano.wallpaperfemale.bean.LikeListData;
import com.ellano.wallpaperfemale.bean.LoginData;
import com.ellano.wallpaperfemale.bean.PictureDetailData;
import com.ellano.wallpaperfemale.bean.PictureListByTagData;
import com.ellano.wallpaperfemale.bean.PictureListData;
import com.ellano.wallpaperfemale.bean.PictureSearchListData;
import com.ellano.wallpaperfemale.bean.UpdateData;
import com.ellano.wallpaperfemale.util.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求管理类
 */
public class WallpaperApiClient extends BaseOkHttp {
    /**
     * Created on the first getInstance call and kept for the life of the process; release does not
     * clear it.
     */
    private static WallpaperApiClient instance;
    /**
     * Shared by both parse passes in parseResponse for every request this client sends.
     */
    private final Gson gson;

    private WallpaperApiClient() {
        gson = new Gson();
    }

    /**
     * The constructor is private, so this is the only way to obtain the client; every later call
     * returns the same object.
     */
    public static WallpaperApiClient getInstance() {
        if (instance == null)
            instance = new WallpaperApiClient();
        return instance;
    }

    public void release() {
    }

    /**
     * Cookies are never kept: whatever the server sets is dropped here, and loadCookies returns a
     * fresh empty list, so no request carries a cookie.
     */
    @Override
    protected void saveCookies(HttpUrl httpUrl, List<Cookie> list) {
    }

    @Override
    protected List<Cookie> loadCookies(HttpUrl httpUrl) {
        return new ArrayList<>();
    }

    /**
     * Overrides the base client's defaults; reads may take twice as long as connecting (20 against
     * 10).
     */
    @Override
    protected int getReadTimeout() {
        return 20;
    }

    @Override
    protected int getConnectTimeout() {
        return 10;
    }

    private String getBaseUrl() {
        return "https://s.wallpaper.example/beauty-api/Public/demo/index.php";
    }

    /**
     * The service name and arguments travel in the map, so every endpoint shares this one URL. The
     * same showProgress flag is passed to both outcome handlers so the indicator is dismissed only
     * when this method showed it. clz tells parseResponse which bean to build for a good reply.
     */
    private <T> void sendRequest(final Activity activity, final boolean showProgress, Map<String, Object> map, final RequestCallback<T> callback, final Class<T> clz) {
        showProgress(activity, showProgress);
        executeRequest(activity, getBaseUrl(), map, new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                parseResponse(activity, showProgress, callback, clz, data);
            }

            @Override
            public void onFail(String erroMsg) {
                deliverError(activity, showProgress, callback, erroMsg);
            }
        });
    }

    /**
     * When the flag is false nothing is shown, and the matching dismiss calls are skipped as well,
     * so the show and dismiss calls stay paired.
     */
    private void showProgress(Activity activity, boolean showProgress) {
        if (showProgress)
            UiHelper.showLoading(activity);
    }

    /**
     * Transport failures reach the callback unchanged, with the message from the inherited request
     * code.
     */
    private void deliverError(Activity activity, boolean showProgress, RequestCallback callback, String erroMsg) {
        if (showProgress)
            UiHelper.dismissLoading(activity);
        callback.onFail(erroMsg);
    }

    /**
     * The body is parsed twice: once as BaseData to check the envelope, and again as clz only when
     * ret is 200 and data.code is 0. Any other outcome calls callback.onFail exactly once and never
     * onSuccess.
     */
    private <T> void parseResponse(Activity activity, boolean showProgress, final RequestCallback<T> callback, final Class<T> clz, String data) {
        // The indicator is closed before any branch runs, so it is gone whichever callback method
        // is called next.
        if (showProgress)
            UiHelper.dismissLoading(activity);

        // A parse failure of either pass lands in the catch, including an exception thrown from
        // callback.onSuccess itself, which would then also trigger callback.onFail.
        try {
            // The body must match the BaseData envelope: a top-level ret and msg, and a data
            // object holding code and msg.
            BaseData baseData = gson.fromJson(data, BaseData.class);
            if (baseData != null) {
                // For example, {"ret":200,"data":{"code":0}} passes both checks and the whole body
                // is parsed again as clz. {"ret":200,"data":{"code":5,"msg":"x"}} fails with "x".
                if (baseData.getRet() == 200) {
                    BaseData.DataBean dataBean = baseData.getData();
                    if (dataBean != null) {
                        if (dataBean.getCode() == 0) {
                            callback.onSuccess(gson.fromJson(data, clz));
                            LogUtil.log("HttpUtil onSucceed");
                        } else {
                            LogUtil.log("HttpUtil dataBean.getCode()!=0");
                            callback.onFail(dataBean.getMsg());
                        }
                    } else {
                        LogUtil.log("HttpUtil dataBean==null");
                        callback.onFail(AppMessages.DEFAULT_ERROR_MSG);
                    }
                } else {
                    LogUtil.log("HttpUtil baseData.getRet()!=200");
                    // A reply such as {"ret":400,"msg":""} has an empty msg, so the fallback
                    // message from AppMessages is used instead.
                    if (TextUtils.isEmpty(baseData.getMsg())) {
                        callback.onFail(AppMessages.DEFAULT_ERROR_MSG);
                    } else {
                        callback.onFail(baseData.getMsg());
                    }
                }
            } else {
                LogUtil.log("HttpUtil baseData==null");
                callback.onFail(AppMessages.DEFAULT_ERROR_MSG);
            }
        } catch (Exception e) {
            // Second chance when the Gson parse or anything after it throws: read "msg" straight
            // from the raw JSON so the server's own text still reaches the user.
            try {
                JSONObject jsonObject = new JSONObject(data);
                String msg = jsonObject.getString("msg");
                if (TextUtils.isEmpty(msg)) {
                    callback.onFail(AppMessages.DEFAULT_ERROR_MSG);
                } else {
                    callback.onFail(msg);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
                LogUtil.log("HttpUtil Exception");
                e.printStackTrace();
                Log.e("HttpUtil", "error:" + e);
                callback.onFail(AppMessages.DEFAULT_ERROR_MSG);
            }
        }
    }

    /**
     * The key is "canal", and it is left out entirely when the application channel is null or
     * empty.
     */
    private void addChannel(Map<String, Object> map) {
        if (!TextUtils.isEmpty(MyApplication.getChannel())) {
            map.put("canal", MyApplication.getChannel());
        }
    }

    /**
     * type selects the service: 0 for recommended, 1 for ranking and 2 for the concern feed. Only
     * the concern feed adds the user id.
     */
    public void getPictureList(Activity activity, final boolean showProgress, int type, int pageNumber, int pageSize, final RequestCallback<PictureListData> callback) {
        Map<String, Object> map = new HashMap<>();
        if (type == 0) {
            map.put("service", "Picture.GetRecommend");
        } else if (type == 1) {
            map.put("service", "Picture.GetRanking");
        } else if (type == 2) {
            map.put("service", "Picture.GetConcern");
            // A user id of zero or below is treated as not logged in, and the request goes out
            // without "uid".
            int myUserId = UiHelper.getUserId(activity);
            if (myUserId > 0) {
                map.put("uid", myUserId);
            }
        }
        map.put("pageNum", pageNumber);
        map.put("pageSize", pageSize);
        addChannel(map);

        sendRequest(activity, showProgress, map, callback, PictureListData.class);
    }

    public void searchPictures(Activity activity, final boolean showProgress, String searchText, int pageNumber, int pageSize, final RequestCallback<PictureSearchListData> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("service", "Picture.Search");
        map.put("tag", searchText);
        map.put("pageNum", pageNumber);
        map.put("pageSize", pageSize);
        addChannel(map);

        sendRequest(activity, showProgress, map, callback, PictureSearchListData.class);
    }

    /**
     * The user id is added only when positive, so a logged-out request for a tag is still sent,
     * just without a uid.
     */
    public void getPicturesByTag(Activity activity, final boolean showProgress, String tag, int pageNumber, int pageSize, final RequestCallback<PictureListByTagData> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("service", "Picture.GetWallpaperList");
        map.put("tag", tag);
        int myUid = UiHelper.getUserId(activity);
        if (myUid > 0) {
            map.put("uid", myUid);
        }
        map.put("pageNum", pageNumber);
        map.put("pageSize", pageSize);
        addChannel(map);

        sendRequest(activity, showProgress, map, callback, PictureListByTagData.class);
    }

    /**
     * Paging is fixed to the first page of 20 items with type 2, so callers cannot ask for more.
     */
    public void getGuessYouLike(Activity activity, final boolean showProgress, final RequestCallback<PictureSearchListData> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("service", "Picture.GuessYouLike");
        map.put("type", 2);
        map.put("pageNum", 1);
        map.put("pageSize", 20);
        addChannel(map);

        sendRequest(activity, showProgress, map, callback, PictureSearchListData.class);
    }


    public void getHotTags(Activity activity, final boolean showProgress, final RequestCallback<HotTagListData> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("service", "Picture.Hottag");
        addChannel(map);

        sendRequest(activity, showProgress, map, callback, HotTagListData.class);
    }

    /**
     * Unlike the tag and detail requests, the uid comes from the caller, but it is still dropped
     * when zero or below.
     */
    public void getTagList(Activity activity, final boolean showProgress, int myUid, int pageNumber, int pageSize, final RequestCallback<LikeListData> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("service", "Picture.TagList");
        if (myUid > 0) {
            map.put("uid", myUid);
        }
        map.put("pageNum", pageNumber);
        map.put("pageSize", pageSize);
        addChannel(map);

        sendRequest(activity, showProgress, map, callback, LikeListData.class);
    }

    public void getIndexTags(Activity activity, final boolean showProgress, int pageNumber, int pageSize, final RequestCallback<LikeListData> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("service", "Picture.IndexTag");
        map.put("pageNum", pageNumber);
        map.put("pageSize", pageSize);
        addChannel(map);

        sendRequest(activity, showProgress, map, callback, LikeListData.class);
    }

    /**
     * Write actions check connectivity first and fail at once without showing the indicator or
     * sending anything, so the callback runs synchronously in that case.
     */
    public void postConcern(Activity activity, final boolean showProgress, int uid, String tagId, final RequestCallback<BaseData> callback) {
        if (!CommonUtil.isNetworkAvailable(activity)) {
            callback.onFail("网络异常，请检查您的网络");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("service", "Concern.PostConcern");
        map.put("uid", uid);
        map.put("tag_id", tagId);
        addChannel(map);

        sendRequest(activity, showProgress, map, callback, BaseData.class);
    }

    public void cancelConcern(Activity activity, final boolean showProgress, int uid, String tagId, final RequestCallback<BaseData> callback) {
        if (!CommonUtil.isNetworkAvailable(activity)) {
            callback.onFail("网络异常，请检查您的网络");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("service", "Concern.PostCancel");
        map.put("uid", uid);
        map.put("tag_id", tagId);
        addChannel(map);

        sendRequest(activity, showProgress, map, callback, BaseData.class);
    }

    /**
     * The uid is always sent here, even when zero or negative, because no positive check guards
     * it.
     */
    public void getMyConcerns(Activity activity, final boolean showProgress, int uid, int pageNumber, int pageSize, final RequestCallback<AttentionTagListData> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("service", "Concern.MyConcern");
        map.put("uid", uid);
        map.put("pageNum", pageNumber);
        map.put("pageSize", pageSize);
        addChannel(map);

        sendRequest(activity, showProgress, map, callback, AttentionTagListData.class);
    }

    public void postCollect(Activity activity, final boolean showProgress, int uid, String collectId, final RequestCallback<BaseData> callback) {
        if (!CommonUtil.isNetworkAvailable(activity)) {
            callback.onFail("网络异常，请检查您的网络");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("service", "Collect.PostCollect");
        map.put("uid", uid);
        map.put("collect_id", collectId);
        addChannel(map);

        sendRequest(activity, showProgress, map, callback, BaseData.class);
    }

    public void cancelCollect(Activity activity, final boolean showProgress, int uid, String collectId, final RequestCallback<BaseData> callback) {
        if (!CommonUtil.isNetworkAvailable(activity)) {
            callback.onFail("网络异常，请检查您的网络");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("service", "Collect.PostCancel");
        map.put("uid", uid);
        map.put("collect_id", collectId);
        addChannel(map);

        sendRequest(activity, showProgress, map, callback, BaseData.class);
    }

    public void getMyCollects(Activity activity, final boolean showProgress, int uid, int pageNumber, int pageSize, final RequestCallback<CollectPicListData> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("service", "Collect.MyCollect");
        map.put("uid", uid);
        map.put("pageNum", pageNumber);
        map.put("pageSize", pageSize);
        addChannel(map);

        sendRequest(activity, showProgress, map, callback, CollectPicListData.class);
    }

    public void getAds(Activity activity, final boolean showProgress, final RequestCallback<AdListData> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("service", "Picture.GetSlide");
        addChannel(map);

        sendRequest(activity, showProgress, map, callback, AdListData.class);
    }

    /**
     * Despite the list-style service name, this fetches one picture by id. The viewer's uid is
     * included only when positive.
     */
    public void getPictureDetail(Activity activity, final boolean showProgress, String pictureId, final RequestCallback<PictureDetailData> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("service", "Picture.GetPictureList");
        map.put("id", pictureId);
        int myUid = UiHelper.getUserId(activity);
        if (myUid > 0) {
            map.put("uid", myUid);
        }
        addChannel(map);

        sendRequest(activity, showProgress, map, callback, PictureDetailData.class);
    }

    /**
     * version is sent as the client's own version so the server can decide whether an update
     * applies.
     */
    public void checkUpdate(Activity activity, final boolean showProgress, int version, final RequestCallback<UpdateData> callback) {
        if (!CommonUtil.isNetworkAvailable(activity)) {
            callback.onFail("网络异常，请检查您的网络");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("service", "Version.Update");
        map.put("version", version);
        addChannel(map);

        sendRequest(activity, showProgress, map, callback, UpdateData.class);
    }

    /**
     * Username and password go as plain map entries in the same request shape as every other call.
     */
    public void login(Activity activity, final boolean showProgress, String username, String password, final RequestCallback<LoginData> callback) {
        if (!CommonUtil.isNetworkAvailable(activity)) {
            callback.onFail("网络异常，请检查您的网络");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("service", "Member.Login");
        map.put("username", username);
        map.put("password", password);
        addChannel(map);

        sendRequest(activity, showProgress, map, callback, LoginData.class);
    }

    /**
     * loginType is sent under the key "type". The request also carries a fixed "channel" value of
     * 38, separate from the "canal" key that addChannel adds.
     */
    public void loginWithOAuth(Activity activity, final boolean showProgress, String openid, String access_token, String nickname, String loginType, String avatar, int gender, final RequestCallback<LoginData> callback) {
        if (!CommonUtil.isNetworkAvailable(activity)) {
            callback.onFail("网络异常，请检查您的网络");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("service", "OAuth.OAuth");
        map.put("openid", openid);
        map.put("access_token", access_token);
        map.put("nickname", nickname);
        map.put("type", loginType);
        // The avatar is optional; an empty or null value leaves the key out.
        if (!TextUtils.isEmpty(avatar)) {
            map.put("avatar", avatar);
        }
        map.put("gender", gender);
        map.put("channel", 38);
        addChannel(map);

        sendRequest(activity, showProgress, map, callback, LoginData.class);
    }

    /**
     * The "channel" value here is the string "38", while loginWithOAuth sends the integer 38 under
     * the same key.
     */
    public void register(Activity activity, final boolean showProgress, String phone, String password, String code, final RequestCallback<BaseData> callback) {
        if (!CommonUtil.isNetworkAvailable(activity)) {
            callback.onFail("网络异常，请检查您的网络");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("service", "Member.Register");
        map.put("phone", phone);
        map.put("password", password);
        map.put("code", code);
        map.put("channel", "38");
        addChannel(map);

        sendRequest(activity, showProgress, map, callback, BaseData.class);
    }


    /**
     * uid comes from the stored login through UiHelper and is sent as is, without the positive
     * check used by the read requests.
     */
    public void bindPhone(Activity activity, final boolean showProgress, String phone, String code, final RequestCallback<BaseData> callback) {
        if (!CommonUtil.isNetworkAvailable(activity)) {
            callback.onFail("网络异常，请检查您的网络");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("service", "Member.BindPhone");
        map.put("phone", phone);
        map.put("uid", UiHelper.getUserId(activity));
        map.put("code", code);
        addChannel(map);

        sendRequest(activity, showProgress, map, callback, BaseData.class);
    }

    public void checkOldPhone(Activity activity, final boolean showProgress, String oldPhone, String code, final RequestCallback<BaseData> callback) {
        if (!CommonUtil.isNetworkAvailable(activity)) {
            callback.onFail("网络异常，请检查您的网络");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("service", "Member.CheckOldPhone");
        map.put("oldphone", oldPhone);
        map.put("uid", UiHelper.getUserId(activity));
        map.put("code", code);
        addChannel(map);

        sendRequest(activity, showProgress, map, callback, BaseData.class);
    }


    /**
     * The server expects a confirmation field; this method fills it from the same password, so the
     * two always match.
     */
    public void resetPassword(Activity activity, final boolean showProgress, String phone, String password, String code, final RequestCallback<BaseData> callback) {
        if (!CommonUtil.isNetworkAvailable(activity)) {
            callback.onFail("网络异常，请检查您的网络");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("service", "Member.ForgotPassword");
        map.put("phone", phone);
        map.put("password", password);
        map.put("passwordConfirm", password);
        map.put("code", code);
        addChannel(map);

        sendRequest(activity, showProgress, map, callback, BaseData.class);
    }

    /**
     * With isResetOrRegister false no "type" key is sent at all, rather than a different type
     * value.
     */
    public void sendCode(Activity activity, final boolean showProgress, String phone, boolean isResetOrRegister, final RequestCallback<CodeData> callback) {
        if (!CommonUtil.isNetworkAvailable(activity)) {
            callback.onFail("网络异常，请检查您的网络");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("service", "Member.SetCode");
        if (isResetOrRegister) {
            map.put("type", 1);
        }
        map.put("phone", phone);
        addChannel(map);

        sendRequest(activity, showProgress, map, callback, CodeData.class);
    }

    /**
     * The three helpers use type codes 11 for nickname, 12 for sex and 13 for age. Each passes
     * zero or null for the fields it does not change, and changeUserInfo ignores those fields
     * because of the type check.
     */
    public void changeNickname(Activity activity, final boolean showProgress, String nickname, final RequestCallback<LoginData> callback) {
        changeUserInfo(activity, showProgress, 11, nickname, 0, 0, callback);
    }

    public void changeSex(Activity activity, final boolean showProgress, int sex, final RequestCallback<LoginData> callback) {
        changeUserInfo(activity, showProgress, 12, null, sex, 0, callback);
    }

    public void changeAge(Activity activity, final boolean showProgress, int age, final RequestCallback<LoginData> callback) {
        changeUserInfo(activity, showProgress, 13, null, 0, age, callback);
    }

    /**
     * Only the field that matches type is added, and only if it passes its own range check. The
     * size check below then tells whether anything is left to submit.
     */
    public void changeUserInfo(Activity activity, final boolean showProgress, int type, String nickname, int sex, int age, final RequestCallback<LoginData> callback) {
        if (!CommonUtil.isNetworkAvailable(activity)) {
            callback.onFail("网络异常，请检查您的网络");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("service", "Member.ChangeUserInfo");
        map.put("uid", UiHelper.getUserId(activity));
        map.put("type", type);
        if (!TextUtils.isEmpty(nickname) && type == 11) {
            map.put("nickname", nickname);
        }
        // Only 0 and 1 are accepted. For example, changeSex with 2 adds nothing, leaving three
        // entries, and the request fails locally.
        if (sex >= 0 && sex <= 1 && type == 12) {
            map.put("sex", sex);
        }
        // Zero is allowed, so changeAge(0) still sends age 0, while a negative age adds nothing
        // and fails the check below.
        if (age >= 0 && type == 13) {
            map.put("age", age);
        }
        // 除 service、uid、type 外至少要有一项修改内容
        if (map.size() < 4) {
            // For example, changeNickname with an empty string leaves service, uid and type only
            // (size 3), so no request is sent. The indicator was never shown on this path.
            callback.onFail("请先输入或选择，然后再提交");
        } else {
            // The channel is added only after the size check, so "canal" can never count as the
            // one required change.
            addChannel(map);

            sendRequest(activity, showProgress, map, callback, LoginData.class);
        }
    }
}
