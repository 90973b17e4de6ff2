/*
 * Shows image URLs as zoomable pages in a ViewPager, followed by one transparent blank page. Each
 * image page loads its URL through GlideUtil with a progress layout and a reload text, and the
 * reload text sends the same request again. A tap on any image tells the PhotoTapListener, without
 * saying which image was tapped. getItemPosition returns POSITION_NONE, so notifyDataSetChanged
 * rebuilds every page.
 */
package com.ellano.wallpaperfemale.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pritedex.base.util.glide.GlideUtil;
import com.ellano.wallpaperfemale.R;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter extends PagerAdapter{
    private Context context;
    /**
     * A null list still gives one page, the blank one, so getCount is never zero.
     */
    private List<String> imageUrls;
    /**
     * Optional; a tap does nothing while it is null.
     */
    private PhotoTapListener tapListener;

    public PhotoPagerAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }
    @Override
    public int getCount() {
        // One more than the URL count: with 3 URLs, indexes 0 to 2 are images and index 3 is
        // blank. A null list gives 1, which is just the blank page.
        return imageUrls == null ? 1 : imageUrls.size() + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView;
        // For a null or empty list the only index is 0, which lands here, so the image branch
        // never reads the list or takes a modulo by zero.
        if(position == getCount() - 1){
                //末尾追加一个透明的空白页
            ImageView imageView= new ImageView(context);
                itemView = imageView;
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.drawable.trans);
                // Color value 0 is fully transparent, so whatever is behind the pager shows
                // through this page.
                imageView.setBackgroundColor(0);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }else {
            itemView = LayoutInflater.from(context).inflate(R.layout.photo_pager_item, container, false);
            final PhotoView photoView = (PhotoView) itemView.findViewById(R.id.ppi_image);
            final TextView reloadText = (TextView)itemView.findViewById(R.id.ppi_reload);
            final View progressLayout = itemView.findViewById(R.id.ppi_progressBar_layout);
            progressLayout.setVisibility(View.VISIBLE);
            final RequestListener<String, GlideDrawable> listener = new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                    // A failure shows the reload text but leaves the progress layout as it is;
                    // only a success or a retry changes it.
                    reloadText.setVisibility(View.VISIBLE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    reloadText.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.GONE);
                    photoView.setImageDrawable(resource);
                    // Returning true tells Glide the result is handled, so the drawable is put on
                    // the PhotoView here.
                    return true;
                }
            };
            // In this branch position is below size, so the modulo gives position itself; with 3
            // URLs index 2 loads the third one.
            GlideUtil.getInstance().loadImage(context, imageUrls.get(position%imageUrls.size()), photoView, R.drawable.trans, true, true, listener);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener(){
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if(tapListener != null){
                        // No index is passed, so a caller that needs the current page has to ask
                        // the ViewPager.
                        tapListener.onPhotoTap();
                    }
                }
            });
            reloadText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressLayout.setVisibility(View.VISIBLE);
                    reloadText.setVisibility(View.GONE);
                    // A retry uses the same URL, view and listener as the first load.
                    GlideUtil.getInstance().loadImage(context, imageUrls.get(position % imageUrls.size()), photoView, R.drawable.trans, true, true, listener);
                }
            });
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page view itself is the key object returned by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager rebuild all pages on notifyDataSetChanged, so a changed
        // URL list moves the blank page to the new end.
        return POSITION_NONE;
    }

    public interface PhotoTapListener{
        void onPhotoTap();
    }

    public void setTapListener(PhotoTapListener tapListener) {
        this.tapListener = tapListener;
    }
}
