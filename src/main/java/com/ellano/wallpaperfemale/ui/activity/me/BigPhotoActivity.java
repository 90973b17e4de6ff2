/*
 * Shows a list of photo strings full screen in a swipeable pager, starting at a given index, with
 * a (current/total) counter in the toolbar. start packs the list and index into the intent, and
 * initPager reads them back, sets up PhotoPagerAdapter and keeps the counter in step with page
 * changes. The screen closes on the back icon, on tapping a photo, or on reaching the adapter's
 * last position.
 */
package com.ellano.wallpaperfemale.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritedex.base.activity.BaseSlideActivity;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.ui.adapter.PhotoPagerAdapter;
import com.pritedex.base.widget.PhotoViewPager;

import java.util.ArrayList;

/**
 * 图片放大展示
 */
public class BigPhotoActivity extends BaseSlideActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.ll_toolbar)
    LinearLayout mLlToolbar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.view_pager)
    PhotoViewPager mViewPager;

    private ArrayList<String> photoList;
    private int currentIndex;

    /**
     * photoList must be non-null, because initPager calls size() on it with no null check.
     */
    public static void start(Context context, ArrayList<String> photoList, int currentIndex) {
        Intent intent = new Intent(context, BigPhotoActivity.class);
        intent.putStringArrayListExtra("BigPhotoKey", photoList);
        intent.putExtra("PhotoIndexKey", currentIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_photo);
        ButterKnife.bind(this);
        initPager();
    }

    private void initPager() {
        photoList = getIntent().getStringArrayListExtra("BigPhotoKey");
        // A missing index falls back to 0, the first photo.
        currentIndex = getIntent().getIntExtra("PhotoIndexKey", 0);
        final PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, photoList);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(currentIndex);
        // The counter is one-based: index 2 in a list of 5 shows (3/5).
        mTvTitle.setText("(" + (currentIndex + 1) + "/" + photoList.size() + ")");
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 滑到最后一页时关闭
                if (position == adapter.getCount() - 1) {
                    finish();
                    // Passing 0 as the enter animation and slide_left_out as the exit lets this
                    // screen slide out with no entering animation.
                    BigPhotoActivity.this.overridePendingTransition(0, R.anim.slide_left_out);
                    return;
                }
                currentIndex = position;
                mTvTitle.setText("(" + (currentIndex + 1) + "/" + photoList.size() + ")");
            }
        });
        // Keeps every page loaded so swiping back and forth does not rebuild pages.
        mViewPager.setOffscreenPageLimit(photoList.size());
        adapter.setTapListener(new PhotoPagerAdapter.PhotoTapListener() {
            @Override
            public void onPhotoTap() {
                finish();
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
