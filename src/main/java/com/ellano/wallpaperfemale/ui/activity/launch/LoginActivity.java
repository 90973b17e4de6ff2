/*
 * Login chooser: the phone entry opens LoginPhoneActivity, and the WeChat, QQ and Sina entries
 * start third-party authorization with this activity as the listener. onComplete reads the
 * returned map, turns gender and platform into the server's values, and calls loginWithOAuth. On a
 * good response it saves the user and posts UserInfoUpdate, and the onLogin subscriber then
 * finishes this screen. Each failure or cancel path dismisses the loading indicator that the click
 * showed.
 */
package com.ellano.wallpaperfemale.ui.activity.launch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritedex.base.callback.RequestCallback;
import com.pritedex.base.util.DensityUtil;
import com.pritedex.base.util.LogUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.util.LoginUtil;
import com.ellano.wallpaperfemale.AppMessages;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.http.WallpaperApiClient;
import com.ellano.wallpaperfemale.bean.LoginData;
import com.ellano.wallpaperfemale.ui.base.MyBaseActivity;
import com.ellano.wallpaperfemale.util.EventBusObject;
import com.ellano.wallpaperfemale.util.UiHelper;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：第三方登录
 */
public class LoginActivity extends MyBaseActivity implements UMAuthListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There are no bound fields here; this call only attaches the four click listeners.
        ButterKnife.bind(this);
        initToolbar();
    }

    /**
     * 登录成功后关闭当前页面
     *
     * @param event 登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventBusObject.UserInfoUpdate event) {
        finish();
    }

    private void initToolbar() {
        titleBar.setLeftIcon(R.drawable.fanhui);
        titleBar.setTitle("登录");
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.login_phone, R.id.login_qq, R.id.login_weixin, R.id.login_sina})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_weixin:
                // Loading is shown before the availability check, so the unavailable branch has to
                // dismiss it itself.
                UiHelper.showLoading(mActivity);
                if (DensityUtil.isWeixinAvailable(mActivity)) {
                    LoginUtil.loginWxGetUserInfo(mActivity, this);
                } else {
                    UiHelper.dismissLoading(mActivity);
                    DensityUtil.showToast(mActivity, "未安装微信客户端，或该版本不可用");
                }
                break;
            case R.id.login_qq:
                UiHelper.showLoading(mActivity);
                // QQ and Sina skip the client check, and their loading indicator is dismissed by
                // the auth callbacks or by onActivityResult.
                LoginUtil.loginQqGetUserInfo(mActivity, this);
                break;
            case R.id.login_sina:
                UiHelper.showLoading(mActivity);
                LoginUtil.loginSinaGetUserInfo(mActivity, this);
                break;
            case R.id.login_phone:
                // Phone login opens another screen directly and shows no loading indicator.
                startActivity(new Intent(mActivity, LoginPhoneActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        LogUtil.log("onStart " + share_media);
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        // Only the key names are logged, and the token values are not.
        LogUtil.log("map:" + map.keySet());
        String openId;
        // Sina returns its user id under "uid" and the other platforms under "openid". A missing
        // or empty id falls through to the authorization-failed toast.
        if (share_media == SHARE_MEDIA.SINA) {
            openId = map.get("uid");
        } else {
            openId = map.get("openid");
        }
        if (!TextUtils.isEmpty(openId)) {
            String accessToken = map.get("accessToken");
            String nickname = map.get("name");
            String headImgUrl = map.get("iconurl");
            String gender = map.get("gender");

            // The two literal gender strings map to 1 and 2. Any other value, including null,
            // stays 0.
            int sex = 0;// 未知
            if ("男".equals(gender)) {
                sex = 1;
            } else if ("女".equals(gender)) {
                sex = 2;
            }

            // Any platform that is neither QQ nor SINA is sent as "weixin".
            String type = "weixin";
            if (share_media == SHARE_MEDIA.QQ) {
                type = "qq";
            } else if (share_media == SHARE_MEDIA.SINA) {
                type = "sina";
            }

            WallpaperApiClient.getInstance().loginWithOAuth(mActivity, true, openId, accessToken, nickname, type, headImgUrl, sex, new RequestCallback<LoginData>() {
                @Override
                public void onSuccess(LoginData data) {
                    UiHelper.dismissLoading(mActivity);
                    // A reply counts as a success only if the info list has at least one entry,
                    // and only the first entry is used.
                    if (data != null &&
                            data.getData() != null && data.getData().getInfo() != null && data.getData().getInfo().size() > 0) {
                        DensityUtil.showToast(mActivity, "登录成功");
                        LoginData.InfoBean userInfo = data.getData().getInfo().get(0);
                        UiHelper.saveLoginInfo(mActivity, userInfo);
                        // Posting this event sends it to onLogin, which finishes this activity
                        // after the login info is saved.
                        EventBus.getDefault().post(new EventBusObject.UserInfoUpdate(userInfo));
                    } else {
                        DensityUtil.showToast(mActivity, AppMessages.DATA_ERROR);
                    }
                }

                @Override
                public void onFail(String msg) {
                    UiHelper.dismissLoading(mActivity);
                    DensityUtil.showToast(mActivity, msg);
                }
            });
        } else {
            DensityUtil.showToast(mActivity, "授权失败...");
            UiHelper.dismissLoading(mActivity);
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        DensityUtil.showToast(mActivity, "授权失败...");
        UiHelper.dismissLoading(mActivity);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        DensityUtil.showToast(mActivity, "授权取消");
        UiHelper.dismissLoading(mActivity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The loading indicator is dismissed before the result is forwarded. The share API needs
        // that result to complete authorizations that return through another activity.
        UiHelper.dismissLoading(mActivity);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
