/*
 * Lets the user bind a new phone number: enter an 11-character number, request a code, type the
 * code and confirm. Two text watchers keep phoneValid and codeValid current and enable the buttons
 * from them. A 60-second countdown on the get-code button blocks resends through the countingDown
 * flag. On a successful bind, the stored login info gets the new number and the screen closes.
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

/**
 * 绑定新手机号界面
 */
public class BindNewPhoneActivity extends MyBaseActivity {
    @Bind(R.id.bp_ed_phone)
    EditText mEdPhone;
    @Bind(R.id.bp_ed_code)
    EditText mEdCode;
    @Bind(R.id.bp_btn_get_code)
    TextView mBtnGetCode;
    @Bind(R.id.bp_btn_ensure)
    View mBtnEnsure;

    /**
     * True when the phone field holds exactly 11 characters; its content is checked only on
     * tapping get-code.
     */
    private boolean phoneValid;
    private boolean countingDown; // a resend countdown runs; get-code stays off
    /**
     * True when the code field is not empty; no length or format is required.
     */
    private boolean codeValid;

    @Override
    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initToolbar();
    }

    private void initViews() {
        // Must run before the field accesses below, because the bound fields are null until then.
        ButterKnife.bind(this);
        mEdPhone.setHint("请输入新手机号码");
        // Both buttons start disabled and are enabled only by the watchers below.
        mBtnGetCode.setEnabled(false);
        mBtnEnsure.setEnabled(false);

        mEdPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phoneValid = !TextUtils.isEmpty(s) && s.length() == 11;
                // Get-code stays disabled during a countdown, even with a valid number.
                mBtnGetCode.setEnabled(phoneValid && !countingDown);
                // Ensure needs both fields valid, so typing in either field re-evaluates it.
                if (phoneValid && codeValid) {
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
                codeValid = !TextUtils.isEmpty(s);
                if (phoneValid && codeValid) {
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
        titleBar.setTitle("绑定新手机");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @OnClick({R.id.bp_btn_get_code, R.id.bp_btn_ensure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bp_btn_get_code:
                // The button is enabled only for 11 characters, but the number is still checked
                // with isPhoneNumber before sending.
                if (TextUtils.isEmpty(mEdPhone.getText())) {
                    DensityUtil.showToast(mActivity, "请先输入手机号");
                } else if (!DensityUtil.isPhoneNumber(mEdPhone.getText().toString())) {
                    DensityUtil.showToast(mActivity, "请输入正确的手机号");
                } else {
                    WallpaperApiClient.getInstance().sendCode(mActivity, true, mEdPhone.getText().toString(),
                            false, new RequestCallback<CodeData>() {
                                @Override
                                public void onSuccess(CodeData codeData) {
                                    DensityUtil.showToast(mActivity, "验证码发送成功，请稍候");
                                    // Disabled and flagged before the countdown starts, so the
                                    // phone watcher cannot re-enable it meanwhile.
                                    mBtnGetCode.setEnabled(false);
                                    countingDown = true;
                                    mBtnGetCode.setText("重新获取(60秒)");
                                    // Each run waits one second and decrements: the first run
                                    // shows 59, and the sixtieth reaches 0 and restores the
                                    // button, about 60 seconds after the code was sent.
                                    mBtnGetCode.postDelayed(new Runnable() {
                                        int countdown = 60;

                                        @Override
                                        public void run() {
                                            // A finishing activity stops the chain, because
                                            // nothing is posted again.
                                            if (mActivity != null && !mActivity.isFinishing()) {
                                                countdown--;
                                                if (countdown <= 0) {
                                                    countingDown = false;
                                                    // Enabled here without rechecking phoneValid; the
                                                    // next edit to the phone field recomputes it.
                                                    mBtnGetCode.setEnabled(true);
                                                    mBtnGetCode.setText("获取验证码");
                                                } else {
                                                    mBtnGetCode.setText("重新获取(" + countdown + "秒)");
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
                break;
            case R.id.bp_btn_ensure:
                // Repeats the emptiness checks, even though the button is enabled only when both
                // fields pass them.
                if (TextUtils.isEmpty(mEdPhone.getText())) {
                    DensityUtil.showToast(mActivity, "请先输入手机号");
                } else if (TextUtils.isEmpty(mEdCode.getText())) {
                    DensityUtil.showToast(mActivity, "请先输入验证码");
                } else {
                    WallpaperApiClient.getInstance().bindPhone(mActivity, true, mEdPhone.getText().toString(),
                            mEdCode.getText().toString(), new RequestCallback<BaseData>() {
                                @Override
                                public void onSuccess(BaseData baseData) {
                                    // Only an existing stored login record gets the new phone;
                                    // without one, the bind still counts as a success and the
                                    // screen closes.
                                    LoginData.InfoBean infoBean = UiHelper.getLoginInfo(mActivity);
                                    if (infoBean != null) {
                                        infoBean.setPhone(mEdPhone.getText().toString());
                                        UiHelper.saveLoginInfo(mActivity, infoBean);
                                    }
                                    DensityUtil.showToast(mActivity, "绑定成功");
                                    finish();
                                }

                                @Override
                                public void onFail(String msg) {
                                    DensityUtil.showToast(mActivity, msg);
                                }
                            });
                }
                break;
        }
    }
}
