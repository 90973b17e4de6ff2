/*
 * Shows a three-column grid of pictures for the tag passed in the launching intent, loaded 24 at a
 * time through WallpaperApiClient. initData, onRefresh and onLoadMore each set the page number and
 * send a request with a ListLoadCallback. That callback's mode (0, 1 or 2) decides whether the
 * shared infoList is replaced or extended, and which load state is ended. The same reply says
 * whether the user follows the target, which drives the follow button in the title bar. Tapping
 * that button posts or cancels the follow and flips the local attended flag only after the server
 * agrees.
 */
package com.ellano.wallpaperfemale.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pritedex.base.activity.BaseListActivity;
import com.pritedex.base.adapter.LoadMoreAdapter;
import com.pritedex.base.callback.RequestCallback;
import com.pritedex.base.util.DensityUtil;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.http.WallpaperApiClient;
import com.ellano.wallpaperfemale.bean.BaseData;
import com.ellano.wallpaperfemale.bean.PictureListByTagData;
import com.ellano.wallpaperfemale.ui.activity.launch.LoginActivity;
import com.ellano.wallpaperfemale.ui.adapter.FragmentHomeAdapter;
import com.ellano.wallpaperfemale.util.EventBusObject;
import com.ellano.wallpaperfemale.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 按标签显示的图片列表页
 */
public class PictureListActivity extends BaseListActivity {
    /**
     * Tag from the intent extra "tag"; it is both the title text and the query sent for every
     * page.
     */
    private String tag;
    /**
     * Id of the followed target from the extra "id"; when it is empty or "0", the follow button is
     * hidden.
     */
    private String targetId;
    /**
     * Backing list handed to FragmentHomeAdapter; the callbacks clear or append to this same
     * instance, so the adapter keeps seeing it.
     */
    private List<PictureListByTagData.DataBean.InfoBean> infoList = new ArrayList<>();

    private TextView attentionView;
    /**
     * Whether the user follows the target, as last reported by a page reply or by a follow or
     * unfollow success; it decides which request a tap sends.
     */
    private boolean attended;

    @Override
    public RecyclerView.Adapter getAdapter() {
        return createAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before initTitleBar and initData, which use tag and targetId.
        Intent intent = getIntent();
        tag = intent.getStringExtra("tag");
        targetId = intent.getStringExtra("id");
        initRecyclerView();
        initTitleBar();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reloads from page one when a user-info update is delivered on the main thread, so the list
     * and the follow state reflect the current user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventBusObject.UserInfoUpdate event) {
        onRefresh();
    }

