/*
 * Shows a list of image URLs as full-size swipeable pages in a ViewPager it creates itself, and
 * advances one page every SCROLL_INTERVAL once start() has been called. setDataList copies the
 * URLs and installs a fresh adapter, and each page loads its image through GlideUtil with the
 * Activity given to init, so init should come before setDataList. One scrollTask runnable, posted
 * on this view, drives the auto-advance. Each place that posts it removes it first, so at most one
 * copy is queued. Touch-up and re-attach re-arm it only when started is set. Listener fields are
 * read when events happen, so they can be set in any order.
 */
package com.pritedex.base.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pritedex.base.listener.OnItemClickListener;
import com.pritedex.base.listener.OnMyPageChangeListener;
import com.pritedex.base.listener.OnStateChangeListener;
import com.pritedex.base.util.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：每页一张网络图片，自动翻页，报告点击位置、页面切换与触摸状态
 * <p>
 * 用法：{@link #init(Activity)}、{@link #setDataList(List)}、{@link #start()}
 */
public class AdvertViewGroup extends FrameLayout {
    /**
     * Time each page stays before the banner moves on, in ms.
     */
    private static final long SCROLL_INTERVAL = 4000;

    /**
     * Created by initPager in every constructor, so it is never null once the view exists.
     */
    private ViewPager viewPager;
    /**
     * Owned copy of the caller's URLs that the adapter reads live; it changes only in setDataList,
     * just before a new adapter is set.
     */
    private final List<String> dataList = new ArrayList<>();
    /**
     * Handed to GlideUtil for each page and null until init is called.
     */
    private Activity activity;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
    private OnStateChangeListener touchListener;
    private OnItemClickListener itemClickListener;
    private OnMyPageChangeListener pageChangeListener;
    /**
     * Set by start(); auto-scroll pauses while touched or detached and resumes afterwards.
     */
    private boolean started;

    /**
     * Moves to the next page, from the last back to the first, and schedules itself again.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one page there is nothing to move to, but the task still re-posts
            // itself below, so it starts moving once more URLs arrive.
            int count = dataList.size();
            if (count > 1) {
                // Example with 3 pages: from item 2, (2 + 1) % 3 = 0 wraps to the first page, and
                // smooth scrolling is off for that step, so the pager jumps instead of scrolling
                // back across every page.
                int next = (viewPager.getCurrentItem() + 1) % count;
                viewPager.setCurrentItem(next, next != 0);
            }
            // Posting again every time keeps the loop alive until removeCallbacks on touch-down or
            // detach stops it.
            postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public AdvertViewGroup(Context context) {
        super(context);
        initPager(context);
    }

    public AdvertViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPager(context);
    }

    public AdvertViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPager(context);
    }

    /**
     * Shared by all three constructors: the pager fills this frame, and its page-selected events
     * go to pageChangeListener when one is set.
     */
    private void initPager(Context context) {
        viewPager = new ViewPager(context);
        addView(viewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }
        });
    }

    /**
     * @param activity 加载图片用
     */
    public void init(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param imageType 1 裁剪铺满（CENTER_CROP），其他值拉伸铺满（FIT_XY）
     */
    public void setImageType(int imageType) {
        // Any value other than 1, including 0 or a negative one, gives FIT_XY; only pages created
        // after this call use the new scale type.
        scaleType = imageType == 1 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_XY;
    }

    /**
     * @param imageUrls 图片地址，按显示顺序
     */
    public void setDataList(List<String> imageUrls) {
        dataList.clear();
        dataList.addAll(imageUrls);
        // A new adapter makes the pager rebuild its pages from the new list; an empty list gives
        // zero pages.
        viewPager.setAdapter(new AdvertAdapter());
    }

    /**
     * 开始自动轮播
     */
    public void start() {
        // Removing before posting means repeated calls still leave a single queued task, so the
        // interval restarts instead of doubling the speed.
        started = true;
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, SCROLL_INTERVAL);
    }

    /**
     * @param listener 按下时收到true，抬起或取消时收到false
     */
    public void setOnTouchListen(OnStateChangeListener listener) {
        this.touchListener = listener;
    }

    public void setOnItemClickListen(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnMyPageChangeListener(OnMyPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Events are only observed here and always passed to super, so the pager still gets them
        // for swiping and page clicks.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Pausing on touch-down keeps an automatic page change from fighting the user's
                // drag; this also runs before start() and has no effect then.
                removeCallbacks(scrollTask);
                if (touchListener != null) {
                    touchListener.onStateChange(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) {
                    touchListener.onStateChange(false);
                }
                // Only resumes if start() was called, so touching a banner that was never started
                // does not begin auto-scroll.
                if (started) {
                    removeCallbacks(scrollTask);
                    postDelayed(scrollTask, SCROLL_INTERVAL);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the task but left started set, so re-attaching brings back the
        // auto-advance with a full interval.
        if (started) {
            removeCallbacks(scrollTask);
            postDelayed(scrollTask, SCROLL_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the auto-advance while the view is off the window; onAttachedToWindow restores it.
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    /**
     * Builds one ImageView per position on demand and removes it when the pager lets it go, so an
     * image is loaded again each time its page is recreated.
     */
    private class AdvertAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(scaleType);
            // position is captured when the page is made; because a data change installs a new
            // adapter, it stays correct for that page's life.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // dataList.get(position) is reached only for positions the pager asks for, which are
            // below getCount.
            GlideUtil.getInstance().loadImage(activity, dataList.get(position), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
