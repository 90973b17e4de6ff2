/*
 * Extends the platform expandable list adapter with two abstract hooks that subclasses implement
 * to create a group header view for an ExpandableListView and fill it with data.
 */
package com.pritedex.base.adapter;

import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

public abstract class BaseExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * 创建GroupItem Header
	 */
	public abstract View createGroupHeader(ExpandableListView expView);
	
	/**
	 * 绑定GroupItem Header数据
	 */
	public abstract void bindGroupHeader(ExpandableListView expView, View header, int groupPos, int childPos, int type);
}
