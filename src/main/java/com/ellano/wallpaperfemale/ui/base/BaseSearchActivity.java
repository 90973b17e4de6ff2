/*
 * Search screens share this title bar: after the parent onCreate runs, a SearchTitleBar is bound
 * to the activity and each keyboard search is passed to the subclass's onSearch.
 */
package com.ellano.wallpaperfemale.ui.base;

import android.os.Bundle;

import com.pritedex.base.listener.SearchListener;
import com.ellano.wallpaperfemale.R;

/**
 * <p>描述：搜索类Activity的统一基类</p>
 */
public abstract class BaseSearchActivity extends MyBaseActivity {
    public SearchTitleBar searchBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchBar = new SearchTitleBar(this);
        searchBar.setSearchListener(new SearchListener() {
            @Override
            public void onSearch(String key) {
                BaseSearchActivity.this.onSearch(key);
            }
        });
    }

    /**
     * Gets the typed text, or "" when the box is empty.
     */
    protected abstract void onSearch(String key);

    @Override
    public int getTitleLayoutId() {
        return R.layout.title_search;
    }


}
