/*
 * Looks up the title bar, back button, search button and search field from the activity's current
 * layout when constructed.
 */
package com.pritedex.base;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

public class TitleBarHelper {
	
	private Activity activity;
	
	private View titleBar;
	
	private View backButton;
	private View searchButton;
	
	private EditText searchText;
	
	public TitleBarHelper(Activity activity) {
		this.activity = activity;
		
		// The activity's content view must already be set, because the lookups run here in the
		// constructor.
		initViews();
	}
	
	private void initViews() {
		titleBar = activity.findViewById(R.id.ts_base_title);
		backButton = activity.findViewById(R.id.ts_title_back);
		searchButton = activity.findViewById(R.id.ts_title_search);
		searchText = (EditText) activity.findViewById(R.id.ts_title_search_text);
	}
	
}
