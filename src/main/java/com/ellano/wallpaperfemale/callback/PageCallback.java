/*
 * Lets a listener react to a refresh request and to a load-more request.
 */
package com.ellano.wallpaperfemale.callback;

/**
 * 分页回调
 * 
 */
public interface PageCallback{
	void onRefresh();
	void onLoadMore();
}
