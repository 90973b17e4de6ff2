package com.pritedex.base.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pritedex.base.AppBootstrap;
import com.pritedex.base.R;
import com.pritedex.base.TitleBar;
import com.pritedex.base.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Activity基类：标题栏（默认{@link R.layout#base_title}）在上，{@link #getLayoutId()}的内容在下
 * <p>
 * 子类在super.onCreate之后自行调用{@link #initData()}，基类不调用
 */
public abstract class BaseActivity extends BaseSlideActivity {

    protected Activity mActivity;
    /**
     * 默认标题栏对象；不显示标题栏或使用{@link #getTitleLayoutId()}的自定义标题栏时为null
     */
    protected TitleBar titleBar;
    /**
     * 标题栏视图（默认或自定义布局），不显示标题栏时为null
     */
    private View titleView;
    /**
     * Holds the body and, on top of it, at most one overlay (loading or load failure).
     */
    private FrameLayout contentFrame;
    private View overlayView;
    private AnimationDrawable loadingAnimation;
    /**
     * EventBus 3 throws on register when the class has no @Subscribe method, so only such classes
     * are registered.
     */
    private boolean eventBusRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before any view is built below.
        super.onCreate(savedInstanceState);
        mActivity = this;
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (isShowTitle()) {
            // 0 selects the default title layout; only that one gets a TitleBar.
            int layout = getTitleLayoutId() != 0 ? getTitleLayoutId() : R.layout.base_title;
            // Inflating against root keeps the layout's own layout_ attributes; the view is
            // attached on the next line.
            titleView = LayoutInflater.from(this).inflate(layout, root, false);
            root.addView(titleView);
            if (layout == R.layout.base_title) {
                titleBar = new TitleBar(this, titleView);
            }
            // As in BaseFragment: from KitKat on the title also covers the status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // For example, a 144 px title and a 72 px status bar give a 216 px title view.
                titleView.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.height_of_title)
                        + DensityUtil.getStatusBarHeight(this);
            }
        }
        contentFrame = new FrameLayout(this);
        // Height 0 with weight 1: the body takes all the space left under the title.
        root.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Attached first, so the body is child 0 and overlays added later are drawn above it.
        LayoutInflater.from(this).inflate(getLayoutId(), contentFrame, true);
        setContentView(root);

        // Nothing in the base hides this; the subclass calls hideLoading once its data is shown.
        if (isShowLoadingView()) {
            showLoading();
        }
        // getMethods() sees only public methods, inherited ones included, so a non-public
        // @Subscribe method does not lead to registration.
        if (hasSubscribeMethod()) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause checks the same flag, so the analytics calls stay paired while the flag does not
        // change.
        if (AppBootstrap.analyticsEnabled) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (AppBootstrap.analyticsEnabled) {
            MobclickAgent.onPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register from onCreate, only for an activity that was registered.
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
        }
    }

    private boolean hasSubscribeMethod() {
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the loading layout over the body until {@link #hideLoading()}.
     */
    protected void showLoading() {
        showOverlay(R.layout.jj_loading_layout);
        // The cast needs R.drawable.loading to be an animation drawable, or it throws
        // ClassCastException.
        ImageView iv = (ImageView) overlayView.findViewById(R.id.base_loading_image);
        iv.setImageResource(R.drawable.loading);
        loadingAnimation = (AnimationDrawable) iv.getDrawable();
        loadingAnimation.start();
    }

    /**
     * Shows the load-failure layout over the body; a tap on it runs retry.
     */
    protected void showLoadFail(View.OnClickListener retry) {
        showOverlay(R.layout.jj_loading_fail_layout);
        // The overlay stays until the listener hides it; the tap does not remove it.
        overlayView.setOnClickListener(retry);
    }

    /**
     * Removes the loading or load-failure overlay, if one is shown.
     */
    protected void hideLoading() {
        // Stops the animation before dropping it; the failure overlay has none, so this may
        // already be null.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
        if (overlayView != null) {
            contentFrame.removeView(overlayView);
            overlayView = null;
        }
    }

    private void showOverlay(int layoutRes) {
        // Only one overlay at a time: any current one is removed first.
        hideLoading();
        overlayView = LayoutInflater.from(this).inflate(layoutRes, contentFrame, false);
        // Clickable, so touches do not reach the body below.
        overlayView.setClickable(true);
        contentFrame.addView(overlayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * @return 标题栏视图（默认或{@link #getTitleLayoutId()}的布局），不显示标题栏时为null
     */
    public View getTitleBar() {
        return titleView;
    }

    /**
     * @return 自定义标题栏布局，0表示使用默认的{@link R.layout#base_title}
     */
    public int getTitleLayoutId() {
        return 0;
    }

    public boolean isShowTitle() {
        return true;
    }

    /**
     * 是否在创建时显示加载中视图（{@link #hideLoading()}隐藏）
     */
    protected boolean isShowLoadingView() {
        return false;
    }

    public boolean isFullScreen() {
        return false;
    }

    /**
     * No screen of the app requires a login here; the base applies no login gate.
     */
    protected boolean needsLogin() {
        return false;
    }

    public abstract int getLayoutId();

    public abstract void initData();
}
