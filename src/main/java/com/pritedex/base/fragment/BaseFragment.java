/*
 * Builds each fragment's view once from fragment_base and hands back the same rootView on every
 * later onCreateView. Because of this, initViews, initUI, the optional first showLoading and
 * initData run only on first creation, and in that order. initViews fills the title container,
 * inflates the subclass content into contentLayout, and fills the loading, failure and tag
 * overlays from resource IDs that subclasses can override. showLoading, showLoadFail, hideLoading
 * and setTagVisible then switch which overlay is visible and record the choice in loadState. A tap
 * on the failure overlay calls initData again, and onDestroyView detaches rootView so it can be
 * handed back next time.
 */
package com.pritedex.base.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pritedex.base.R;
import com.pritedex.base.TitleBar;
import com.pritedex.base.util.DensityUtil;

/**
 * Base fragment that builds fragment_base once: a title container, a content container, and three
 * overlays (loading, load failure, empty tag). Subclasses supply the content layout, initUI
 * and initData.
 */
public abstract class BaseFragment extends BaseMostFragment {

    /**
     * 标题栏对象
     * <p>
     * <b>注意</b>：如果不是用默认的标题栏布局，
     * 即重写了{@link #getTitleLayoutRes()}且返回的资源不是{@link R.layout#base_title}标题栏布局，
     * 该对象会为空，需要自行实例化
     */
    public TitleBar titleBar;
    /**
     * 根布局初始化
     */
    public View rootView;
    /**
     * Set from getActivity on first creation, before initViews, because every inflation and the
     * TitleBar use it; it is null until then.
     */
    protected Activity mActivity;

    /**
     * The states are consecutive: none is 0, loading 1, load fail 2 and empty 3. loadState holds
     * one of them, and initLoadingViews shows only the overlay that matches it.
     */
    private final int stateNone = 0;
    private final int stateLoading = stateNone + 1;
    private final int stateLoadFail = stateLoading + 1;
    private final int stateEmpty = stateLoadFail + 1;
    /**
     * 状态：0表示三个状态都不可见
     */
    private int loadState = stateNone;
    /**
     * 加载中动画
     */
    private AnimationDrawable loadingAnimation;
    /**
     * These are the overlay containers from fragment_base, looked up in initLoadingViews. Every
     * show or hide method sets all three, so at most one of them is visible.
     */
    private LinearLayout loadingLine;
    private LinearLayout loadFailLayout;
    private LinearLayout tagLayout;
    /**
     * Holds the inflated title view, or is hidden when isShowTitle returns false.
     */
    private LinearLayout titleContainer;
    /**
     * 内容布局根视图
     * 可以通过重写{@link #getLayoutId()}来覆写内容布局视图
     */
    private LinearLayout contentLayout;

