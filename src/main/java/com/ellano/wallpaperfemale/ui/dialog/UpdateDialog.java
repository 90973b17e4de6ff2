/*
 * Shows an app-update prompt, downloads the new package and opens it in the system installer.
 * setUpdateInfo sizes the dialog, fills in the text, fixes the target file and sets the cancel
 * rules. A tap on the button starts a FileDownloader. Its callbacks only post message codes
 * through a MessageHandler tied to this dialog, and handleMessage reacts to each code by updating
 * the button, the progress bar and the percent text, then launching the installer on finish. The
 * downloaded flag makes a later tap open the existing file instead of downloading again.
 */
package com.ellano.wallpaperfemale.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritedex.base.dialog.BaseDialog;
import com.pritedex.base.callback.MessageTarget;
import com.pritedex.base.util.StorageUtil;
import com.pritedex.base.util.DensityUtil;
import com.pritedex.base.util.LogUtil;
import com.pritedex.base.util.MessageHandler;
import com.ellano.wallpaperfemale.R;

import java.io.File;

public class UpdateDialog extends BaseDialog implements MessageTarget {
    @Bind(R.id.dua_content)TextView mContent;
    @Bind(R.id.dua_progress_layout)View mProgressLayout;
    @Bind(R.id.dua_progress)View mProgress;
    @Bind(R.id.dua_progress_text)TextView mProgressText;
    @Bind(R.id.dua_btn_update)TextView mBtnUpdate;

    /**
     * These message codes are shared by the download callbacks and handleMessage. Each value must
     * stay distinct for the switch to route it.
     */
    private final int msgStart = 0;
    private final int msgShowProgress = 1;
    private final int msgUpdateProgress = 2;
    private final int msgFinish = 3;
    private final int msgFail = 4;
    private final Activity activity;
    private String downloadUrl;
    private String apkDir;
    private String apkName;
    /**
     * Time of the last progress redraw, used to limit redraws to one every 500 ms.
     */
    private long lastUpdateTime;
    /**
     * Latest percent from the downloader. It is written in onProgress and read when the matching
     * message is handled.
     */
    private int progress;

    private final MessageHandler handler;
    /**
     * Set once a download finishes. From then on the button opens the installer instead of
     * downloading.
     */
    private boolean downloaded;

    public UpdateDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        handler = new MessageHandler(this);
    }

    /**
     * @param content 更新的内容
     * @param downloadUrl 下载地址
     * @param nonCancelable 为true时不可取消
     */
    public void setUpdateInfo(String content, String downloadUrl, final boolean nonCancelable) {
        initDialog(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER,
                0);
        if (TextUtils.isEmpty(content)) {
            // A null or empty content falls back to a default prompt.
            content = "检测到有更新版本，建议马上进行更新";
        }
        this.downloadUrl = downloadUrl;
        mContent.setText(content);
        apkDir = StorageUtil.getInstance().getRootDir(getContext()) + "res/apk/";
        apkName = "tumi.apk";
        // Touching outside dismisses the dialog only when it is cancelable.
        getDialog().setCanceledOnTouchOutside(!nonCancelable);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    // Consuming the back key keeps a non-cancelable dialog open.
                    if (nonCancelable){//不可以取消
                        return true;
                    }else {//可以取消
                        dialog.dismiss();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public Dialog initDialog(int width, int height, int gravity, int animstyle) {
        return super.initDialog(width, height, gravity, animstyle);
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this,rootView);
        // The progress area stays hidden until a download reports that it is preparing.
        mProgressLayout.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update_app;
    }

    @OnClick(R.id.dua_btn_update)
    public void onClick() {
        // After a finished download, a tap opens the installer for the saved file rather than
        // fetching it again.
        if (downloaded){
            installApk();
            return;
        }
        // Without a URL the tap only shows a toast, and nothing is downloaded.
        if (TextUtils.isEmpty(downloadUrl)){
            DensityUtil.showToast(activity, "服务端忘记给下载地址了，请稍候再试");
            return;
        }
        // The callbacks touch no views. They store the percent and post a code, leaving all view
        // changes to handleMessage.
        final com.pritedex.base.util.download.FileDownloader downloader = new com.pritedex.base.util.download.FileDownloader(downloadUrl, apkDir, apkName, new com.pritedex.base.listener.DownloadListener() {
            @Override
            public void onStart(long size) {
                handler.sendEmptyMessage(msgShowProgress);
            }

            @Override
            public void onFinish(String filePath) {
                handler.sendEmptyMessage(msgFinish);
            }

            @Override
            public void onPrepare() {
                handler.sendEmptyMessage(msgStart);
            }

            @Override
            public void onFail(String msg) {
                LogUtil.log("downloadApk onFail:"+ msg);
                handler.sendEmptyMessage(msgFail);
            }

            @Override
            public void onProgress(long currentSize, int progress) {
                UpdateDialog.this.progress = progress;
                handler.sendEmptyMessage(msgUpdateProgress);
            }
        });
        downloader.start();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case msgFinish://下载完成
                downloaded = true;
                DensityUtil.showToast(activity, "更新下载完成，准备安装");
                mBtnUpdate.setVisibility(View.VISIBLE);
                mProgressLayout.setVisibility(View.GONE);
                mBtnUpdate.setText("安装");
                installApk();
                break;
            case msgFail://下载失败
                DensityUtil.showToast(activity, "更新下载失败");
                mProgressLayout.setVisibility(View.GONE);
                mBtnUpdate.setVisibility(View.VISIBLE);
                mBtnUpdate.setText("重新下载");
                break;
            case msgShowProgress://开始下载
                // Runs when msgStart has hidden the bar, so once per download attempt. It starts
                // the bar at a 10-pixel width.
                if (mProgress.getVisibility() == View.GONE){
                    mProgress.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = mProgress.getLayoutParams();
                    params.width = 10;
                    mProgress.setLayoutParams(params);
                }
                break;
            case msgStart://等待下载
                mBtnUpdate.setVisibility(View.GONE);
                mProgressLayout.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.GONE);
                mProgressText.setText("0%");
                break;
            case msgUpdateProgress://更新进度
                long currentTime = System.currentTimeMillis();
                // Redraws at most every 500 ms, and updates that arrive in between are dropped.
                if (currentTime - lastUpdateTime > 500){
                    lastUpdateTime = currentTime;
                    ViewGroup.LayoutParams params = mProgress.getLayoutParams();
                    // The bar width is that percent of the container width, e.g. 40% of a
                    // 600-pixel layout gives 240 pixels.
                    params.width = (int) (mProgressLayout.getWidth() * progress/100f);
                    mProgress.setLayoutParams(params);
                    mProgressText.setText(progress+"%");
                }
                break;
        }
    }

    private void installApk(){
        File file = new File(apkDir,apkName);
        if (file.exists()){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Opens the saved file with the package-archive MIME type so the system installer
            // handles it. If the file is missing, nothing happens.
            intent.setDataAndType(Uri.parse("file://" + file.toString()),
                    "application/vnd.android.package-archive");
            activity.startActivity(intent);
        }
    }
}
