/*
 * Shows the search screen before a search runs: saved keyword history from UserCache and hot tags
 * fetched from WallpaperApiClient, each shown as tappable text. initUI binds views, then initData
 * fills the history section and requests tags; on success the tag group is rebuilt, on failure a
 * fail view and a toast appear. Tapping any keyword or tag logs a search statistics event and
 * hands the text to the listener set through setSearchListener. A HistoryChanged event from
 * EventBus reruns initData, so a newly saved history entry appears here at once.
 */
package com.ellano.wallpaperfemale.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritedex.base.callback.RequestCallback;
import com.pritedex.base.fragment.BaseFragment;
import com.pritedex.base.util.DensityUtil;
import com.pritedex.base.util.StatisticsUtil;
import com.pritedex.base.widget.LabelViewGroup;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.http.WallpaperApiClient;
import com.ellano.wallpaperfemale.bean.HotTagListData;
import com.ellano.wallpaperfemale.callback.ResultCallback;
import com.ellano.wallpaperfemale.nohttpbean.HistoryData;
import com.ellano.wallpaperfemale.util.EventBusObject;
import com.ellano.wallpaperfemale.util.EventKeys;
import com.ellano.wallpaperfemale.util.UserCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 未开始搜索时展示
 */
public class FragmentPictureSearchBefore extends BaseFragment {

    @Bind(R.id.fpsb_hot_tag_group)
    LabelViewGroup mHotTagGroup;
    @Bind(R.id.fpsb_history_group)
    LinearLayout mHistoryGroup;
    @Bind(R.id.fpsb_history_layout)
    View mHistoryLayout;
    /**
     * Receives the chosen keyword and is set by the owner through setSearchListener; while it is
     * null, taps only log statistics.
     */
    private ResultCallback searchListener;

    /**
     * Registers for HistoryChanged events, which UserCache.saveHistory posts after each save; onDestroy()
     * must unregister to balance this.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initUI() {
        // The bound fields stay null until this runs, and initData and the click handlers read
        // them.
        ButterKnife.bind(this, rootView);
    }

    @Override
    public boolean isShowLoadingView() {
        return false;
    }

    public void setSearchListener(ResultCallback listener) {
        this.searchListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_picture_search_before;
    }

    @Override
    public void initData() {
        // 数据加载
        loadLocalHistory();
        // History shows from local storage before the tag request returns; the tag result arrives
        // later through this callback.
        WallpaperApiClient.getInstance().getHotTags(mActivity, true, new RequestCallback<HotTagListData>() {
            @Override
            public void onSuccess(HotTagListData data) {
                hideLoading();
                // A response missing data or info empties the tag group instead of keeping the old
                // tags.
                if (data != null && data.getData() != null && data.getData().getInfo() != null) {
                    showHotTags(data.getData().getInfo());
                } else {
                    mHotTagGroup.removeAllViews();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                showLoadFail();
                DensityUtil.showToast(mActivity, errorMsg);
            }
        });
    }

    private void loadLocalHistory() {
        // The history section is hidden both for missing HistoryData and for a null or empty list,
        // so it shows only when there is at least one keyword.
        HistoryData data = UserCache.getInstance(mActivity).getHistory();
        if (data != null) {
            List<String> list = data.getHistoryList();
            if (list != null && list.size() > 0) {
                mHistoryLayout.setVisibility(View.VISIBLE);
                showHistory(list);
            } else {
                mHistoryLayout.setVisibility(View.GONE);
            }
        } else {
            mHistoryLayout.setVisibility(View.GONE);
        }
    }

    private void showHistory(List<String> list) {
        // Cleared first because initData reruns on every HistoryChanged event; without this, rows
        // would pile up on each reload.
        mHistoryGroup.removeAllViews();
        for (final String keyword : list) {
            View child = LayoutInflater.from(mActivity).inflate(R.layout.search_history_item, mHistoryGroup, false);
            TextView text = (TextView) child.findViewById(R.id.shi_text);
            text.setText(keyword);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 事件统计
                    Map<String, String> map = new HashMap<>();
                    map.put(EventKeys.historySearchText, keyword);
                    StatisticsUtil.getInstance().onEvent(mActivity, EventKeys.searchEvent, map);

                    // The search runs with the keyword captured by this listener, after the
                    // statistics event is sent.
                    performSearch(keyword);
                }
            });
            mHistoryGroup.addView(child);
        }
    }

    private void performSearch(String keyword) {
        if (searchListener != null) {
            searchListener.onResult(keyword);
        }
    }

    private void showHotTags(List<HotTagListData.InfoBean> list) {
        mHotTagGroup.removeAllViews();
        // Unlike history rows, tag views are collected first and handed to the label group in a
        // single call.
        List<View> tagViews = new ArrayList<>();
        for (final HotTagListData.InfoBean tagInfo : list) {
            View child = LayoutInflater.from(mActivity).inflate(R.layout.tag_item, mHotTagGroup, false);
            TextView text = (TextView) child.findViewById(R.id.ti_text);
            text.setText(tagInfo.getTag());
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 事件统计
                    Map<String, String> map = new HashMap<>();
                    map.put(EventKeys.hotTagSearchText, tagInfo.getTag());
                    StatisticsUtil.getInstance().onEvent(mActivity, EventKeys.searchEvent, map);

                    performSearch(tagInfo.getTag());
                }
            });
            tagViews.add(child);
        }
        mHotTagGroup.setChildViewList(tagViews);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoryChange(EventBusObject.HistoryChanged event) {
        // Reloads the history and also requests the hot tags again, since initData does both.
        initData();
    }

    @OnClick(R.id.fpsb_clear_history)
    public void clearHistoryClick() {
        // clearHistory posts no HistoryChanged event, unlike saveHistory, so the section is hidden
        // here directly rather than through onHistoryChange.
        UserCache.getInstance(mActivity).clearHistory();
        mHistoryLayout.setVisibility(View.GONE);
        // 事件统计
        Map<String, String> map = new HashMap<>();
        // Logged under the search event, with clearHistoryText as the map key.
        map.put(EventKeys.clearHistoryText, "清除历史记录");
        StatisticsUtil.getInstance().onEvent(mActivity, EventKeys.searchEvent, map);
    }

    @Override
    public String getPageName() {
        return "图片搜索前";
    }
}
