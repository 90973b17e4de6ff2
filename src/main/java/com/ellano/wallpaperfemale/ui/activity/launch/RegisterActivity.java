/*
 * Registration screen. Three text watchers track whether the phone has exactly 11 characters, the
 * password 6 to 16 and the code any text at all. They enable the get-code button for a valid phone
 * outside a countdown, and the register button only when all three hold. A code request calls
 * sendCode and, on success, runs a 60 second countdown on the button before it can be used again.
 * Registering calls register and then logs in with the same phone and password; a usable login
 * reply is stored and announced as on the login screen, and every outcome after a successful
 * registration closes the screen.
 */
package com.ellano.wallpaperfemale.ui.activity.launch;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritedex.base.callback.RequestCallback;
import com.pritedex.base.util.DensityUtil;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.http.WallpaperApiClient;
import com.ellano.wallpaperfemale.bean.BaseData;
import com.ellano.wallpaperfemale.bean.CodeData;
import com.ellano.wallpaperfemale.bean.LoginData;
import com.ellano.wallpaperfemale.ui.base.MyBaseActivity;
import com.ellano.wallpaperfemale.util.EventBusObject;
import com.ellano.wallpaperfemale.util.UiHelper;
import com.ellano.wallpaperfemale.util.UserCache;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends MyBaseActivity {

    @Bind(R.id.r_ed_phone)
    EditText mEdPhone;
    @Bind(R.id.r_ed_password)
    EditText mEdPassword;
    @Bind(R.id.r_ed_code)
    EditText mEdCode;
    @Bind(R.id.r_btn_get_code)
    TextView mBtnGetCode;
    @Bind(R.id.r_btn_regist)
    TextView mBtnRegister;
    /**
     * Validity flags for the three inputs. Each is written only by its own watcher, and all three
     * are read together to enable the register button.
     */
    private boolean phoneValid;
    private boolean countingDown; // a resend countdown runs; get-code stays off
    private boolean passwordValid;
    private boolean codeValid;

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setupTextWatchers, which uses the bound views.
        ButterKnife.bind(this);
        setupTextWatchers();
        setupToolbar();
    }

    private void setupTextWatchers() {
        // Both buttons start disabled and change only through the watchers and the countdown.
        mBtnGetCode.setEnabled(false);
        mBtnRegister.setEnabled(false);
        mEdPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked here, so any 11 characters pass; the number format is
                // checked on the get-code click.
                phoneValid = !TextUtils.isEmpty(s) && s.length() == 11;
                // While a countdown runs, phone edits keep get-code disabled even when the number
                // is valid.
                mBtnGetCode.setEnabled(phoneValid && !countingDown);
                if (phoneValid && passwordValid && codeValid) {
                    mBtnRegister.setEnabled(true);
                } else {
                    mBtnRegister.setEnabled(false);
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
                // The bounds are inclusive: 6 and 16 characters pass, 5 and 17 do not.
                passwordValid = !TextUtils.isEmpty(s) && s.length() >= 6 && s.length() <= 16;
                if (phoneValid && passwordValid && codeValid) {
                    mBtnRegister.setEnabled(true);
                } else {
                    mBtnRegister.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty code counts as valid here.
                codeValid = !TextUtils.isEmpty(s);
                if (phoneValid && passwordValid && codeValid) {
                    mBtnRegister.setEnabled(true);
                } else {
                    mBtnRegister.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sets only the back icon and the title; unlike the login screen, there is no right-side
     * action.
     */
    private void setupToolbar() {
        titleBar.setLeftIcon(R.drawable.fanhui);
        titleBar.setTitle("注册");
    }

    @OnClick({R.id.r_btn_get_code, R.id.r_btn_regist})
    public void onClick(View view) {
        // Both buttons share this handler, and the view id picks the branch.
        switch (view.getId()) {
            case R.id.r_btn_get_code:
                // The phone is checked for emptiness and then with DensityUtil.isPhoneNumber
                // before any request is made. Each failed check only shows a toast.
                if (TextUtils.isEmpty(mEdPhone.getText())) {
                    DensityUtil.showToast(mActivity, "请先输入手机号");
                } else {
                    if (!DensityUtil.isPhoneNumber(mEdPhone.getText().toString())) {
                        DensityUtil.showToast(mActivity, "请输入正确的手机号");
                    } else {
                        WallpaperApiClient.getInstance().sendCode(mActivity,
                                true,
                                mEdPhone.getText().toString(),
                                true,
                                new RequestCallback<CodeData>() {
                                    @Override
                                    public void onSuccess(CodeData responseData) {
                                        DensityUtil.showToast(mActivity, "验证码发送成功，请稍候");
                                        // Disabling the button and setting countingDown together
                                        // keep the phone watcher from enabling it again during the
                                        // wait.
                                        mBtnGetCode.setEnabled(false);
                                        countingDown = true;
                                        mBtnGetCode.setText("重新获取(60秒)");
                                        // Count down once per second until the code can be requested again
                                        mBtnGetCode.postDelayed(new Runnable() {
                                            // The counter lives inside the Runnable, so each
                                            // successful send starts its own count from 60.
                                            int countdown = 60;

                                            @Override
                                            public void run() {
                                                // If the activity is gone or finishing, the callback
                                                // returns without rescheduling, which ends the loop.
                                                if (mActivity != null && !mActivity.isFinishing()) {
                                                    // The counter drops before it is shown. The first
                                                    // tick, one second after the send, shows 59; the
                                                    // 60th tick reaches 0 and restores the button about
                                                    // 60 seconds after the send.
                                                    countdown--;
                                                    if (countdown <= 0) {
                                                        countingDown = false;
                                                        // The button is enabled again whatever the phone
                                                        // field holds; the next phone edit works out its
                                                        // state anew.
                                                        mBtnGetCode.setEnabled(true);
                                                        mBtnGetCode.setText("获取验证码");
                                                    } else {
                                                        mBtnGetCode.setText("重新获取(" + countdown + "秒)");
                                                        // Reposting this same Runnable keeps a single
                                                        // counter, and each pass schedules the next one 1000
                                                        // ms later.
                                                        mBtnGetCode.postDelayed(this, 1000);
                                                    }
                                                }
                                            }
                                        }, 1000);
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        DensityUtil.showToast(mActivity, msg);
                                    }
                                });
                    }
                }
                break;
            case R.id.r_btn_regist:
                // Registering checks only that phone, code and password are non-empty, in that
                // order, and shows a toast for the first one missing.
                if (TextUtils.isEmpty(mEdPhone.getText())) {
                    DensityUtil.showToast(mActivity, "请先输入手机号");
                } else {
                    if (TextUtils.isEmpty(mEdCode.getText())) {
                        DensityUtil.showToast(mActivity, "请先输入验证码");
                    } else {
                        if (TextUtils.isEmpty(mEdPassword.getText())) {
                            DensityUtil.showToast(mActivity, "请先输入密码");
                        } else {
                            WallpaperApiClient
                                    .getInstance()
                                    .register(
                                            mActivity,
                                            true,
                                            mEdPhone.getText()
                                                    .toString(),
                                            mEdPassword.getText()
                                                    .toString(),
                                            mEdCode.getText()
                                                    .toString(),
                                            new RequestCallback<BaseData>() {
                                                @Override
                                                public void onSuccess(BaseData responseData) {
                                                    // After registering, the same phone and password are
                                                    // used to log in at once, so the user does not have
                                                    // to go back to the login screen.
                                                    WallpaperApiClient
                                                            .getInstance()
                                                            .login(
                                                                    mActivity,
                                                                    true,
                                                                    mEdPhone
                                                                            .getText()
                                                                            .toString(),
                                                                    mEdPassword
                                                                            .getText()
                                                                            .toString(),
                                                                    new RequestCallback<LoginData>() {

                                                                        @Override
                                                                        public void onSuccess(LoginData responseData) {
                                                                            // A reply without info entries still counts as a
                                                                            // finished registration: the screen shows a success
                                                                            // toast and closes without storing a login.
                                                                            if (responseData == null
                                                                                    || responseData.getData() == null
                                                                                    || responseData.getData().getInfo() == null
                                                                                    || responseData.getData().getInfo().size() <= 0) {
                                                                                DensityUtil.showToast(mActivity, "注册成功");
                                                                                finish();
                                                                            } else {
                                                                                // Saving follows the remember-password flag in
                                                                                // UserCache, the same flag the login screen toggles.
                                                                                // When it is off, any saved pair is overwritten with
                                                                                // empty strings.
                                                                                if (UserCache.getInstance(mActivity).isRememberPassword()) {
                                                                                    UserCache.getInstance(mActivity).setUserAccount(mEdPhone.getText().toString());
                                                                                    UserCache.getInstance(mActivity).setUserPassword(mEdPassword.getText().toString());
                                                                                } else {
                                                                                    UserCache.getInstance(mActivity).setUserAccount("");
                                                                                    UserCache.getInstance(mActivity).setUserPassword("");
                                                                                }
                                                                                LoginData.InfoBean infoBean = responseData.getData().getInfo().get(0);
                                                                                UiHelper.saveLoginInfo(mActivity, infoBean);
                                                                                // Posting UserInfoUpdate lets the login screen's
                                                                                // subscriber close that screen, and then this one
                                                                                // finishes too.
                                                                                EventBus.getDefault().post(new EventBusObject.UserInfoUpdate(infoBean));
                                                                                finish();
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onFail(String msg) {
                                                                            // A failed login after a successful registration
                                                                            // still reports success and closes, leaving the user
                                                                            // logged out.
                                                                            DensityUtil.showToast(mActivity, "注册成功");
                                                                            finish();
                                                                        }

                                                                    });
                                                }

                                                @Override
                                                public void onFail(String msg) {
                                                    // Only a failed registration keeps the screen open,
                                                    // with the inputs left in place for another try.
                                                    DensityUtil.showToast(mActivity, msg);
                                                }
                                            });
                        }
                    }
                }
                break;
        }
    }
}