    private void initTitleBar() {
        View view = getTitleBar();
        view.findViewById(R.id.tpl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView textView = (TextView) view.findViewById(R.id.tpl_title);
        textView.setText(tag);

        attentionView = (TextView) view.findViewById(R.id.tpl_attention);
        if (TextUtils.isEmpty(targetId) || targetId.equals("0")) {   //没有targetId时不显示关注按钮
            attentionView.setVisibility(View.GONE);
        } else {
            attentionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without stored login info, the tap opens the login screen and sends nothing.
                    if (!UiHelper.hasLoginInfo(mActivity)) {
                        startActivity(new Intent(mActivity, LoginActivity.class));
                    } else {
                        // When attended is true the tap sends cancelConcern, otherwise
                        // postConcern; the flag, selected state and label change only in
                        // onSuccess, so a failed request leaves the button as it was.
                        if (attended) {
                            WallpaperApiClient.getInstance().cancelConcern(mActivity, true, UiHelper.getUserId(mActivity),
                                    targetId, new RequestCallback<BaseData>() {
                                        @Override
                                        public void onSuccess(BaseData res) {
                                            DensityUtil.showToast(mActivity, "成功取消关注");
                                            attended = false;
                                            attentionView.setSelected(false);
                                            attentionView.setText("+关注");
                                            // Announces that cached data is stale after the follow
                                            // state changed.
                                            EventBus.getDefault().post(new EventBusObject.CacheCleared());
                                        }

                                        @Override
                                        public void onFail(String msg) {
                                            DensityUtil.showToast(mActivity, msg);
                                        }
                                    });
                        } else {
                            WallpaperApiClient.getInstance().postConcern(mActivity, true, UiHelper.getUserId(mActivity),
                                    targetId, new RequestCallback<BaseData>() {
                                        @Override
                                        public void onSuccess(BaseData res) {
                                            DensityUtil.showToast(mActivity, "关注成功");
                                            attended = true;
                                            attentionView.setSelected(true);
                                            attentionView.setText("已关注");
                                            EventBus.getDefault().post(new EventBusObject.CacheCleared());
                                        }

                                        @Override
                                        public void onFail(String msg) {
                                            DensityUtil.showToast(mActivity, msg);
                                        }
                                    });
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getTitleLayoutId() {
        return R.layout.title_picture_list;
    }


    private void initRecyclerView() {
        // 24 items per request, which with three columns is eight full rows.
        pageSize = 24;
        UiHelper.getUserId(mActivity);
        int padding = DensityUtil.dp2px(mActivity, 4f);
        // Only left padding is set, 4dp.
        refreshHelper.getRecyclerView().setPadding(padding, 0, 0, 0);
    }

    @Override
    public int getStartPage() {
        return 2;
    }

    @Override
    public int getSpanCount() {
        return 3;
    }

    @Override
    public void initData() {
        // The first load uses mode 0, which skips onLoadStart, and passes true where refresh and
        // load-more pass false.
        page = 1;
        WallpaperApiClient.getInstance().getPicturesByTag(mActivity, true, tag, page, pageSize, new ListLoadCallback(0));
    }

    @Override
    public void onRefresh() {
        page = 1;
        WallpaperApiClient.getInstance().getPicturesByTag(mActivity, false, tag, page, pageSize, new ListLoadCallback(1));
    }

    @Override
    public void onLoadMore() {
        // Page is incremented before the request, and ListLoadCallback.onFail in mode 2 decrements
        // it. Example: page is 2, load-more makes it 3, the request fails, page returns to 2, and
        // the next load-more asks for 3 again.
        page++;
        WallpaperApiClient.getInstance().getPicturesByTag(mActivity, false, tag, page, pageSize, new ListLoadCallback(2));
    }

    public LoadMoreAdapter createAdapter() {
        return new FragmentHomeAdapter(mActivity, infoList, true);
    }

    /**
     * mode: 0 首次加载, 1 刷新, 2 加载更多
     */
    class ListLoadCallback implements RequestCallback<PictureListByTagData> {
        /**
         * 0 for the first load, 1 for refresh, 2 for load-more; fixed for each request.
         */
        private final int mode;

        ListLoadCallback(int mode) {
            this.mode = mode;
            // The callback is built as a call argument, so onLoadStart runs before the request is
            // sent; the first load skips it.
            if (mode != 0) {
                onLoadStart(mode);
            }
        }

        @Override
        public void onSuccess(PictureListByTagData model) {
            if (model != null && model.getData() != null && model.getData().getInfo() != null) {
                // Modes 0 and 1 replace the list; mode 2 appends to it.
                if (mode == 0 || mode == 1) {
                    infoList.clear();
                }
                List<PictureListByTagData.DataBean.InfoBean> picList = model.getData().getInfo();
                // A short page marks the end: with pageSize 24, a reply of 10 items sets isEnd,
                // while a full 24 leaves more to load.
                isEnd = picList.size() < pageSize;
                infoList.addAll(picList);
            } else {
                // A reply without an info list also ends paging and leaves the existing items
                // untouched.
                isEnd = true;
            }

            // The follow state is read whenever data is present, even without an info list; a
            // nonzero isattention means followed. A button hidden for a missing targetId still
            // gets the text but stays gone.
            if (model != null && model.getData() != null) {
                attended = model.getData().getIsattention() != 0;
                attentionView.setSelected(attended);
                attentionView.setText(attended ? "已关注" : "+关注");
            }

            onLoadEnd(mode);
        }

        @Override
        public void onFail(String msg) {
            onLoadEnd(mode);
            // The empty view appears only when the first load fails with nothing shown; a failed
            // refresh or load-more keeps the current items.
            if (mode == 0 && infoList.size() == 0) {
                showEmpty();
            }
            if (mode == 2) {
                page--;
            }
            DensityUtil.showToast(mActivity, msg);
        }
    }

}
