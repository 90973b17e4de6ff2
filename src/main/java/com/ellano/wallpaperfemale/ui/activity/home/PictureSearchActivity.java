/*
 * Runs a picture search screen that swaps three fragments in one container: a pre-search fragment,
 * a result list and a no-data view. A query arrives from the search bar through onSearch, or from
 * a fragment through onResult. Both paths go through performSearch, which stores the keyword,
 * requests page one of 24 results and moves the keyword to the front of the saved history. The
 * reply fills searchResults and picks the list or the no-data state through showFragment, which
 * records the visible one in pageState.
 */
package com.ellano.wallpaperfemale.ui.activity.home;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.pritedex.base.callback.RequestCallback;
import com.pritedex.base.util.DensityUtil;
import com.pritedex.base.util.StatisticsUtil;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.http.WallpaperApiClient;
import com.ellano.wallpaperfemale.bean.PictureSearchListData;
import com.ellano.wallpaperfemale.callback.ResultCallback;
import com.ellano.wallpaperfemale.nohttpbean.HistoryData;
import com.ellano.wallpaperfemale.ui.base.BaseSearchActivity;
import com.ellano.wallpaperfemale.ui.fragment.FragmentNoData;
import com.ellano.wallpaperfemale.ui.fragment.FragmentPictureSearchBefore;
import com.ellano.wallpaperfemale.ui.fragment.FragmentPictureSearchList;
import com.ellano.wallpaperfemale.util.EventKeys;
import com.ellano.wallpaperfemale.util.UserCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictureSearchActivity extends BaseSearchActivity implements ResultCallback {
    private FragmentPictureSearchBefore beforeFragment;
    private FragmentPictureSearchList listFragment;
    private FragmentNoData noDataFragment;

    private FragmentManager fragmentManager;
    /**
     * Shared with listFragment through updateItems; it is cleared at every successful reply before
     * new items are added.
     */
    private List<PictureSearchListData.InfoBean> searchResults = new ArrayList<>();

    /**
     * Set before the request, so that showFragment(1) can pass it to the list fragment when
     * results arrive.
     */
    private String keyword;

    /**
     * -1:没有内容   0: beforeFragment   1:listFragment   2:noDataFragment
     */
    private int pageState = -1;

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_search;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragments();
        searchBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back from the list or the no-data view returns to the pre-search fragment; only
                // from the pre-search fragment does it close the screen.
                if (pageState != 0) {
                    showFragment(0);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onSearch(String text) {
        if (!TextUtils.isEmpty(text)) {
            Map<String, String> map = new HashMap<>();
            map.put(EventKeys.inputSearchText, text);
            // Only searches typed into the search bar are counted in statistics; searches arriving
            // through onResult are not.
            StatisticsUtil.getInstance().onEvent(mActivity, EventKeys.searchEvent, map);
            performSearch(text);
        }
    }

    private void performSearch(String text) {
        if (!TextUtils.isEmpty(text)) {
            keyword = text;
            searchBar.setSearchText(text);
            // Always page 1 with 24 items; this screen requests no further pages itself.
            WallpaperApiClient.getInstance().searchPictures(mActivity, true, text, 1, 24, new SearchResultCallback());

            // A missing stored history or history list starts a new empty one.
            HistoryData localHistory = UserCache.getInstance(mActivity).getHistory();
            if (localHistory == null) {
                localHistory = new HistoryData();
            }
            List<String> historyList = localHistory.getHistoryList();
            if (historyList == null) {
                historyList = new ArrayList<>();
            }
            // Removing an existing copy first moves a repeated keyword to the front instead of
            // storing it twice.
            if (historyList.contains(keyword)) {
                historyList.remove(keyword);
            }
            // With more than seven entries, the oldest is dropped before the new keyword goes in
            // at index 0. Example: with eight saved and a new word typed, the last entry is
            // dropped and the new word becomes the first, keeping eight.
            if (historyList.size() > 7) {
                historyList.remove(historyList.size() - 1);
            }
            historyList.add(0, keyword);
            localHistory.setHistoryList(historyList);
            UserCache.getInstance(mActivity).saveHistory(localHistory);
        }
    }

    @Override
    public void onResult(String tag) {
        // Fragments pass a chosen tag here, and it is searched like typed text without the
        // statistics event.
        performSearch(tag);
    }

    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        // pageState starts at -1, so this first call always builds and shows the pre-search
        // fragment.
        showFragment(0);
    }

    /**
     * Switching to the state already shown does nothing, except on the list view: each new search
     * pushes its keyword and results into listFragment.
     */
    private void showFragment(int pageState) {
        if (this.pageState != pageState || pageState == 1) {
            this.pageState = pageState;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Each fragment is created and added once, then only hidden or shown, so it keeps its
            // views across switches; listeners are set only when a fragment is created.
            if (pageState == 0) {
                if (beforeFragment == null) {
                    beforeFragment = new FragmentPictureSearchBefore();
                    beforeFragment.setSearchListener(this);
                }
                if (!beforeFragment.isAdded()) {
                    transaction.add(R.id.ps_frameLayout, beforeFragment);
                }
                if (listFragment != null && listFragment.isAdded()) {
                    transaction.hide(listFragment);
                }
                if (noDataFragment != null && noDataFragment.isAdded()) {
                    transaction.hide(noDataFragment);
                }
                transaction.show(beforeFragment);
            } else if (pageState == 1) {
                if (listFragment == null) {
                    listFragment = new FragmentPictureSearchList();
                }
                // Keyword and results are pushed before the commit on every search that reaches
                // the list state.
                listFragment.setKeyword(keyword);
                listFragment.updateItems(searchResults);
                if (!listFragment.isAdded()) {
                    transaction.add(R.id.ps_frameLayout, listFragment);
                }
                if (beforeFragment != null && beforeFragment.isAdded()) {
                    transaction.hide(beforeFragment);
                }
                if (noDataFragment != null && noDataFragment.isAdded()) {
                    transaction.hide(noDataFragment);
                }
                transaction.show(listFragment);
            } else {
                if (noDataFragment == null) {
                    noDataFragment = new FragmentNoData();
                    noDataFragment.setTagListener(this);
                }
                if (!noDataFragment.isAdded()) {
                    transaction.add(R.id.ps_frameLayout, noDataFragment);
                }
                if (beforeFragment != null && beforeFragment.isAdded()) {
                    transaction.hide(beforeFragment);
                }
                if (listFragment != null && listFragment.isAdded()) {
                    transaction.hide(listFragment);
                }
                transaction.show(noDataFragment);
            }
            transaction.commit();
        }
    }

    class SearchResultCallback implements RequestCallback<PictureSearchListData> {

        @Override
        public void onSuccess(PictureSearchListData res) {
            searchResults.clear();
            // A null reply, null data, a null list or an empty list all count as no results and
            // show the no-data view.
            if (res != null && res.getData() != null && res.getData().getInfo() != null && res.getData().getInfo().size() > 0) {
                searchResults.addAll(res.getData().getInfo());
                showFragment(1);
            } else {
                showFragment(2);
            }
        }

        @Override
        public void onFail(String msg) {
            // A failed request only shows the message; the visible fragment and the previous
            // results stay.
            DensityUtil.showToast(mActivity, msg);
        }
    }

}
