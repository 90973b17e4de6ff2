/*
 * "Me" screen that shows the user's nickname and avatar, or a login prompt, together with the
 * image cache size and links to the user's lists. initUI binds the views through ButterKnife and
 * then fills them from stored login info; EventBus handlers registered in onCreate refresh the
 * header on login, logout and profile changes. Clicks on account items send a user who is not
 * logged in to LoginActivity and otherwise open the matching activity, and for some items also
 * report a statistics event under EventKeys.meEvent. The clean item clears the Glide cache and
 * resets the size label.
 */
package com.ellano.wallpaperfemale.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.labelview.LabelView;
import com.pritedex.base.fragment.BaseFragment;
import com.pritedex.base.util.DensityUtil;
import com.pritedex.base.util.StatisticsUtil;
import com.pritedex.base.util.glide.GlideCacheUtil;
import com.pritedex.base.util.glide.GlideUtil;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.bean.LoginData;
import com.ellano.wallpaperfemale.ui.activity.launch.LoginActivity;
import com.ellano.wallpaperfemale.ui.activity.me.AboutActivity;
import com.ellano.wallpaperfemale.ui.activity.me.AttentionListActivity;
import com.ellano.wallpaperfemale.ui.activity.me.CollectListActivity;
import com.ellano.wallpaperfemale.ui.activity.me.DownloadListActivity;
import com.ellano.wallpaperfemale.ui.activity.me.UserDataActivity;
import com.ellano.wallpaperfemale.util.EventBusObject;
import com.ellano.wallpaperfemale.util.EventKeys;
import com.ellano.wallpaperfemale.util.UiHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentMe extends BaseFragment {


    /**
     * These fields are filled by ButterKnife.bind in initUI through FragmentMe$$ViewBinder and
     * stay null until then.
     */
    @Bind(R.id.me_userIcon)
    ImageView mUserIcon;
    @Bind(R.id.me_userName)
    TextView mUserName;
    @Bind(R.id.me_collect)
    LinearLayout mCollect;
    @Bind(R.id.me_follow)
    LinearLayout mFollow;
    @Bind(R.id.me_download)
    LinearLayout mDownload;
    @Bind(R.id.me_cache_num_text)
    LabelView mLabelCache;
    @Bind(R.id.me_clean)
    FrameLayout mCleanCache;
    @Bind(R.id.me_about)
    LinearLayout mAbout;
    @Bind(R.id.me_title_layout)
    View mTitleLayout;

    @Override
    public boolean isShowTitle() {
         return false;
    }



    /**
     * Set from stored login info in initUI and from login or profile-change events; the logout
     * handler leaves it unchanged.
     */
    private LoginData.InfoBean userInfo;//用户信息

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handlers are live only between this registration and the unregister in onDestroy().
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initUI() {
        // Binding must come first, because updateCacheLabel and the header updates below read the
        // bound fields.
        ButterKnife.bind(this, rootView);/**初始化注解**/
        updateCacheLabel();
        if (Build.VERSION.SDK_INT >= 19) {//4.4及以上,顶部留出状态栏高度
            int statusBarHeight = DensityUtil.getStatusBarHeight(mActivity);
            mTitleLayout.setPadding(0, statusBarHeight, 0, 0);
        }
        if (UiHelper.hasLoginInfo(mActivity)) {
            userInfo = UiHelper.getLoginInfo(mActivity);
            // If login info is flagged as present but cannot be read, the header keeps its layout
            // defaults and shows no login prompt.
            if (userInfo != null) {
                mUserName.setText(userInfo.getNickname());
                GlideUtil.getInstance().loadHeadImage(mActivity, userInfo.getHeadimgurl(), mUserIcon, R.drawable.wodetouxiang);
            }
        } else {
            mUserName.setText("点击登录");
            mUserIcon.setImageResource(R.drawable.wodetouxiang);
        }
    }

    /**登陆更新**/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventBusObject.UserInfoUpdate userInfoUpdate) {
        userInfo = userInfoUpdate.getLoginInfo();
        mUserName.setText(userInfo.getNickname());
        GlideUtil.getInstance().loadHeadImage(mActivity, userInfo.getHeadimgurl(), mUserIcon, R.drawable.wodetouxiang);
    }

    /**登出更新**/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOff(EventBusObject.ListRefresh onLoginOff) {
        // Only the header is reset here; userInfo keeps the previous user's data.
        mUserName.setText("点击登录");
        mUserIcon.setImageResource(R.drawable.wodetouxiang);
    }

    /**修改用户信息更新**/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDataChange(EventBusObject.LoginSuccess userDataChange) {
        userInfo = userDataChange.getLoginInfo();
        mUserName.setText(userInfo.getNickname());
        GlideUtil.getInstance().loadHeadImage(mActivity, userInfo.getHeadimgurl(), mUserIcon, R.drawable.wodetouxiang);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_me;
    }

    @Override
    public void initData() {
    }

    /**
     * Public and null-checked so it can be called when the views are not bound; the label shows
     * whatever text GlideCacheUtil.getCacheSize returns.
     */
    public void updateCacheLabel() {
        if (mLabelCache != null) {
            mLabelCache.setText(GlideCacheUtil.getInstance(getContext()).getCacheSize());
        }
    }

    @Override
    public String getPageName() {
        return "我的";
    }

    @OnClick({R.id.me_userIcon, R.id.me_collect, R.id.me_follow, R.id.me_setting, R.id.me_download, R.id.me_message})
    public void onNeedLoginClick(View view) {
        // Both stay null for the avatar, message and setting items, so those clicks report no
        // statistics event.
        String eventClickText = null;
        String eventKey = null;
        if (!UiHelper.hasLoginInfo(mActivity)) {
            // Without login info, every item bound to this method opens LoginActivity, whichever
            // one was tapped.
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            switch (view.getId()) {
                case R.id.me_download://下载管理
                    eventKey = EventKeys.downloadManageClickText;
                    eventClickText = "下载管理点击";
                    startActivity(new Intent(getContext(), DownloadListActivity.class));
                    break;
                case R.id.me_collect://我的收藏
                    eventKey = EventKeys.myFavoriteClickText;
                    eventClickText = "我的收藏点击";
                    startActivity(new Intent(getContext(), CollectListActivity.class));
                    break;
                case R.id.me_follow://我的关注
                    eventKey = EventKeys.myFollowClickText;
                    eventClickText = "我的关注点击";
                    startActivity(new Intent(mActivity, AttentionListActivity.class));
                    break;
                case R.id.me_userIcon:
                    startActivity(new Intent(getContext(), UserDataActivity.class));
                    break;
                case R.id.me_message:
                    //消息,暂无操作
                    break;
                // Settings opens the same UserDataActivity as tapping the avatar.
                case R.id.me_setting:
                    startActivity(new Intent(mActivity, UserDataActivity.class));
                    break;
            }
            // Only download, collect and follow set both values; each sends a one-entry map, such
            // as myFollowClickText mapped to its label text.
            if (!TextUtils.isEmpty(eventKey) && !TextUtils.isEmpty(eventClickText)) {
                Map<String, String> eventParams = new HashMap<>();
                eventParams.put(eventKey, eventClickText);
                StatisticsUtil.getInstance().onEvent(mActivity, EventKeys.meEvent, eventParams);
            }
        }
    }

    @OnClick({R.id.me_clean, R.id.me_about})
    public void onClick(View view) {
        String eventKey = null;
        String eventClickText = null;
        switch (view.getId()) {
            case R.id.me_clean:
                eventKey = EventKeys.clearCacheClickText;
                eventClickText = "清理缓存点击";
                // The label is set to "0M" directly after clearing instead of reading the size
                // again.
                GlideCacheUtil.getInstance(getContext()).clearCache();
                mLabelCache.setText("0M");
                Toast.makeText(getContext(), "清理完毕", Toast.LENGTH_SHORT).show();
                break;
            case R.id.me_about:
                eventKey = EventKeys.aboutUsClickText;
                eventClickText = "关于我们点击";
                startActivity(new Intent(getContext(), AboutActivity.class));
                break;
        }
        // Both cases set a key and a label, so every click handled here reports an event.
        if (!TextUtils.isEmpty(eventKey) && !TextUtils.isEmpty(eventClickText)) {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put(eventKey, eventClickText);
            StatisticsUtil.getInstance().onEvent(mActivity, EventKeys.meEvent, eventParams);
        }
    }
}
