/*
 * Shows the signed-in user's avatar, nickname, sex and age, and lets each be changed; it also
 * handles phone binding and logging out. initData loads the cached InfoBean from UiHelper, and
 * refreshUserViews draws the screen from it. Taps reach onClick, which opens pickers that are
 * built on first use, or starts other screens. Avatar, sex and age changes go to the server. On a
 * reply with at least one info entry, the first entry replaces userInfo, is saved through UiHelper
 * and is posted as a LoginSuccess event, and onUserDataChange redraws the views from such events.
 */
package com.ellano.wallpaperfemale.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritedex.base.dialog.BaseDialog;
import com.pritedex.base.dialog.ConfirmDialog;
import com.pritedex.base.dialog.ImageSelectDialog;
import com.pritedex.base.dialog.ListSelectDialog;
import com.pritedex.base.callback.RequestCallback;
import com.pritedex.base.listener.OnDialogClickListener;
import com.pritedex.base.listener.OnItemSelectListener;
import com.pritedex.base.util.DensityUtil;
import com.pritedex.base.util.glide.GlideUtil;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.http.MemberApi;
import com.ellano.wallpaperfemale.http.LoadingHttpCallback;
import com.ellano.wallpaperfemale.http.WallpaperApiClient;
import com.ellano.wallpaperfemale.bean.LoginData;
import com.ellano.wallpaperfemale.ui.activity.launch.BindPhoneActivity;
import com.ellano.wallpaperfemale.ui.activity.launch.CheckOldPhoneActivity;
import com.ellano.wallpaperfemale.ui.base.MyBaseActivity;
import com.ellano.wallpaperfemale.util.EventBusObject;
import com.ellano.wallpaperfemale.util.UiHelper;
import com.ellano.wallpaperfemale.util.UserCache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息
 */
public class UserDataActivity extends MyBaseActivity {

    @Bind(R.id.ud_userIcon)
    ImageView mUserIcon;
    @Bind(R.id.ud_userName)
    TextView mUserName;
    @Bind(R.id.ud_userSex)
    TextView mUserSex;
    @Bind(R.id.ud_userAge)
    TextView mUserAge;

    /**
     * Each picker is built on the first tap of its row and reused after that, so its items and
     * listener are set only once.
     */
    private ListSelectDialog sexPicker;
    private ListSelectDialog agePicker;
    private ImageSelectDialog avatarPicker;
    /**
     * The profile shown on screen. Server replies and LoginSuccess events replace it, and onClick
     * reads it when opening the nickname and phone screens.
     */
    private LoginData.InfoBean userInfo;

