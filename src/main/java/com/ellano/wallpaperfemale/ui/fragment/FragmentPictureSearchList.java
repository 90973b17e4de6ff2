/*
 * Shows picture search results for one keyword in a paged list of 24 items per page. Results come
 * either from updateItems, which fills the list before or after the view exists, or from
 * searchPictures requests made by initData, pull-to-refresh and load-more. Each request gets a
 * SearchResultCallback whose loadMode decides whether items is cleared and whether the page number
 * is rolled back on failure. isEnd becomes true once a page returns fewer than pageSize items.
 */
package com.ellano.wallpaperfemale.ui.fragment;

import com.pritedex.base.adapter.LoadMoreAdapter;
import com.pritedex.base.callback.RequestCallback;
import com.pritedex.base.fragment.BaseListFragment;
import com.pritedex.base.util.DensityUtil;
import com.ellano.wallpaperfemale.http.WallpaperApiClient;
import com.ellano.wallpaperfemale.bean.PictureSearchListData;
import com.ellano.wallpaperfemale.ui.adapter.FragmentHomeAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentPictureSearchList extends BaseListFragment {

    private String keyword;
    /**
     * Mutated in place and never reassigned; this same list is passed to the adapter in
     * getAdapter.
     */
    private List<PictureSearchListData.InfoBean> items = new ArrayList<>();

    @Override
    public boolean isShowLoadingView() {
        return false;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * May run before initUI, when listHelper is still null; in that case it only stores the
     * items, and initUI shows them later.
     */
    public void updateItems(List<PictureSearchListData.InfoBean> items) {
        this.items.clear();
        // Resets paging so that the next load-more asks for page 2.
        page = 1;
        if (items != null) {
            this.items.addAll(items);
        }
        // 刷新适配器
        if (listHelper != null) {
            // Example: 10 supplied items with pageSize 24 gives isEnd true, so the list is marked
            // as ended.
            isEnd = this.items.size() < pageSize;
            onLoadEnd(0);
        }
    }

    @Override
    protected void initUI() {
        // Set before the isEnd check below, so items supplied early by updateItems are compared
        // against 24.
        pageSize = 24;
        int paddingStart = DensityUtil.dp2px(mActivity, 4f);
        listHelper.getRecyclerView().setPadding(paddingStart, 0, 0, 0);
        if (items.size() != 0) { // 说明已经有人给过数据了，那就不用再请求了
            isEnd = items.size() < pageSize;
            onLoadEnd(0);
        }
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
    public void initData() {
        // Skips the request when updateItems has already supplied results.
        if (items.size() == 0) {
            page = 1;
            WallpaperApiClient.getInstance().searchPictures(mActivity, true, keyword, page, pageSize, new SearchResultCallback(0));
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        WallpaperApiClient.getInstance().searchPictures(mActivity, false, keyword, page, pageSize, new SearchResultCallback(1));
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; onFail with loadMode 2 decrements it, so a retry asks
        // for the same page.
        page++;
        WallpaperApiClient.getInstance().searchPictures(mActivity, false, keyword, page, pageSize, new SearchResultCallback(2));
    }

    @Override
    public LoadMoreAdapter getAdapter() {
        return new FragmentHomeAdapter(mActivity, items, 1);
    }

    @Override
    public String getPageName() {
        return "图片搜索列表";
    }

    /**
     * Handles one search response. loadMode picks the clearing rule and is passed through to
     * onLoadStart and onLoadEnd.
     */
    class SearchResultCallback implements RequestCallback<PictureSearchListData> {

        // 0 首次加载，1 刷新，2 加载更多
        private final int loadMode;

        SearchResultCallback(int loadMode) {
            this.loadMode = loadMode;
            // The first load calls no onLoadStart, but onLoadEnd still runs for it.
            if (loadMode != 0) {
                onLoadStart(loadMode);
            }
        }

        @Override
        public void onSuccess(PictureSearchListData data) {
            if (data != null && data.getData() != null && data.getData().getInfo() != null) {
                // First load and refresh replace the list, while load-more appends to it. A null
                // response leaves items as they are and only marks the end.
                if (loadMode == 0 || loadMode == 1) {
                    items.clear();
                }
                List<PictureSearchListData.InfoBean> list = data.getData().getInfo();
                isEnd = list.size() < pageSize;
                items.addAll(list);
            } else {
                isEnd = true;
            }
            onLoadEnd(loadMode);
        }

        @Override
        public void onFail(String errorMsg) {
            onLoadEnd(loadMode);
            // The fail view appears only when the first load fails with nothing shown.
            if (loadMode == 0 && items.size() == 0) {
                showLoadFail();
            }
            if (loadMode == 2) {
                page--;
            }
            DensityUtil.showToast(mActivity, errorMsg);
        }
    }
}