    /**
     * Since rootView is cached in a field, the view tree and everything set up on it outlives
     * onDestroyView. Only the first call inflates and initializes; later calls return the cached
     * view for the new container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 根布局只在首次创建时初始化，之后直接复用
        if (rootView == null) {
            rootView = inflater
                    .inflate(R.layout.fragment_base, null);

            // Must be set before initViews, because each inflation below uses it.
            mActivity = getActivity();
            // 初始化基本布局
            initViews();
            // initUI runs after initViews so the content views already exist. showLoading runs
            // before initData, so the loading overlay is already up when initData starts a load
            // that later calls hideLoading or showLoadFail.
            initUI();
            if (isShowLoadingView()) showLoading();
            initData();
        }

        return rootView;
    }

    /**
     * Removes rootView from its current parent so that the cached view has no parent when
     * onCreateView returns it again and a new container adds it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    /**
     * 标题栏是否存在，存在的话设置标题栏和视图
     */
    private void initTitleBar() {

        // When this is false, titleBar stays null unless a subclass sets it.
        if (isShowTitle()) {

            // 填充标题栏布局
            int layout = getTitleLayoutRes();

            // 0 is the default from getTitleLayoutRes and selects base_title.
            if (layout == 0) {
                layout = R.layout.base_title;
            }

            // 填充layout布局，并将其作为titleContainer的子视图
            View titleView = LayoutInflater.from(mActivity).inflate(layout,
                    titleContainer, false);

            // matchParent
            titleContainer.addView(titleView, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);

            // 创建默认布局的TitleBar
            if (layout == R.layout.base_title) {
                // Only the default layout gets a TitleBar, since TitleBar is built on base_title's
                // view; any other layout leaves titleBar to the subclass.
                titleBar = new TitleBar(mActivity, titleView);
            }

            // From API 19 on, the title view is made taller by the status bar height. For example,
            // a 144px height_of_title with a 72px status bar gives 216px. Lower API levels keep
            // the match-parent height given by addView.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {

                Resources mResources = getResources();
                int height = mResources.getDimensionPixelOffset(R.dimen.height_of_title);

                setTitleHeight(titleView, height + DensityUtil.getStatusBarHeight
                        (mActivity));
            }
        } else {

            // 隐藏titleContainer
            titleContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 是否存在标题栏
     * <p>
     * <b>注意</b>：如果重写本方法，返回false，不再存在标题栏，
     * 那么{@link TitleBar}对象会为空
     */
    public boolean isShowTitle() {
        return true;
    }

    /**
     * 重写本方法切换标题栏View
     * <p>
     * <b>注意</b>：如果不是用默认的标题栏布局，即重写了本方法且返回的资源不是{@link R.layout#base_title}
     * 标题栏布局，那么{@link TitleBar}对象会为空，需要自行实例化
     *
     * @return 标题View资源ID，如果为0则使用默认的{@link R.layout#base_title}
     */
    public int getTitleLayoutRes() {
        return 0;
    }

    /**
     * Only changes a view that already has layout params. Title views added through addView with a
     * width and height always have them, so the call in initTitleBar takes effect.
     */
    protected void setTitleHeight(View view, int height) {

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * @return the contentLayout
     */
    public LinearLayout getContentLayout() {
        // Null until the first onCreateView runs initViews.
        return contentLayout;
    }

    /**
     * 初始化布局视图
     */
    protected void initViews() {
        // 标题栏根视图
        titleContainer = (LinearLayout) rootView
                .findViewById(R.id.base_title_title_layout);
        // 内容布局根视图
        contentLayout = (LinearLayout) rootView
                .findViewById(R.id.base_title_content_layout);

        // 初始化titleContainer
        initTitleBar();
        // 初始化contentLayout
        initContentView();
        // 加载布局视图初始化
        initLoadingViews();
    }

    /**
     * 初始化内容布局根视图，即{@link #contentLayout}
     */
    private void initContentView() {
        // A 0 from getLayoutId leaves contentLayout empty. The content is inflated without a
        // parent, which drops its root layout params, so match-parent params are set before it is
        // added. getLayoutId is called twice and must return the same ID both times.
        if (getLayoutId() != 0) {
            View contentView = LayoutInflater.from(mActivity).inflate(
                    getLayoutId(), null);
            contentView.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            // 添加用户自定义的内容布局
            contentLayout.addView(contentView);
        }
    }

    /**
     * 初始化Loading布局视图
     */
    private void initLoadingViews() {
        // 加载动画
        loadingLine = (LinearLayout) rootView
                .findViewById(R.id.base_loading_line);
        loadFailLayout = (LinearLayout) rootView
                .findViewById(R.id.base_loading_fail);
        tagLayout = (LinearLayout) rootView.findViewById(R.id.base_tag_layout);

        // Each slot is filled only for a nonzero ID. By default the loading and failure slots get
        // the jj_ layouts, and the tag slot stays empty because getTagLayoutRes returns 0.
        if (getLoadingLayoutRes() != 0) {
            loadingLine.addView(
                    LayoutInflater.from(mActivity).inflate(
                            getLoadingLayoutRes(), loadingLine, false),
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        if (getLoadFailLayoutRes() != 0) {
            loadFailLayout.addView(
                    LayoutInflater.from(mActivity).inflate(
                            getLoadFailLayoutRes(), loadFailLayout, false),
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        if (getTagLayoutRes() != 0) {
            tagLayout.addView(
                    LayoutInflater.from(mActivity).inflate(getTagLayoutRes(),
                            tagLayout, false), LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
        }

        // Visibility follows loadState, so only the overlay of the recorded state shows.
        loadingLine.setVisibility(loadState == stateLoading ? View.VISIBLE
                : View.GONE);
        loadFailLayout.setVisibility(loadState == stateLoadFail ? View.VISIBLE
                : View.GONE);
        tagLayout
                .setVisibility(loadState == stateEmpty ? View.VISIBLE : View.GONE);

        // Giving the loading overlay a click listener makes it clickable, so taps that land on it
        // are consumed there; the handler only prints a line.
        loadingLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("mLoadingLine-click");
            }
        });

        // Tapping the base_hide_pan view hides the soft keyboard through DensityUtil.
        rootView.findViewById(R.id.base_hide_pan).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DensityUtil.hideSoftKeyboard(mActivity);
                    }
                });

        // Tapping the failure overlay retries by calling initData again.
        loadFailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

    }

    /**
     * 提供加载动画布局的资源ID，默认的加载动画资源{@link R.layout#jj_loading_layout}
     */
    public int getLoadingLayoutRes() {
        return R.layout.jj_loading_layout;
    }

    /**
     * 提供加载失败布局的资源ID，默认的加载失败资源{@link R.layout#jj_loading_fail_layout}
     */
    public int getLoadFailLayoutRes() {
        return R.layout.jj_loading_fail_layout;
    }

    /**
     * 提供数据为空，标签布局的资源ID，默认为0，即不添加标签布局
     */
    public int getTagLayoutRes() {
        return 0;
    }

    /**
     * 如果{@link #getTagLayoutRes()}设置为0，就不要调用该方法
     * <p>
     * 设置{@link #tagLayout}视图的显示或者隐藏
     */
    public void setTagVisible(boolean visible) {
        // true records the empty state and shows only the tag overlay. false hides all three
        // overlays but leaves loadState as it was.
        if (visible) {
            loadState = stateEmpty;
        }
        loadingLine.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.GONE);
        tagLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 获得内容布局视图资源
     */
    public abstract int getLayoutId();

    /**
     * Called once, after initViews and before initData.
     */
    protected abstract void initUI();

    /**
     * 重写该方法加载数据
     */
    public abstract void initData();

    /**
     * Return true to show the loading overlay when the view is created, before initData.
     */
    public boolean isShowLoadingView() {
        return false;
    }

    /**
     * 显示Loading
     */
    public void showLoading() {
        // The default loading layout's image is looked up once, given the loading drawable and
        // cached as loadingAnimation, and later calls just restart it. With a custom loading
        // layout only the visibility changes, so any animation inside it is the subclass's to run.
        loadState = stateLoading;

        if (getLoadingLayoutRes() == R.layout.jj_loading_layout) {
            if (loadingAnimation == null) {
                ImageView iv = (ImageView) rootView
                        .findViewById(R.id.base_loading_image);
                iv.setImageResource(R.drawable.loading);
                loadingAnimation = (AnimationDrawable) iv.getDrawable();
            }
            loadingAnimation.start();
        }

        loadingLine.setVisibility(View.VISIBLE);
        loadFailLayout.setVisibility(View.GONE);
        tagLayout.setVisibility(View.GONE);
    }

    /**
     * 显示加载失败
     */
    public void showLoadFail() {
        loadState = stateLoadFail;

        // The animation exists only if showLoading already ran with the default layout, hence the
        // null check.
        if (getLoadingLayoutRes() == R.layout.jj_loading_layout && loadingAnimation != null) {
            loadingAnimation.stop();
        }

        loadingLine.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.VISIBLE);
        tagLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏Loading
     */
    public void hideLoading() {
        loadState = stateNone;

        // Stops the animation whatever layout is in use, but only when it was created and is still
        // running.
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }

        loadingLine.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.GONE);
        tagLayout.setVisibility(View.GONE);
    }

}
