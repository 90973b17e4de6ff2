/*
 * Picture list of "guess you like" recommendations without pull-to-refresh, shown by
 * FragmentHomeAdapter in mode 1 with span count 3. initData requests the pictures once; a
 * non-empty reply replaces the list, marks loading as finished and hides the footer. setListener
 * stores a PageCallback, calls its onLoadMore and reloads; onRefresh is called when the request
 * succeeds or fails. A scroll listener sums vertical movement and reports the total to
 * scrollListener.
 */
package com.ellano.wallpaperfemale.ui.fragment;

import android.support.v7.widget.RecyclerView;

import com.pritedex.base.adapter.LoadMoreAdapter;
import com.pritedex.base.callback.RequestCallback;
import com.pritedex.base.listener.ScrollYListener;
import com.pritedex.base.fragment.BaseListNoRefreshFragment;
import com.pritedex.base.util.DensityUtil;
import com.ellano.wallpaperfemale.http.WallpaperApiClient;
import com.ellano.wallpaperfemale.bean.PictureSearchListData;
import com.ellano.wallpaperfemale.callback.PageCallback;
import com.ellano.wallpaperfemale.ui.adapter.FragmentHomeAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentNoDataList extends BaseListNoRefreshFragment {

    @Override
    public boolean isShowTitle() {
        return false;
    }

    /**
     * Running sum of dy from onScrolled, so it measures scrolling since the listener was added
     * rather than an absolute position.
     */
    private int scrollOffset;

    private RecyclerView recyclerView;

    private PageCallback listener;

    ScrollYListener scrollListener;

    private List<PictureSearchListData.InfoBean> pictures = new ArrayList<>();

    @Override
    protected void initUI() {
        int horPadding = DensityUtil.dp2px(mActivity, 4);
        recyclerView = listHelper.getRecyclerView();
        // 4dp of padding is applied on the left side only.
        recyclerView.setPadding(horPadding, 0, 0, 0);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                if (scrollListener != null)
                    scrollListener.onScrollY(scrollOffset);
            }
        });
    }

    @Override
    public int getLayoutType() {
        return 2;
    }

    @Override
    public int getSpanCount() {
        return 3;
    }

    @Override
    public LoadMoreAdapter getAdapter() {
        return new FragmentHomeAdapter(mActivity, pictures, 1);
    }

    @Override
    public void initData() {
        WallpaperApiClient.getInstance().getGuessYouLike(mActivity, true, new RequestCallback<PictureSearchListData>() {
            @Override
            public void onSuccess(PictureSearchListData data) {
                // The caller is notified before the reply is checked, so an empty or missing reply
                // still ends its indicator while the previous pictures stay in place.
                if (listener != null)
                    listener.onRefresh();
                if (data != null && data.getData() != null && data.getData().getInfo() != null && data.getData().getInfo().size() > 0) {
                    pictures.clear();
                    pictures.addAll(data.getData().getInfo());
                    // Only one batch is ever fetched, so loading is marked finished right away and
                    // no load-more is offered.
                    listHelper.setLoadEnd(true);
                    listHelper.notifyAdapterChanged();
                    listHelper.hideFooter();
                }
            }

            @Override
            public void onFail(String message) {
                if (listener != null)
                    listener.onRefresh();
            }
        });
    }

    public void setListener(PageCallback listener) {
        this.listener = listener;
        // onLoadMore is called before the request so the parent shows its indicator while initData
        // runs.
        if (listener != null)
            listener.onLoadMore();
        initData();
    }
}
