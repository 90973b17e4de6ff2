/*
 * Screen where the user attaches a phone number by SMS code. Two text watchers keep get-code
 * enabled only while the phone field holds exactly 11 characters and no resend wait runs, and keep
 * confirm enabled only while the phone is valid and the code field is non-empty. The countingDown
 * flag is shared between the phone watcher and the countdown runnable. onClick either requests a
 * code and starts a 60-second countdown on the button, or submits phone and code and, on success,
 * writes the phone into the stored login info and closes.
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
import com.ellano.wallpaperfemale.util.UiHelper;

public class BindPhoneActivity extends MyBaseActivity {
    @Bind(R.id.bp_ed_phone)
    EditText mEdPhone;
    @Bind(R.id.bp_ed_code)
    EditText mEdCode;
    @Bind(R.id.bp_btn_get_code)
    TextView mBtnGetCode;
    @Bind(R.id.bp_btn_ensure)
    View mBtnEnsure;
    /**
     * Set by the phone watcher: true only when the phone field is exactly 11 characters long.
     */
    private boolean phoneValid;
    private boolean countingDown; // a resend countdown runs; get-code stays off
    /**
     * True while the code field is non-empty; confirm needs both this and phoneValid.
     */
    private boolean codeEntered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews binds the views through ButterKnife before any watcher or click can reach
        // them.
        initViews();
        initToolbar();
    }


    private void initViews() {
        ButterKnife.bind(this);
        // Both buttons start disabled because both fields start empty; the watchers below turn
        // them on.
        mBtnGetCode.setEnabled(false);
        mBtnEnsure.setEnabled(false);
        mEdPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // a phone number is considered complete at 11 digits
                phoneValid = !TextUtils.isEmpty(s) && s.length() == 11;
                // Typing the 11th digit during a countdown leaves get-code off, because
                // countingDown is still true until the runnable clears it.
                mBtnGetCode.setEnabled(phoneValid && !countingDown);
                if (phoneValid && codeEntered) {
                    mBtnEnsure.setEnabled(true);
                } else {
                    mBtnEnsure.setEnabled(false);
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
                // Any non-empty code counts; its length is not checked here.
                codeEntered = !TextUtils.isEmpty(s);
                if (phoneValid && codeEntered) {
                    mBtnEnsure.setEnabled(true);
                } else {
                    mBtnEnsure.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initToolbar() {
        titleBar.setLeftIcon(R.drawable.fanhui);
        titleBar.setTitle("绑定手机");
    }


    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    /**
     * Both buttons share this handler and are told apart by view id.
     */
    @OnClick({R.id.bp_btn_get_code, R.id.bp_btn_ensure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bp_btn_get_code:
                // The watcher only checks the length, so these checks add
                // DensityUtil.isPhoneNumber as a format test on top of the 11-character rule.
                if (TextUtils.isEmpty(mEdPhone.getText())) {
                    DensityUtil.showToast(mActivity, "请先输入手机号");
                    return;
                }
                if (!DensityUtil.isPhoneNumber(mEdPhone.getText().toString())) {
                    DensityUtil.showToast(mActivity, "请输入正确的手机号");
                    return;
                }
                // The outcome arrives in the callback below; a failure only shows the returned
                // error text and leaves the button enabled.
                WallpaperApiClient.getInstance().sendCode(mActivity, true, mEdPhone.getText().toString(), false, new RequestCallback<CodeData>() {

                    @Override
                    public void onSuccess(CodeData codeData) {
                        DensityUtil.showToast(mActivity, "验证码发送成功，请稍候");
                        // Disabling the button and setting countingDown before the first tick
                        // keeps a phone edit during the wait from re-enabling it through the
                        // watcher.
                        mBtnGetCode.setEnabled(false);
                        countingDown = true;
                        mBtnGetCode.setText("重新获取(60秒)");
                        // count down once per second until the code may be requested again
                        mBtnGetCode.postDelayed(new Runnable() {
                            // Counter state lives in the runnable, so each successful send starts
                            // its own 60-second chain; get-code stays off until it ends.
                            int seconds = 60;

                            @Override
                            public void run() {
                                // Stops the chain once the activity is gone or finishing, so no
                                // more ticks touch its views.
                                if (mActivity == null || mActivity.isFinishing()) {
                                    return;
                                }
                                // Trace: the first run, 1000 ms after the send, makes seconds 59
                                // and reposts itself; the 60th run reaches 0, clears countingDown
                                // and restores the button about 60 seconds after the send.
                                seconds--;
                                if (seconds <= 0) {
                                    countingDown = false;
                                    mBtnGetCode.setEnabled(true);
                                    mBtnGetCode.setText("获取验证码");
                                } else {
                                    mBtnGetCode.setText("重新获取(" + seconds + "秒)");
                                    mBtnGetCode.postDelayed(this, 1000L);
                                }
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFail(String error) {
                        DensityUtil.showToast(mActivity, error);
                    }
                });
                break;
            case R.id.bp_btn_ensure:
                if (TextUtils.isEmpty(mEdPhone.getText())) {
                    DensityUtil.showToast(mActivity, "请先输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(mEdCode.getText())) {
                    DensityUtil.showToast(mActivity, "请先输入验证码");
                    return;
                }
                WallpaperApiClient.getInstance().bindPhone(mActivity, true, mEdPhone.getText().toString(), mEdCode.getText().toString(), new RequestCallback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData baseData) {
                        // If no login info is stored, nothing is saved locally and the screen
                        // still shows success and closes.
                        LoginData.InfoBean loginInfo = UiHelper.getLoginInfo(mActivity);
                        if (loginInfo != null) {
                            loginInfo.setPhone(mEdPhone.getText().toString());
                            UiHelper.saveLoginInfo(mActivity, loginInfo);
                        }
                        DensityUtil.showToast(mActivity, "绑定成功");
                        finish();
                    }

                    @Override
                    public void onFail(String error) {
                        DensityUtil.showToast(mActivity, error);
                    }
                });
                break;
        }
    }
}
