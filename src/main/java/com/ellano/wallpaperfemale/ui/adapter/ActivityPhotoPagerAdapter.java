/*
 * Shows a list of image URLs as zoomable pages in a ViewPager, followed by one extra page that
 * only shows a gray logo. Each image page inflates a layout with a PhotoView, a reload text and a
 * progress layout. A Glide request made through GlideUtil switches these views on success or
 * failure, and the reload text sends the same request again. When the page for the last image is
 * built, the load-more listener is told, so the caller can append URLs and call
 * notifyDataSetChanged. Tapping an image reports its index to the tap listener.
 */
package com.ellano.wallpaperfemale.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pritedex.base.listener.OnItemClickListener;
import com.pritedex.base.util.glide.GlideUtil;
import com.ellano.wallpaperfemale.R;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 大图浏览器大图切换adapter
 */
public class ActivityPhotoPagerAdapter extends PagerAdapter {
    /**
     * Optional; when null, reaching the last image triggers nothing.
     */
    private LoadMoreListener loadMoreListener;
    private final Activity activity;
    /**
     * Held by reference and not copied, so URLs the caller appends show up after
     * notifyDataSetChanged; a null list gives no pages at all.
     */
    private final List<String> imageUrls;
    /**
     * Optional; receives the index of the tapped image.
     */
    private OnItemClickListener tapListener;

    public void setTapListener(OnItemClickListener tapListener) {
        this.tapListener = tapListener;
    }

    public ActivityPhotoPagerAdapter(Activity activity, List<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView;
        // The last index is the extra page after the images: with 10 URLs, getCount() is 11 and
        // index 10 shows the gray logo instead of loading anything.
        if(position == getCount() - 1){
            ImageView imageView= new ImageView(activity.getApplicationContext());
            itemView = imageView;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.logo_gray);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }else{
            /**接近本页底部,开始加载更多**/
            if(position >= getCount() - 2 && loadMoreListener != null){
               // The trailing index is handled above, so this runs only for index getCount() - 2,
               // the last image; with 10 URLs that is index 9.
               loadMoreListener.onLoadMore();
            }
            itemView = LayoutInflater.from(activity).inflate(R.layout.photo_pager_item, container, false);
            final PhotoView photoView = (PhotoView) itemView.findViewById(R.id.ppi_image);
            final TextView reloadText = (TextView)itemView.findViewById(R.id.ppi_reload);
            final View progressLayout = itemView.findViewById(R.id.ppi_progressBar_layout);
            // The progress layout stays visible until the listener below hides it, on either
            // outcome.
            progressLayout.setVisibility(View.VISIBLE);
            final RequestListener<String, GlideDrawable> listener = new RequestListener<String, GlideDrawable>(){
                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                    reloadText.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.GONE);
                    // Returning false lets Glide still run its own failure handling on the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    reloadText.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.GONE);
                    photoView.setImageDrawable(resource);
                    // Returning true tells Glide the result is handled, so the drawable is put on
                    // the PhotoView here and not by the target.
                    return true;
                }
            };
            /**glide加载图片**/
            GlideUtil.getInstance().loadImage(activity, imageUrls.get(position), photoView, R.drawable.trans, true, true, listener);
            // A retry reuses the same URL, view and listener, so a second failure shows the reload
            // text again.
            reloadText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressLayout.setVisibility(View.VISIBLE);
                    reloadText.setVisibility(View.GONE);
                    GlideUtil.getInstance().loadImage(activity, imageUrls.get(position), photoView, R.drawable.trans, true, true, listener);
                }
            });
            /**图片点击监听**/
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener(){
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if(tapListener != null){
                        // Reports the adapter index, which for image pages equals the index in
                        // imageUrls.
                        tapListener.onItemClick(position);
                    }
                }
            });
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The page view itself is the key object, which matches the identity check in
        // isViewFromObject and the cast in destroyItem.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Adds one for the trailing logo page.
        return imageUrls == null ? 0 : imageUrls.size() + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager discard and rebuild every page on notifyDataSetChanged.
        // After URLs are appended, the old logo index becomes an image page and the logo moves to
        // the new end.
        return POSITION_NONE;
    }

    /**加载更多回调**/
    public interface LoadMoreListener{
        void onLoadMore();
    }
}
