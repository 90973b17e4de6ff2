/*
 * Lets the user edit their nickname. The current name arrives in the "userName" extra, and a text
 * watcher keeps the clear and confirm buttons in step with the field. Confirm sends the text to
 * the server. A reply with at least one info entry is saved through UiHelper and posted as
 * LoginSuccess, and the screen then closes.
 */
package com.ellano.wallpaperfemale.ui.activity.me;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritedex.base.callback.RequestCallback;
import com.pritedex.base.util.DensityUtil;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.http.WallpaperApiClient;
import com.ellano.wallpaperfemale.bean.LoginData;
import com.ellano.wallpaperfemale.ui.base.MyBaseActivity;
import com.ellano.wallpaperfemale.util.EventBusObject;
import com.ellano.wallpaperfemale.util.UiHelper;

import org.greenrobot.eventbus.EventBus;

public class UserDataSettingActivity extends MyBaseActivity {
    /**
     * 名字输入框
     */
    @Bind(R.id.uds_ed)
    EditText mEd;
    /**
     * 清除当前用户名
     */
    @Bind(R.id.uds_del)
    View mDel;
    /**
     * 点击修改用户名
     */
    @Bind(R.id.uds_btn_ensure)
    View mEnsure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initTitleBar();
    }

    private void initViews() {
        // Binding happens here, before the code below touches mEd, mDel or mEnsure.
        ButterKnife.bind(this);
        String userName = getIntent().getStringExtra("userName");
        if (!TextUtils.isEmpty(userName)) {
            mEd.setText(userName);
            // Puts the cursor after the last character, at 5 for a five-letter name.
            mEd.setSelection(userName.length());
        }
        // Starts in the same state the watcher keeps: the clear button shows and confirm is
        // enabled only while the text is non-empty.
        mDel.setVisibility(TextUtils.isEmpty(userName) ? View.GONE : View.VISIBLE);
        mEnsure.setEnabled(!TextUtils.isEmpty(userName));
        mEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // TextUtils.isEmpty checks length only, so text made of spaces counts as non-empty
                // and keeps confirm enabled.
                mDel.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                mEnsure.setEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initTitleBar() {
        titleBar.setLeftIcon(R.drawable.fanhui);
        titleBar.setTitle("我的昵称");
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_data_setting;
    }

    @OnClick({R.id.uds_del, R.id.uds_btn_ensure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.uds_del:
                // Clearing the text fires the watcher, which hides this button and disables
                // confirm.
                mEd.setText(null);
                break;
            case R.id.uds_btn_ensure:
                // Sends the field's text exactly as it stands, without trimming.
                WallpaperApiClient.getInstance().changeNickname(
                        mActivity,
                        true,
                        mEd.getText().toString(),
                        new RequestCallback<LoginData>() {
                            @Override
                            public void onSuccess(LoginData data) {
                                // Only a reply that holds an info entry shows the toast and closes
                                // the screen. Any other successful reply leaves the screen open
                                // with no message.
                                if (data != null && data.getData() != null && data.getData().getInfo() != null && data.getData().getInfo().size() > 0) {
                                    DensityUtil.showToast(mActivity, "设置成功");
                                    LoginData.InfoBean loginInfo = data.getData().getInfo().get(0);
                                    //更新登录信息
                                    UiHelper.saveLoginInfo(mActivity, loginInfo);
                                    EventBus.getDefault().post(new EventBusObject.LoginSuccess(loginInfo));
                                    finish();
                                }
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
