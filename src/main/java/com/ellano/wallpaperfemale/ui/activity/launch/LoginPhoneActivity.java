/*
 * Phone login screen. Two text watchers keep the login button enabled only while the account is
 * non-empty and the password is 6 to 16 characters, and both fields are prefilled from UserCache.
 * A login click sends the credentials through WallpaperApiClient. On a usable reply the code saves
 * or clears the remembered pair, stores the first user info entry and posts a UserInfoUpdate
 * event, whose subscriber here closes the screen. The remember toggle's selected state mirrors the
 * UserCache flag, and savedPasswordLoaded blocks revealing a prefilled password until the user
 * edits it.
 */
package com.ellano.wallpaperfemale.ui.activity.launch;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritedex.base.callback.RequestCallback;
import com.pritedex.base.util.DensityUtil;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.AppMessages;
import com.ellano.wallpaperfemale.http.WallpaperApiClient;
import com.ellano.wallpaperfemale.bean.LoginData;
import com.ellano.wallpaperfemale.ui.base.MyBaseActivity;
import com.ellano.wallpaperfemale.util.EventBusObject;
import com.ellano.wallpaperfemale.util.UiHelper;
import com.ellano.wallpaperfemale.util.UserCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginPhoneActivity extends MyBaseActivity {

    @Bind(R.id.login_ed_account)
    EditText mEdAccount;
    @Bind(R.id.login_ed_password)
    EditText mEdPassword;
    @Bind(R.id.login_btn_ensure)
    TextView mBtnEnsure;

    @Bind(R.id.login_remember_password)
    View mRememberPassword;
    /**
     * Validity flags set by the two watchers; the login button is enabled only while both are
     * true.
     */
    private boolean accountValid;
    private boolean passwordValid;
    // A remembered password must not be revealed in plain text
    private boolean savedPasswordLoaded = false;

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before setupInputListeners, which uses the bound fields straight
        // away.
        ButterKnife.bind(this);
        setupInputListeners();
        setupToolbar();
    }

    /**
     * Runs on the main thread when a UserInfoUpdate event is delivered, such as the one posted
     * after a successful login here or on the register screen, and closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventBusObject.UserInfoUpdate event) {
        finish();
    }

    private void setupInputListeners() {
        // The button starts disabled; the watchers enable it once both flags hold, and that
        // includes the watcher calls caused by the prefilled text below.
        mBtnEnsure.setEnabled(false);
        mEdAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the account wipes the password. That also fires the password
                // watcher, which resets passwordValid and savedPasswordLoaded.
                mEdPassword.setText(null);
                accountValid = !TextUtils.isEmpty(s);
                if (accountValid && passwordValid) {
                    mBtnEnsure.setEnabled(true);
                } else {
                    mBtnEnsure.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                savedPasswordLoaded = false;
                // The bounds are inclusive: 5 characters gives false, 6 and 16 give true, 17 gives
                // false.
                passwordValid = !TextUtils.isEmpty(s) && s.length() >= 6 && s.length() <= 16;
                if (accountValid && passwordValid) {
                    mBtnEnsure.setEnabled(true);
                } else {
                    mBtnEnsure.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The account must be set before the password, because setting it fires the account
        // watcher, which clears the password field.
        String account = UserCache.getInstance(mActivity).getUserAccount();
        mEdAccount.setText(account);
        String password = UserCache.getInstance(mActivity).getUserPassword();
        mEdPassword.setText(password);
        // The flag is raised only after setText, because the password watcher resets it to false
        // during that call. An empty saved password leaves it false.
        if (!TextUtils.isEmpty(password)) {
            savedPasswordLoaded = true;
        }
        boolean rememberPassword = UserCache.getInstance(mActivity).isRememberPassword();
        mRememberPassword.setSelected(rememberPassword);
    }

    private void setupToolbar() {
        titleBar.setLeftIcon(R.drawable.fanhui);
        titleBar.setTitle("手机登录");
        titleBar.setRightText("注册");
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, RegisterActivity.class));
            }
        });
    }

    @OnClick(R.id.login_remember_password)
    public void onRememberPasswordChange() {
        // The view's selected state holds the checkbox value, and the new value is saved at once,
        // whether or not a login follows.
        boolean remember = !mRememberPassword.isSelected();
        mRememberPassword.setSelected(remember);
        UserCache.getInstance(mActivity).setRememberPassword(remember);
    }

    @OnClick(R.id.login_forget_password)
    public void onForgetPassword() {
        startActivity(new Intent(mActivity, ForgetPasswordActivity.class));
    }

    @OnClick(R.id.login_show_password)
    public void onShowPassword(View v) {
        // A prefilled password stays masked and shows a toast instead. Otherwise the view's
        // selected state flips between masked and plain-text display.
        if (savedPasswordLoaded) {
            DensityUtil.showToast(mActivity, "记住的密码，无法明文显示");
        } else {
            if (v.isSelected()) {
                v.setSelected(false);
                mEdPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                v.setSelected(true);
                mEdPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        }
    }

    @OnClick(R.id.login_btn_ensure)
    public void onLogin() {
        // These checks test only for emptiness, not for password length; each failure shows a
        // toast and sends no request.
        if (TextUtils.isEmpty(mEdAccount.getText())) {
            DensityUtil.showToast(mActivity, "请先输入用户名或手机号");
            return;
        }
        if (TextUtils.isEmpty(mEdPassword.getText())) {
            DensityUtil.showToast(mActivity, "请先输入密码");
            return;
        }
        WallpaperApiClient.getInstance().login(mActivity, true, mEdAccount.getText().toString(),
                mEdPassword.getText().toString(), new RequestCallback<LoginData>() {

                    @Override
                    public void onSuccess(LoginData responseData) {
                        // A reply without at least one info entry counts as an error and leaves
                        // the screen open.
                        if (responseData == null
                                || responseData.getData() == null
                                || responseData.getData().getInfo() == null
                                || responseData.getData().getInfo().size() <= 0) {
                            DensityUtil.showToast(mActivity, AppMessages.DEFAULT_ERROR);
                        } else {
                            // Credentials are saved only when remember-password is selected.
                            // Otherwise empty strings overwrite any pair saved earlier, so the
                            // next prefill shows blank fields.
                            if (mRememberPassword.isSelected()) {
                                UserCache.getInstance(mActivity).setUserAccount(mEdAccount.getText().toString());
                                UserCache.getInstance(mActivity).setUserPassword(mEdPassword.getText().toString());
                            } else {
                                UserCache.getInstance(mActivity).setUserAccount("");
                                UserCache.getInstance(mActivity).setUserPassword("");
                            }
                            // Only the first info entry is used. Posting the event lets this
                            // activity's subscriber and any others react to the new login.
                            LoginData.InfoBean infoBean = responseData.getData().getInfo().get(0);
                            UiHelper.saveLoginInfo(mActivity, infoBean);
                            EventBus.getDefault().post(new EventBusObject.UserInfoUpdate(infoBean));
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        DensityUtil.showToast(mActivity, msg);
                    }

                });
    }

}
