/*
 * Adds an items list, empty for each new instance, to BaseListFragment.
 */
package com.pritedex.base.fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的列表页面
 *
 * @param <V> 列表数据项类型
 */
public abstract class BaseListSimpleFragment<T, V> extends BaseListFragment
{

    protected List<V> items = new ArrayList<V>();

}
