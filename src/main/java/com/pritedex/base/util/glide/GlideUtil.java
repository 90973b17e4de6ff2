package com.pritedex.base.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;

/**
 * Image loading through Glide.
 */
public class GlideUtil {

    private static GlideUtil instance;

    public static GlideUtil getInstance() {
        if (instance == null) {
            instance = new GlideUtil();
        }
        return instance;
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        // Glide.with ties the load to the lifecycle of an Activity context; with the application
        // context it runs until done.
        Glide.with(context).load(url).into(imageView);
    }

    public void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).into(imageView);
    }

    /**
     * @param cacheOnDisk     keep the image in the disk cache
     * @param skipMemoryCache keep the image out of the memory cache
     */
    public void loadImage(Context context, String url, ImageView imageView, int placeholder, boolean cacheOnDisk,
                          boolean skipMemoryCache, RequestListener<String, GlideDrawable> listener) {
        // ALL keeps both the source and the resized image on disk; NONE fetches again unless the
        // memory cache has it.
        Glide.with(context).load(url).placeholder(placeholder)
                .diskCacheStrategy(cacheOnDisk ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                .skipMemoryCache(skipMemoryCache).listener(listener).into(imageView);
    }

    /**
     * An avatar, cropped to a circle; the placeholder also shows when the load fails.
     */
    public void loadHeadImage(Context context, String url, final ImageView imageView, int placeholder) {
        // centerCrop fills the view's size; setCircular then uses the shorter side as the
        // diameter.
        Glide.with(context).load(url).asBitmap().centerCrop().placeholder(placeholder).error(placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Only the loaded bitmap is made circular; the placeholder and error
                        // images are shown as they are.
                        RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                        circle.setCircular(true);
                        imageView.setImageDrawable(circle);
                    }
                });
    }

    /**
     * Loads the full-size bitmap and waits for it, so it must run off the main thread. Returns
     * null when the load fails.
     *
     * @param cacheOnDisk     keep the image in the disk cache
     * @param skipMemoryCache keep the image out of the memory cache
     */
    public Bitmap loadBitmap(Context context, String url, boolean cacheOnDisk, boolean skipMemoryCache) {
        try {
            // The application context keeps a waiting load independent of any Activity.
            // SIZE_ORIGINAL decodes at the source size, so large images take much memory.
            return Glide.with(context.getApplicationContext()).load(url).asBitmap()
                    .diskCacheStrategy(cacheOnDisk ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                    .skipMemoryCache(skipMemoryCache)
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            e.printStackTrace();
            // Glide throws when get is called on the main thread; that also ends here as null.
            return null;
        }
    }
}
