/*
 * Wraps a ViewPager that holds three FragmentHomeChild pages, with list types 0, 1 and 2 in that
 * order. The constructor binds the pager from the given view and then builds the pages, so that
 * view must contain the viewpager id. selectPage moves the pager to a page. dispatchToCurrent
 * looks up the page at the pager's current index and asks it to refresh.
 */
package com.ellano.wallpaperfemale.ui;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pritedex.base.adapter.TabPagerAdapter;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.callback.PageCallback;
import com.ellano.wallpaperfemale.ui.fragment.FragmentHomeChild;

import java.util.ArrayList;
import java.util.List;

public class HomeScrollModel {

    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    private List<FragmentHomeChild> fragments;
    private final FragmentManager fragmentManager;
    private final android.support.v4.view.ViewPager.SimpleOnPageChangeListener pageChangeListener;

    public HomeScrollModel(FragmentManager fragmentManager, View pageView, ViewPager.SimpleOnPageChangeListener pageChangeListener) {
        // Binding must come before initPages, which reads mViewPager.
        ButterKnife.bind(this,pageView);

        this.fragmentManager=fragmentManager;
        this.pageChangeListener=pageChangeListener;
        initPages();
    }


    /**
     * 初始化页面
     */
    private void initPages() {
        //添加子fragment
        fragments=new ArrayList<FragmentHomeChild>();
        FragmentHomeChild fragment0=new FragmentHomeChild();
        fragment0.setListType(0);

        FragmentHomeChild fragment1=new FragmentHomeChild();
        fragment1.setListType(1);

        FragmentHomeChild fragment2=new FragmentHomeChild();
        fragment2.setListType(2);

        fragments.add(fragment0);
        fragments.add(fragment1);
        fragments.add(fragment2);

        // A limit of 3 keeps every page alive when it is off screen, so the fragments list and the
        // pager's pages stay in step.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new TabPagerAdapter(fragmentManager, fragments, null));
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * 选择页码
     */
    public void selectPage(int position) {
        mViewPager.setCurrentItem(position);
    }


    /**
     * 派遣给当前页,刷新
     */
    public void dispatchToCurrent(final PageCallback callback) {
        // The current item indexes the same list the adapter got, so position 1 refreshes the
        // fragment with list type 1.
        FragmentHomeChild fragmentHomeChild=fragments.get(mViewPager.getCurrentItem());
        fragmentHomeChild.refresh(callback);
    }


}
