/*
 * First step of changing the bound phone: the user proves they own the old number by SMS code. The
 * screen reuses the bind-phone layout, relabels the hint and the confirm button, and applies the
 * same watcher rules: get-code needs an 11-character phone and no running countdown, and confirm
 * also needs a non-empty code. On confirm, the entered number must equal the "phone" intent extra
 * before number and code go through checkOldPhone. Success opens BindNewPhoneActivity and closes
 * this screen.
 */
package com.ellano.wallpaperfemale.ui.activity.launch;

import android.content.Intent;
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

public class CheckOldPhoneActivity extends MyBaseActivity {
    @Bind(R.id.bp_ed_phone)
    EditText mEdPhone;
    @Bind(R.id.bp_ed_code)
    EditText mEdCode;
    @Bind(R.id.bp_btn_get_code)
    TextView mBtnGetCode;
    @Bind(R.id.bp_btn_ensure)
    TextView mBtnEnsure;
    private boolean phoneValid;
    private boolean countingDown; // a resend countdown runs; get-code stays off
    private boolean codeEntered;
    /**
     * The number the user must re-enter, read from the "phone" intent extra in onCreate; null when
     * the extra is absent.
     */
    private String oldPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews so oldPhone is set before any click can reach onClick.
        oldPhone = getIntent().getStringExtra("phone");
        initViews();
        initToolbar();
    }


    private void initViews() {
        ButterKnife.bind(this);
        // The layout is shared with the bind-phone screen, so the hint and confirm label are
        // replaced here for this step.
        mEdPhone.setHint("请输入您的旧手机号码");
        mBtnEnsure.setText("下一步");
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
                // While countingDown is true, get-code stays off even when the phone becomes
                // valid.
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
                // Any non-empty code counts; confirm also needs phoneValid.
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
        titleBar.setTitle("验证旧手机");
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        // Shares activity_bind_phone, which is why the bp_ ids appear in this screen.
        return R.layout.activity_bind_phone;
    }

    @OnClick({R.id.bp_btn_get_code, R.id.bp_btn_ensure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bp_btn_get_code:
                // The watcher only checks the length, so these checks add a format test through
                // DensityUtil.isPhoneNumber.
                if (TextUtils.isEmpty(mEdPhone.getText())) {
                    DensityUtil.showToast(mActivity, "请先输入旧手机号");
                    return;
                }
                if (!DensityUtil.isPhoneNumber(mEdPhone.getText().toString())) {
                    DensityUtil.showToast(mActivity, "请输入正确的手机号");
                    return;
                }
                // Requests a code for the entered old number; a failure only shows the error text
                // and leaves the button enabled.
                WallpaperApiClient.getInstance().sendCode(mActivity, true, mEdPhone.getText().toString(), false, new RequestCallback<CodeData>() {

                    @Override
                    public void onSuccess(CodeData codeData) {
                        DensityUtil.showToast(mActivity, "验证码发送成功，请稍候");
                        // countingDown is set before the first tick so a phone edit during the
                        // wait cannot re-enable the button through the watcher.
                        mBtnGetCode.setEnabled(false);
                        countingDown = true;
                        mBtnGetCode.setText("重新获取(60秒)");
                        // count down once per second until the code may be requested again
                        mBtnGetCode.postDelayed(new Runnable() {
                            // Each successful send starts a fresh 60-second runnable; get-code stays
                            // off until it ends.
                            int seconds = 60;

                            @Override
                            public void run() {
                                // Ends the chain once the activity is gone or finishing, so no
                                // later tick touches its views.
                                if (mActivity == null || mActivity.isFinishing()) {
                                    return;
                                }
                                // Trace: the first run makes seconds 59 and reposts; the 60th run
                                // reaches 0 and restores the button about 60 seconds after the
                                // send.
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
                // This check runs locally before any request and needs an exact string match. If
                // the "phone" extra is missing, oldPhone is null and equals returns false, so the
                // step always stops here with a toast.
                if(!mEdPhone.getText().toString().equals(oldPhone)){
                    DensityUtil.showToast(mActivity,"您输入的手机号码不是您绑定的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(mEdCode.getText())) {
                    DensityUtil.showToast(mActivity, "请先输入验证码");
                    return;
                }
                // The next screen opens only from onSuccess; on failure the user stays here with
                // the error shown.
                WallpaperApiClient.getInstance().checkOldPhone(mActivity, true, mEdPhone.getText().toString(), mEdCode.getText().toString(), new RequestCallback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData baseData) {
                        DensityUtil.showToast(mActivity, "验证通过，进入下一步");
                        // Starting BindNewPhoneActivity and then finishing takes this screen off
                        // the back stack, so Back from the next screen does not return to this
                        // verification step.
                        startActivity(new Intent(mActivity, BindNewPhoneActivity.class));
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
