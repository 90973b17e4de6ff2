/*
 * Shows picture groups full screen in a swipeable pager, with a title counter, tags, a collect
 * toggle, download and timed auto-play. initData fetches the first group by the "id" extra;
 * appendPictureData adds each group to pictureDataList and flattens its image URLs into imageUrls,
 * which is handed to the pager adapter, and the adapter's load-more callback fetches the group
 * named by the last group's next id. Pager positions run across all groups, so getGroupIndex,
 * getImageIndexInGroup and getInfoBeanAt walk the group sizes to map a position back to its group.
 * Auto-play runs a Timer whose ticks hop to the UI thread to advance currentPosition.
 */
package com.ellano.wallpaperfemale.ui.activity.home;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritedex.base.activity.BaseActivity;
import com.pritedex.base.callback.RequestCallback;
import com.pritedex.base.listener.OnItemClickListener;
import com.pritedex.base.util.DensityUtil;
import com.pritedex.base.util.ImageFileHelper;
import com.pritedex.base.util.StorageUtil;
import com.pritedex.base.util.ObservableTask;
import com.pritedex.base.util.glide.GlideUtil;
import com.pritedex.base.widget.LabelViewGroup;
import com.pritedex.base.widget.PhotoViewPager;
import com.pritedex.base.widget.TouchLayout;
import com.ellano.wallpaperfemale.AppMessages;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.http.WallpaperApiClient;
import com.ellano.wallpaperfemale.bean.BaseData;
import com.ellano.wallpaperfemale.bean.LikeListData;
import com.ellano.wallpaperfemale.bean.PictureDetailData;
import com.ellano.wallpaperfemale.ui.activity.launch.LoginActivity;
import com.ellano.wallpaperfemale.ui.activity.like.LikeListActivity;
import com.ellano.wallpaperfemale.ui.adapter.ActivityPhotoPagerAdapter;
import com.ellano.wallpaperfemale.util.AnimatorHelper;
import com.ellano.wallpaperfemale.util.EventBusObject;
import com.ellano.wallpaperfemale.util.UiHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PictureDetailActivity extends BaseActivity {

    /**
     * @return 永远返回false
     */
    @Override
    public boolean isShowTitle() {
        return false;
    }

    /**
     * @return 永远返回false
     */
    @Override
    protected boolean isShowLoadingView() {
        return false;
    }

    /**
     * 图片的id
     */
    private String pictureId;

    /**
     * 顶部栏和底部操作栏是否已隐藏
     */
    private boolean uiHidden = false;

    /**
     * 当前照片的标题
     */
    @Bind(R.id.pd_title)
    TextView mTitleTv;

    /**
     * 底部操作栏
     */
    @Bind(R.id.pd_bottom_action_layout)
    View mBottomActionLayout;

    /**
     * 播放按钮图片
     */
    @Bind(R.id.pd_play)
    ImageView mPlay;

    /**
     * 播放按钮文字
     */
    @Bind(R.id.pd_play_text)
    TextView mPlayText;

    /**
     * 收藏按钮
     */
    @Bind(R.id.pd_collect)
    View mCollect;

    /**
     * 当前照片的所有tag布局
     */
    @Bind(R.id.pd_tags_list)
    View mTagsListLayout;

    /**
     * 当前照片的无数据布局
     */
    @Bind(R.id.pd_tags_no_data)
    View mTagsNoDataLayout;

    /**
     * 照片的所有tag的容器
     */
    @Bind(R.id.pd_tags_group)
    LabelViewGroup mTagsGroup;

    /**
     * 已加载好的数据
     */
    private List<PictureDetailData> pictureDataList = new ArrayList<>();

    /**
     * 所有图片的url地址
     */
    private List<String> imageUrls = new ArrayList<>();

    /**
     * ViewPager中的图片加载适配器
     */
    private ActivityPhotoPagerAdapter adapter;

    /**
     * 图片大图播放的当前位置
     */
    private int currentPosition;

    /**
     * 是否正在自动播放
     */
    private boolean playing = false;

    /**
     * 下一页的数据是否正在加载
     */
    private boolean loadingNext;

    /**
     * 包含大图图集的ViewPager
     */
    @Bind(R.id.pa_viewPager)
    PhotoViewPager mViewPager;
    
    /**
     * 处理手势拦截的容器
     */
    @Bind(R.id.pd_touchLayout)
    TouchLayout mTouchLayout;

    /**
     * 定时任务对象
     */
    private TimerTask timerTask;

    /**
     * 控制定时任务的定时器对象
     */
    private Timer timer;

    /**
     * 大图播放的当前组的下标
     */
    private int currentGroupIndex;

    /**
     * Activity是否处于暂停状态
     */
    private boolean paused;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // initData sends this id, so it has to be read before initData runs.
        this.pictureId = getIntent().getStringExtra("id");
        // Views are bound first because the request callbacks started by initData write into them.
        initViews();
        initData();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        ButterKnife.bind(this);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Selecting the adapter's last page closes the screen, so that page is never
                // mapped to a group.
                if (position == adapter.getCount() - 1) {
                    finish();
                } else {
                    currentPosition = position;
                    // Tags and collect state are rebuilt only when a swipe crosses into another
                    // group; within a group only the title counter changes. With groups of 3 and 4
                    // images, moving from position 2 to 3 switches currentGroupIndex from 0 to 1.
                    int groupIndex = getGroupIndex(position);
                    PictureDetailData data = pictureDataList.get(groupIndex);
                    PictureDetailData.InfoBean infoBean = data.getData().getInfo().get(0);
                    if (currentGroupIndex != groupIndex) {
                        currentGroupIndex = groupIndex;
                        setTagList(infoBean.getTags());
                        mCollect.setSelected(infoBean.getStatus() != 0);
                    }
                    String title = infoBean.getTitle();
                    // Titles over 15 characters are cut to 15 plus "...". The counter is the
                    // 1-based place in the group over the group size: position 4 with groups of 3
                    // and 4 shows "(2/4)".
                    if (title.length() > 15) {
                        title = title.substring(0, 15) + "...";
                    }
                    mTitleTv.setText(title + "(" + (getImageIndexInGroup(position) + 1) + "/"
                            + infoBean.getImageurl().size() + ")");
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Any scroll movement closes an open TouchLayout.
                if (mTouchLayout.isOpened()) {
                    mTouchLayout.close();
                }
            }
        });
    }

    /**
     * 根据总位置获取所在组
     * @param index 当前图片在图集中的位置
     * @return 所在的组别索引
     */
    private int getGroupIndex(int index) {
        // Adds group sizes until the running total passes index. With sizes 3 and 4 and index 4, a
        // total of 3 leaves 4 > 2, then a total of 7 gives 4 <= 6, so the result is group 1. An
        // index past every loaded image falls back to 0.
        int groupIndex = 0;
        int total = 0;
        for (int i = 0; i < pictureDataList.size(); i++) {
            PictureDetailData data = pictureDataList.get(i);
            PictureDetailData.InfoBean infoBean = data.getData().getInfo().get(0);
            int currentSize = infoBean.getImageurl().size();
            total += currentSize;
            if (index <= total - 1) {
                groupIndex = i;
                break;
            }
        }
        return groupIndex;
    }

    /**
     * 获取当前页面图片的所在索引
     * @param index 当前图片在图集中的位置
     * @return 当前图片在组中的位置
     */
    private int getImageIndexInGroup(int index) {
        int imageIndex = 0;
        int total = 0;
        for (int i = 0; i < pictureDataList.size(); i++) {
            PictureDetailData data = pictureDataList.get(i);
            PictureDetailData.InfoBean infoBean = data.getData().getInfo().get(0);
            List<String> imageUrls = infoBean.getImageurl();
            int currentSize = imageUrls.size();
            total += currentSize;

            if (index <= total - 1) {
                // total - currentSize counts the images before this group, so subtracting it gives
                // the local index: index 4 with sizes 3 and 4 gives 4 - 3 = 1. Past the end the
                // result is 0.
                imageIndex = index - (total - currentSize);
                break;
            }
        }
        return imageIndex;
    }

    /**
     * 获取当前所在组的InfoBean
     * @param index 当前图片在图集中的位置
     * @return 组信息数据，找不到时返回null
     */
    private PictureDetailData.InfoBean getInfoBeanAt(int index) {
        // Same walk as getGroupIndex, but it returns the group's first InfoBean, and null rather
        // than group 0 when index lies past every loaded image; the collect code then sends
        // nothing.
        int total = 0;
        PictureDetailData.InfoBean infoBean = null;
        for (int i = 0; i < pictureDataList.size(); i++) {
            PictureDetailData data = pictureDataList.get(i);
            infoBean = data.getData().getInfo().get(0);
            int currentSize = infoBean.getImageurl().size();
            total += currentSize;
            if (index <= total - 1) {
                return infoBean;
            }
        }
        return null;
    }

    /**
     * 获取图片详情
     */
    @Override
    public void initData() {
        WallpaperApiClient.getInstance().getPictureDetail(mActivity, true, pictureId, new RequestCallback<PictureDetailData>() {
            @Override
            public void onSuccess(PictureDetailData pictureDetailData) {
                // A response without data is not appended, and the emptiness check below then
                // closes the screen.
                if (pictureDetailData != null && pictureDetailData.getData() != null) {
                    appendPictureData(pictureDetailData);
                }
                // appendPictureData takes only a group with images.
                if (pictureDataList.isEmpty()) {
                    DensityUtil.showToast(mActivity, "无相关数据，请重试");
                    finish();
                }
            }

            @Override
            public void onFail(String msg) {
                // With no first group there is nothing to show, so a failure closes the screen
                // after the toast.
                DensityUtil.showToast(mActivity, msg);
                finish();
            }
        });
    }

    /**
     * 追加数据
     * @param data 下一页或下一组的数据
     */
    private void appendPictureData(PictureDetailData data) {
        // A group is taken only if its first info entry has at least one image URL; otherwise it
        // is dropped, so every stored group adds images and has the entry at 0 that the position
        // walks read.
        if (data != null && data.getData() != null && data.getData().getInfo() != null
                && data.getData().getInfo().size() > 0 && data.getData().getInfo().get(0).getImageurl().size() > 0) {
            PictureDetailData.InfoBean infoBean = data.getData().getInfo().get(0);
            List<String> imageUrls = infoBean.getImageurl();
            // The group and its URLs are added together, so the order of groups matches the order
            // of URLs in imageUrls, which the position walks depend on.
            pictureDataList.add(data);
            this.imageUrls.addAll(imageUrls);
            // refreshView creates or notifies the adapter only after imageUrls holds the new URLs.
            refreshView();
            // Only the first group sets tags, title and collect state here; later groups get them
            // in onPageSelected when swiped into. This title replaces the one refreshView just
            // set.
            if (pictureDataList.size() == 1) {
                setTagList(infoBean.getTags());
                String title = infoBean.getTitle();
                if (title.length() > 15) {
                    title = title.substring(0, 15) + "...";
                }
                mTitleTv.setText(title + "(1/" + infoBean.getImageurl().size() + ")");
                mCollect.setSelected(infoBean.getStatus() != 0);
            }
        }
    }

    /**
     * 刷新tag列表
     * @param tags 当前照片所关联的所有列表
     */
    private void setTagList(List<LikeListData.InfoBean> tags) {
        // Null or empty tags show the no-data layout; otherwise a fresh list of tag views replaces
        // the group's children.
        if (tags != null)
            if (tags.size() > 0) {
                mTagsNoDataLayout.setVisibility(View.GONE);
                mTagsListLayout.setVisibility(View.VISIBLE);
                List<View> tagViews = new ArrayList<View>();
                for (int i = 0; i < tags.size(); i++) {
                    final LikeListData.InfoBean tagInfo = tags.get(i);
                    View tagItem = getLayoutInflater().inflate(R.layout.tag_item, mTagsGroup, false);
                    TextView tagTv = (TextView) tagItem.findViewById(R.id.ti_text);
                    // Background and text color cycle by index modulo the array length; with four
                    // backgrounds, the fifth tag (i = 4) reuses the first.
                    tagTv.setBackgroundResource(AppMessages.tagBackgrounds[i % AppMessages.tagBackgrounds.length]);
                    tagTv.setTextColor(getResources().getColor(AppMessages.tagTextColors[i % AppMessages.tagTextColors.length]));
                    tagTv.setText(tagInfo.getTag());
                    tagTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // tagInfo is final per loop pass, so each tag's listener opens
                            // PictureListActivity with its own tag text and id.
                            startActivity(new Intent(mActivity, PictureListActivity.class)
                                    .putExtra("tag", tagInfo.getTag())
                                    .putExtra("id", tagInfo.getId()));
                        }
                    });
                    tagViews.add(tagItem);
                }
                mTagsGroup.setChildViewList(tagViews);
            } else {
                mTagsNoDataLayout.setVisibility(View.VISIBLE);
                mTagsListLayout.setVisibility(View.GONE);
            }
        else {
            mTagsNoDataLayout.setVisibility(View.VISIBLE);
            mTagsListLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer keeps running while paused; ticks only skip moving the pager, so playback goes
        // on at the first tick after onResume.
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onDestroy() {
        // A screen destroyed without finishing (recreated) would otherwise keep its timer ticking.
        stopAutoPlay();
        super.onDestroy();
    }

    /**
     * 开启自动播放
     */
    private void startAutoPlay() {
        // Cancelling any earlier timer first makes a repeat call restart the 3-second wait instead
        // of running two timers.
        stopAutoPlay();
        // true makes the timer thread a daemon, so it does not keep the process alive.
        timer = new Timer(true);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // A tick that finds the screen finishing stops the timer itself.
                if (mActivity == null || mActivity.isFinishing()) {
                    stopAutoPlay();
                } else {
                    if (!paused) {
                        // The TimerTask runs on the timer's thread, so the index, which swipes and
                        // appended groups change too, is advanced and the pager moved on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A negative position is reset to 0, then the pager advances one
                                // page unless it is already on the last image, where it stays put;
                                // with 5 URLs, position 4 stays at 4 until the next group is
                                // appended.
                                if (currentPosition < 0) {
                                    currentPosition = 0;
                                }
                                if (currentPosition < imageUrls.size() - 1) {
                                    currentPosition += 1;
                                }
                                mViewPager.setCurrentItem(currentPosition);
                            }
                        });
                    }
                }
            }
        };
        // First tick after 3000 ms, then one every 3000 ms.
        timer.schedule(timerTask, 3000, 3000);
    }

    /**
     * 停止自动播放
     */
    private void stopAutoPlay() {
        // Both are cancelled and nulled, so repeated calls do nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 刷新视图，包括播放状态
     */
    private void refreshView() {
        // While playing, new data with more than one image restarts the timer; with one or none,
        // playing is switched off and the button reset to "播放".
        if (playing) {
            if (imageUrls != null && imageUrls.size() > 1) {
                startAutoPlay();
            } else {
                playing = false;
                mPlay.setImageResource(R.drawable.stoping);
                mPlayText.setText("播放");
            }
        } else {
            mPlay.setImageResource(R.drawable.stoping);
            mPlayText.setText("播放");
        }
        // The first call builds the adapter, wires load-more and tap, attaches it and shows the
        // first group's title cut to 6 characters; later calls only notify the adapter of appended
        // URLs.
        if (adapter == null) {
            adapter = new ActivityPhotoPagerAdapter(mActivity, imageUrls);
            adapter.setLoadMoreListener(new ActivityPhotoPagerAdapter.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadNextPage();
                }
            });
            adapter.setTapListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // A tap toggles the bars. Hiding moves the title up by its bottom edge and the
                    // bottom bar down by its own height; showing brings both back to 0. A running
                    // animator is cancelled before a new one starts so two don't drive the same
                    // view.
                    uiHidden = !uiHidden;
                    if (uiHidden) {
                        AnimatorHelper.cancelAnimator(titleAnimator);
                        titleAnimator = AnimatorHelper.animateTranslationY(mTitleTv,
                                (int) mTitleTv.getTranslationY(), -mTitleTv.getBottom(), 300);
                        // The bottom bar is animated only when it is not already at the target
                        // offset.
                        if (mBottomActionLayout.getTranslationY() != mBottomActionLayout.getHeight()) {
                            AnimatorHelper.cancelAnimator(bottomAnimator);
                            bottomAnimator = AnimatorHelper.animateTranslationY(mBottomActionLayout,
                                    (int) mBottomActionLayout.getTranslationY(), mBottomActionLayout.getHeight(),
                                    300);
                        }
                    } else {
                        AnimatorHelper.cancelAnimator(titleAnimator);
                        titleAnimator = AnimatorHelper.animateTranslationY(mTitleTv,
                                (int) mTitleTv.getTranslationY(), 0, 300);
                        ViewCompat.animate(mTitleTv).translationY(0).setDuration(300L).start();
                        if (mBottomActionLayout.getTranslationY() != 0) {
                            AnimatorHelper.cancelAnimator(bottomAnimator);
                            bottomAnimator = AnimatorHelper.animateTranslationY(mBottomActionLayout,
                                    (int) mBottomActionLayout.getTranslationY(), 0,
                                    300);
                        }
                    }
                    // A tap also closes an open TouchLayout.
                    if (mTouchLayout.isOpened()) {
                        mTouchLayout.close();
                    }
                }
            });
            mViewPager.setAdapter(adapter);

            // 设置标题
            PictureDetailData pictureDetailData = pictureDataList.get(0);
            PictureDetailData.InfoBean infoBean = pictureDetailData.getData().getInfo().get(0);
            String title = infoBean.getTitle();
            if (title.length() > 6) {
                title = title.substring(0, 6) + "...";
            }
            mTitleTv.setText(title + "(1/" + infoBean.getImageurl().size() + ")");
            mCollect.setSelected(infoBean.getStatus() != 0);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Kept so the next tap can cancel an animation still running on the title or the bottom bar.
     */
    private Animator titleAnimator;
    private Animator bottomAnimator;

    /**
     * 触发加载下一组图集的操作
     */
    private void loadNextPage() {
        // The flag keeps load-more from starting a second request while one is in flight; every
        // exit path clears it.
        if (loadingNext) {
            return;
        }
        loadingNext = true;
        PictureDetailData data = pictureDataList.get(pictureDataList.size() - 1);
        PictureDetailData.InfoBean infoBean = data.getData().getInfo().get(0);
        if (infoBean != null) {
            PictureDetailData.InfoBean.NextBean nextBean = infoBean.getNext();
            boolean hasNext = false;
            try {
                // The next id must parse as a positive integer; zero or less means there is no
                // next group, and any exception, including from a null next, ends this load.
                int nextId = Integer.valueOf(nextBean.getId());
                if (nextId > 0) {
                    hasNext = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                loadingNext = false;
                return;
            }
            if (hasNext) {
                WallpaperApiClient.getInstance().getPictureDetail(mActivity, false, nextBean.getId(), new RequestCallback<PictureDetailData>() {
                    @Override
                    public void onSuccess(PictureDetailData pictureDetailData) {
                        loadingNext = false;
                        // The flag is cleared before appending, so a later load-more can try
                        // again; a group without images is dropped by appendPictureData.
                        appendPictureData(pictureDetailData);
                    }

                    @Override
                    public void onFail(String msg) {
                        loadingNext = false;
                    }
                });
            } else {
                loadingNext = false;
            }
        } else {
            loadingNext = false;
        }
    }

    /**
     * Activity的布局资源
     * @return 返回R.layout.activity_picture_detail
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_detail;
    }

    /**
     * 点击事件处理
     * @param v 点击的view
     */
    @OnClick({R.id.pd_back, R.id.pd_download, R.id.pd_collect, R.id.pd_tags_more, R.id.pd_search,
            R.id.pd_tags_more_look, R.id.pd_play})
    public void onClick(View v) {
        // Every bound listener calls this method, so the view id picks the action.
        switch (v.getId()) {
            case R.id.pd_back:
                finish();
                break;
            case R.id.pd_download:
                DensityUtil.showToast(mActivity, "正在下载...");
                // A toast shows at once; compute loads the bitmap for the image at currentPosition
                // and saves it, and onResult reports the outcome.
                new ObservableTask() {
                    @Override
                    public void onResult(Object object) {
                        showSavedResult((String) object);
                    }

                    @Override
                    public Object compute() {
                        return createObservable();
                    }

                    public String createObservable() {
                        Bitmap saveBitMap = GlideUtil.getInstance().loadBitmap(mActivity, imageUrls.get(currentPosition), true, false);
                        final String saveDir = StorageUtil.getInstance().getDownloadDir(mActivity);
                        String saveFileName;
                        // A URL containing ".jpg" or ".JPG" is saved as JPEG, any other as PNG.
                        if (imageUrls.get(currentPosition).contains(".jpg") ||
                                imageUrls.get(currentPosition).contains(".JPG")) {
                            saveFileName = ImageFileHelper.getInstance().getJpgFileName();
                            ImageFileHelper.getInstance().saveJpg(saveDir, saveFileName, saveBitMap);
                        } else {
                            saveFileName = ImageFileHelper.getInstance().getPngFileName();
                            ImageFileHelper.getInstance().savePng(saveDir, saveFileName, saveBitMap);
                        }
                        // The path is the directory string joined directly to the file name;
                        // showSavedResult checks that this file exists to tell success from
                        // failure.
                        return saveDir + saveFileName;
                    }

                    public void showSavedResult(String savePath) {
                        // The result is shown only while the screen is open; on success the
                        // gallery is told about the file and a HomeRefresh event is posted.
                        if (mActivity != null && !mActivity.isFinishing()) {
                            File savedFile = new File(savePath);
                            if (savedFile.exists()) {
                                DensityUtil.showLongToast(mActivity, "已保存到：" + savePath);
                                DensityUtil.notifyGallery(mActivity, savedFile);
                                EventBus.getDefault().post(new EventBusObject.HomeRefresh());
                            } else {
                                DensityUtil.showToast(mActivity, "图片下载失败");
                            }
                        }
                    }
                }.execute();
                break;
            case R.id.pd_collect:
                // Collecting needs a login; without one LoginActivity opens and no request is
                // sent.
                if (!UiHelper.hasLoginInfo(mActivity)) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    // The button's selected state picks the call: selected cancels, unselected
                    // collects. The group comes from the pager's current item, and a null InfoBean
                    // sends nothing.
                    if (mCollect.isSelected()) {
                        final PictureDetailData.InfoBean infoBean = getInfoBeanAt(mViewPager.getCurrentItem());
                        if (infoBean != null) {
                            WallpaperApiClient.getInstance().cancelCollect(mActivity, true,
                                    UiHelper.getUserId(mActivity), infoBean.getId(), new RequestCallback<BaseData>() {
                                        @Override
                                        public void onSuccess(BaseData baseData) {
                                            DensityUtil.showToast(mActivity, "成功取消收藏");
                                            // Writing the status back into the stored group lets
                                            // onPageSelected show the right state when the user
                                            // swipes back into this group.
                                            infoBean.setStatus(0);
                                            mCollect.setSelected(false);
                                            EventBus.getDefault().post(new EventBusObject.ThemeChanged());
                                        }

                                        @Override
                                        public void onFail(String msg) {
                                            DensityUtil.showToast(mActivity, msg);
                                        }
                                    });
                        }
                    } else {
                        final PictureDetailData.InfoBean infoBean = getInfoBeanAt(mViewPager.getCurrentItem());
                        if (infoBean != null) {
                            WallpaperApiClient.getInstance().postCollect(mActivity, true,
                                    UiHelper.getUserId(mActivity), infoBean.getId(), new RequestCallback<BaseData>() {
                                        @Override
                                        public void onSuccess(BaseData baseData) {
                                            DensityUtil.showToast(mActivity, "收藏成功");
                                            infoBean.setStatus(1);
                                            mCollect.setSelected(true);
                                            EventBus.getDefault().post(new EventBusObject.ThemeChanged());
                                        }

                                        @Override
                                        public void onFail(String msg) {
                                            DensityUtil.showToast(mActivity, msg);
                                        }
                                    });
                        }
                    }
                }
                break;
            // Both ids fall through to open LikeListActivity.
            case R.id.pd_tags_more_look:
            case R.id.pd_tags_more:
                startActivity(new Intent(mActivity, LikeListActivity.class));
                break;
            case R.id.pd_search:
                startActivity(new Intent(mActivity, PictureSearchActivity.class));
                break;
            case R.id.pd_play:
                // Icon and text switch first; starting needs more than one image among all loaded
                // groups, otherwise the toggle is undone with a toast.
                playing = !playing;
                mPlay.setImageResource(playing ? R.drawable.playing : R.drawable.stoping);
                mPlayText.setText(playing ? "暂停" : "播放");
                if (playing) {
                    if (imageUrls.size() > 1) {
                        startAutoPlay();
                    } else {
                        stopAutoPlay();
                        playing = false;
                        mPlay.setImageResource(R.drawable.stoping);
                        mPlayText.setText("播放");
                        DensityUtil.showToast(mActivity, "当前组图内只有一张图片，无法播放");
                    }
                } else {
                    stopAutoPlay();
                }
                break;
            default:
                break;
        }
    }
}
