package com.pritedex.base.listener;

/**
 * A search was started with the given key.
 */
public interface SearchListener {
    /**
     * key is the search text as entered.
     */
    void onSearch(String key);
}
