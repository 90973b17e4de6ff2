/*
 * Delivers one string result to a listener through onResult.
 */
package com.ellano.wallpaperfemale.callback;

/**
 * 结果回调
 * 
 */
public interface ResultCallback{
	void onResult(String result);
}