    @Override
    public void initData() {
        userInfo = UiHelper.getLoginInfo(mActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before refreshUserViews writes to them, and initData must load
        // userInfo first because refreshUserViews dereferences it.
        ButterKnife.bind(this);
        initData();
        refreshUserViews();
        initTitleBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDataChange(EventBusObject.LoginSuccess user) {
        userInfo = user.getLoginInfo();
        refreshUserViews();
    }

    /**
     * 更新显示用户相关信息
     */
    private void refreshUserViews() {
        GlideUtil.getInstance().loadImage(mActivity, userInfo.getHeadimgurl(), mUserIcon, R.drawable.wodetouxiang);
        mUserName.setText(userInfo.getNickname());
        // Sex code 0 shows 女 (female), 1 shows 男 (male), and any other value also shows 男. The sex
        // picker lists items in the same order, so picking index 0 sends code 0.
        switch (userInfo.getSex()) {
            case 0:
                mUserSex.setText("女");
                break;
            case 1:
                mUserSex.setText("男");
                break;
            default:
                mUserSex.setText("男");
                break;
        }
        // The age is shown as a bare integer, so 25 shows as "25", without the 岁 suffix the age
        // picker uses.
        mUserAge.setText(String.format("%d", userInfo.getAge()));
    }

    private void initTitleBar() {
        titleBar.setLeftIcon(R.drawable.fanhui);
        titleBar.setTitle("个人信息");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_data;
    }

    @OnClick({R.id.ud_userIcon_line, R.id.ud_userName_line, R.id.ud_userSex_line, R.id.ud_userAge_line,
            R.id.ud_logoff, R.id.ud_bind_phone})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ud_userIcon_line:
                //修改头像
                if (avatarPicker == null) {
                    avatarPicker = new ImageSelectDialog(mActivity);
                    avatarPicker.setCropEnabled(true);
                    avatarPicker.create();
                    avatarPicker.setOnImageSelectListener(new ImageSelectDialog.OnImageSelectListener() {
                        @Override
                        public void onImageSelected(String path) {
                            MemberApi.getInstance().uploadHeadImage(path,
                                    UiHelper.getUserId(mActivity),
                                    new LoadingHttpCallback<LoginData>(mActivity, true) {
                                        @Override
                                        public void onSuccess(LoginData data) {
                                            DensityUtil.showToast(mActivity, "设置成功");
                                            // The success toast appears on every successful reply.
                                            // State changes only when the reply holds at least one
                                            // info entry; otherwise userInfo and the saved login
                                            // stay as they were.
                                            if (data != null && data.getData() != null && data.getData().getInfo() != null && data.getData().getInfo().size() > 0) {
                                                userInfo = data.getData().getInfo().get(0);
                                                //更新登录信息
                                                UiHelper.saveLoginInfo(mActivity, userInfo);
                                                EventBus.getDefault().post(new EventBusObject.LoginSuccess(userInfo));
                                            }
                                        }

                                        @Override
                                        public void onFail(String error) {
                                            DensityUtil.showToast(mActivity, error);
                                        }
                                    });
                        }
                    });
                }
                avatarPicker.show();
                break;
            case R.id.ud_userName_line:
                //修改昵称
                Intent intent = new Intent(mActivity, UserDataSettingActivity.class);
                intent.putExtra("userName", userInfo.getNickname());
                startActivity(intent);
                break;
            case R.id.ud_userSex_line:
                //修改性别
                if (sexPicker == null) {
                    sexPicker = new ListSelectDialog(mActivity);
                    sexPicker.setOnItemSelectListener(new OnItemSelectListener() {
                        @Override
                        public void onItemSelect(int pos) {
                            updateSex(pos);
                        }
                    });
                    // Index 0 is 女 and index 1 is 男, the same codes refreshUserViews maps. So the
                    // list position is sent directly as the sex code.
                    sexPicker.setItems(new String[]{"女", "男"});
                }
                sexPicker.show();
                break;
            case R.id.ud_userAge_line:
                //修改年龄
                if (agePicker == null) {
                    agePicker = new ListSelectDialog(mActivity);
                    List<String> data = new ArrayList<>();
                    // Builds 140 items, from 10岁 to 149岁. Position p stands for age p + 10, so the
                    // first item gives 10 and the last gives 149.
                    for (int i = 10; i < 150; i++) {
                        data.add(i + "岁");
                    }
                    agePicker.setOnItemSelectListener(new OnItemSelectListener() {
                        @Override
                        public void onItemSelect(int pos) {
                            updateAge(pos + 10);
                        }
                    });
                    agePicker.setItems(data);
                }
                agePicker.show();
                break;
            case R.id.ud_bind_phone:
                // With no phone on record, the user goes straight to binding one. Otherwise a
                // confirmation dialog asks first, and the right button passes the old number to
                // CheckOldPhoneActivity in the "phone" extra.
                if (TextUtils.isEmpty(userInfo.getPhone())) {
                    startActivity(new Intent(mActivity, BindPhoneActivity.class));
                } else {
                    new ConfirmDialog(mActivity).create().
                            setMessage("您已绑定了手机，是否要更换绑定的手机号码").
                            setLeftButton("取消", new OnDialogClickListener() {
                                @Override
                                public void onClick(BaseDialog dialogHolder, View rootView) {
                                    dialogHolder.dismiss();
                                }
                            }).
                            setRightButton("确定", new OnDialogClickListener() {
                                @Override
                                public void onClick(BaseDialog dialogHolder, View rootView) {
                                    dialogHolder.dismiss();
                                    Intent intent = new Intent(mActivity, CheckOldPhoneActivity.class);
                                    intent.putExtra("phone", userInfo.getPhone());
                                    startActivity(intent);
                                }
                            }).show();
                }
                break;
            case R.id.ud_logoff:
                //注销登录
                WallpaperApiClient.getInstance().release();
                UserCache.getInstance(mActivity).clearLogin();
                UiHelper.saveLoginInfo(mActivity, null);
                //发送刷新配置
                EventBus.getDefault().post(new EventBusObject.ListRefresh());
                finish();
                break;
        }
    }

    /**
     * 更新性别
     *
     * @param pos 所在性别的索引
     */
    private void updateSex(int pos) {
        // Sends the picker position as the sex code. A reply with an info entry becomes the new
        // userInfo and is saved and posted, as in the avatar upload.
        WallpaperApiClient.getInstance().changeSex(mActivity, true, pos, new RequestCallback<LoginData>() {
            @Override
            public void onSuccess(LoginData data) {
                DensityUtil.showToast(mActivity, "设置成功");
                if (data != null && data.getData() != null && data.getData().getInfo() != null && data.getData().getInfo().size() > 0) {
                    userInfo = data.getData().getInfo().get(0);
                    //更新登录信息
                    UiHelper.saveLoginInfo(mActivity, userInfo);
                    EventBus.getDefault().post(new EventBusObject.LoginSuccess(userInfo));
                }
            }

            @Override
            public void onFail(String error) {
                DensityUtil.showToast(mActivity, error);
            }
        });
    }

    /**
     * 更新年龄
     *
     * @param age 年龄
     */
    private void updateAge(final int age) {
        // Same flow as updateSex, except the age arrives already offset by 10 from the picker
        // position.
        WallpaperApiClient.getInstance().changeAge(mActivity, true, age, new RequestCallback<LoginData>
                () {
            @Override
            public void onSuccess(LoginData data) {
                DensityUtil.showToast(mActivity, "设置成功");
                if (data != null && data.getData() != null && data.getData().getInfo() != null && data.getData().getInfo().size() > 0) {
                    userInfo = data.getData().getInfo().get(0);
                    //更新登录信息
                    UiHelper.saveLoginInfo(mActivity, userInfo);
                    EventBus.getDefault().post(new EventBusObject.LoginSuccess(userInfo));
                }
            }

            @Override
            public void onFail(String error) {
                DensityUtil.showToast(mActivity, error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The avatar picker exists only after the icon row has been tapped; until then, results
        // are not forwarded.
        if (avatarPicker != null) {
            avatarPicker.onActivityResult(requestCode, resultCode, data);
        }
    }
}
