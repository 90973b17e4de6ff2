/*
 * Switches a list footer view between a loading line and an end-of-list message by toggling the
 * visibility of its child views, first showing the root if it was gone. hide and show change only
 * the root, so the child state set by the last showLoading or showLoadEnd is kept across them.
 */
package com.pritedex.base;

import android.view.View;
import android.widget.TextView;

public class LoadingFooterHelper {
	private View rootView;
	
	private View loadingLine;
	
	private TextView loadingText;
	
	private TextView loadEndText;
	
	private TextView prepareText;
	
	/**
	 * Child views are looked up once by id, so the given view must contain all four ids.
	 */
	public LoadingFooterHelper(View view) {
		rootView = view;
		loadingLine = view.findViewById(R.id.lf_loading_line);
		loadingText = (TextView) view.findViewById(R.id.lf_loading_text);
		loadEndText = (TextView) view.findViewById(R.id.lf_load_end_text);
		prepareText = (TextView) view.findViewById(R.id.lf_prepare_text);
	}
	
	public void showLoading() {
		if (rootView.getVisibility() == View.GONE) {
			show();
		}
		loadingLine.setVisibility(View.VISIBLE);
		loadEndText.setVisibility(View.GONE);
		prepareText.setVisibility(View.GONE);
	}
	
	public void showLoadEnd() {
		if (rootView.getVisibility() == View.GONE) {
			show();
		}
		loadingLine.setVisibility(View.GONE);
		loadEndText.setVisibility(View.VISIBLE);
		prepareText.setVisibility(View.GONE);
	}
	
	public void hide() {
		rootView.setVisibility(View.GONE);
	}
	
	public void show() {
		rootView.setVisibility(View.VISIBLE);
	}
}
