/*
 * Password-reset screen where the user gives a phone number, an SMS code and a new password typed
 * twice. A text watcher on each input updates one validity flag and recomputes whether confirm is
 * enabled, so confirm only turns on when all four flags hold. Get-code is enabled when the phone
 * field has 11 characters and no resend countdown is running. A click on get-code sends a code
 * and, on success, starts a 60-second countdown that reposts itself on the button. A click on
 * confirm re-checks every field and that both passwords match before asking the server to reset,
 * then closes the screen on success.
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
import com.ellano.wallpaperfemale.ui.base.MyBaseActivity;

public class ForgetPasswordActivity extends MyBaseActivity {
    @Bind(R.id.fp_ed_phone)
    EditText mEdPhone;
    @Bind(R.id.fp_ed_password)
    EditText mEdPassword;
    @Bind(R.id.fp_ed_password_ensure)
    EditText mEdPasswordEnsure;
    @Bind(R.id.fp_ed_code)
    EditText mEdCode;
    @Bind(R.id.fp_btn_get_code)
    TextView mBtnGetCode;
    @Bind(R.id.fp_btn_ensure)
    TextView mBtnEnsure;

    /**
     * Order matters here: ButterKnife.bind must fill the view fields before initListeners, which
     * dereferences all six of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initListeners();
        initToolbar();
    }

    /**
     * Each flag is written only by its own field's watcher and read by all four, so the confirm
     * state always reflects the latest edit in any field.
     */
    private boolean phoneValid;
    /**
     * Set when a code is sent successfully and cleared only when the countdown reaches zero.
     */
    private boolean countingDown; // a resend countdown runs; get-code stays off
    private boolean passwordValid;
    private boolean codeValid;
    private boolean passwordEnsureValid;

    private void initListeners() {
        // Both buttons start disabled because every flag starts false and the watchers only run
        // once text changes.
        mBtnGetCode.setEnabled(false);
        mBtnEnsure.setEnabled(false);
        mEdPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked here, for example 10 or 12 characters gives false;
                // the number's format is checked later in onClick with isPhoneNumber.
                phoneValid = !TextUtils.isEmpty(s) && s.length() == 11;
                // Combining the flag with countingDown stops an edit to the phone field from
                // re-enabling get-code during the countdown.
                mBtnGetCode.setEnabled(phoneValid && !countingDown);
                // This same four-flag test appears in every watcher, so a change to the enabling
                // rule has to be made in all four.
                if (phoneValid && passwordValid && codeValid && passwordEnsureValid) {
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
                // Accepts 6 to 16 characters inclusive: 5 characters gives false, while 6 and 16
                // give true.
                passwordValid = !TextUtils.isEmpty(s) && s.length() >= 6 && s.length() <= 16;
                if (phoneValid && passwordValid && codeValid && passwordEnsureValid) {
                    mBtnEnsure.setEnabled(true);
                } else {
                    mBtnEnsure.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEdPasswordEnsure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked here; whether the two passwords match is checked only
                // when confirm is clicked.
                passwordEnsureValid = !TextUtils.isEmpty(s) && s.length() >= 6 && s.length() <= 16;
                if (phoneValid && passwordValid && codeValid && passwordEnsureValid) {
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
                // Any non-empty code counts as valid, and the code's length and content are left
                // to the server.
                codeValid = !TextUtils.isEmpty(s);
                if (phoneValid && passwordValid && codeValid && passwordEnsureValid) {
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
        titleBar.setTitle("忘记密码");
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    /**
     * Handles both buttons and tells them apart by view id; the binder routes clicks from both
     * here.
     */
    @OnClick({R.id.fp_btn_get_code, R.id.fp_btn_ensure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fp_btn_get_code:
                // Checks run in order, empty first and then format, and each failure shows its own
                // toast without calling the server.
                if (TextUtils.isEmpty(mEdPhone.getText())) {
                    DensityUtil.showToast(mActivity, "请先输入手机号");
                } else if (!DensityUtil.isPhoneNumber(mEdPhone.getText().toString())) {
                    DensityUtil.showToast(mActivity, "请输入正确的手机号");
                } else {
                    WallpaperApiClient.getInstance().sendCode(mActivity, true, mEdPhone.getText().toString(), false, new RequestCallback<CodeData>() {
                        @Override
                        public void onSuccess(CodeData data) {
                            DensityUtil.showToast(mActivity, "验证码发送成功，请稍候");
                            // Disabling the button and setting countingDown before the countdown
                            // starts keeps the phone watcher from turning the button back on.
                            mBtnGetCode.setEnabled(false);
                            countingDown = true;
                            mBtnGetCode.setText("重新获取(60秒)");
                            // The label shows 60 right away. The first run, one second later,
                            // lowers the count to 59 and shows 59, and so on. The sixtieth run
                            // reaches 0 and restores the button and its text.
                            mBtnGetCode.postDelayed(new Runnable() {
                                int countdown = 60;

                                @Override
                                public void run() {
                                    // Once the activity is finishing the runnable stops posting
                                    // itself, which ends the chain without touching the views.
                                    if (mActivity != null && !mActivity.isFinishing()) {
                                        countdown--;
                                        if (countdown <= 0) {
                                            countingDown = false;
                                            mBtnGetCode.setEnabled(true);
                                            mBtnGetCode.setText("获取验证码");
                                        } else {
                                            mBtnGetCode.setText("重新获取(" + countdown + "秒)");
                                            // Reposting this same runnable keeps its countdown
                                            // value from one tick to the next.
                                            mBtnGetCode.postDelayed(this, 1000);
                                        }
                                    }
                                }
                            }, 1000);
                        }

                        @Override
                        public void onFail(String msg) {
                            // On failure no countdown starts, so get-code stays enabled for a
                            // retry.
                            DensityUtil.showToast(mActivity, msg);
                        }
                    });
                }
                break;
            case R.id.fp_btn_ensure:
                // Required fields are checked in the order phone, code, password, confirm. The
                // first empty one shows its toast and stops the check.
                if (TextUtils.isEmpty(mEdPhone.getText())) {
                    DensityUtil.showToast(mActivity, "请先输入手机号");
                } else if (TextUtils.isEmpty(mEdCode.getText())) {
                    DensityUtil.showToast(mActivity, "请先输入验证码");
                } else if (TextUtils.isEmpty(mEdPassword.getText())) {
                    DensityUtil.showToast(mActivity, "请先输入密码");
                } else if (TextUtils.isEmpty(mEdPasswordEnsure.getText())) {
                    DensityUtil.showToast(mActivity, "请先确认密码");
                } else if (!mEdPasswordEnsure.getText().toString().equals(mEdPassword.getText().toString())) {
                    DensityUtil.showToast(mActivity, "两次输入的密码不同，请检查");
                } else {
                    // Sends the phone, the new password and the code, and the screen closes only
                    // after the server reports success.
                    WallpaperApiClient.getInstance().resetPassword(mActivity, true,
                            mEdPhone.getText().toString(), mEdPassword.getText().toString(), mEdCode.getText().toString(), new RequestCallback<BaseData>() {
                                @Override
                                public void onSuccess(BaseData data) {
                                    DensityUtil.showToast(mActivity, "密码重置成功");
                                    finish();
                                }

                                @Override
                                public void onFail(String msg) {
                                    DensityUtil.showToast(mActivity, msg);
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

}
