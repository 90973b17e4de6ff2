/*
 * Shows the app version and, when check update is tapped, logs a statistics event and sends the
 * installed version code to the server's update check. The reply is checked step by step, and any
 * gap ends in a toast. Only a reply with code 0, a non-empty info list and a download address in
 * its first entry opens UpdateDialog.
 */
package com.ellano.wallpaperfemale.ui.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritedex.base.callback.RequestCallback;
import com.pritedex.base.util.DensityUtil;
import com.pritedex.base.util.StatisticsUtil;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.bean.UpdateData;
import com.ellano.wallpaperfemale.http.WallpaperApiClient;
import com.ellano.wallpaperfemale.ui.base.MyBaseActivity;
import com.ellano.wallpaperfemale.ui.dialog.UpdateDialog;
import com.ellano.wallpaperfemale.util.EventKeys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关于我们
 */
public class AboutActivity extends MyBaseActivity {

    @Bind(R.id.tv_version)
    TextView mTvVersion;
    @Bind(R.id.tv_check_update)
    TextView mTvCheckUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initToolbar, which writes to mTvVersion.
        ButterKnife.bind(this);
        initToolbar();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    private void initToolbar() {

        titleBar.setLeftIcon(R.drawable.fanhui);
        titleBar.setTitle("关于我们");
        // A version name such as 1.2.0 is shown as V1.2.0.
        mTvVersion.setText("V" + DensityUtil.getVersionName(mActivity));
    }

    @OnClick(R.id.tv_check_update)
    public void onClick(View view) {
        Map<String, String> map = new HashMap<>();
        map.put(EventKeys.checkUpdateText, "检测更新");
        StatisticsUtil.getInstance().onEvent(mActivity, EventKeys.aboutUsEvent, map);
        WallpaperApiClient.getInstance().checkUpdate(this, true, DensityUtil.getVersionCode(this), new RequestCallback<UpdateData>() {
            @Override
            public void onSuccess(UpdateData updateData) {
                if (updateData == null || updateData.getData() == null) {
                    DensityUtil.showToast(mActivity, "暂无更新数据");
                    return;
                }
                // Any non-zero code stops here and shows the server's own message.
                if (updateData.getData().getCode() != 0) {
                    DensityUtil.showToast(mActivity, updateData.getData().getMsg());
                    return;
                }
                List<UpdateData.InfoBean> infoList = updateData.getData().getInfo();
                if (infoList == null || infoList.size() <= 0) {
                    DensityUtil.showToast(mActivity, updateData.getData().getMsg());
                    return;
                }
                // Only the first entry is used; any further entries are ignored.
                final UpdateData.InfoBean info = infoList.get(0);
                if (TextUtils.isEmpty(info.getApk())) {
                    DensityUtil.showToast(mActivity, "服务器异常，没给下载地址...");
                    return;
                }
                UpdateDialog dialog = new UpdateDialog(mActivity);
                // The third argument is true for any is_upload other than "0". Because the literal
                // receives equals, a null is_upload also gives true rather than throwing.
                dialog.setUpdateInfo(info.getDescription(), info.getApk(), !"0".equals(info.getIs_upload()));
                dialog.show();
            }

            @Override
            public void onFail(String errorMsg) {
                DensityUtil.showToast(mActivity, "检测更新失败");
            }
        });
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
