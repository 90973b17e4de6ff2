package com.pritedex.base.util.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and clearing of Glide's caches.
 */
public class GlideCacheUtil {

    private final Context context;

    private GlideCacheUtil(Context context) {
        // The application context, so the helper never keeps an Activity alive.
        this.context = context.getApplicationContext();
    }

    /** A new one for the given context each call (a kept one would hold an earlier application's context). */
    public static GlideCacheUtil getInstance(Context context) {
        return new GlideCacheUtil(context);
    }

    /**
     * Size of the disk cache in megabytes, e.g. "12.3M" or "0M".
     */
    public String getCacheSize() {
        // For example 12900000 bytes / 1048576 = 12.30, shown as "12.3M".
        double mb = folderSize(Glide.getPhotoCacheDir(context)) / 1024.0 / 1024.0;
        // At most one decimal and no trailing zero: 12.0 gives "12M". The decimal mark follows the
        // default locale.
        return new DecimalFormat("0.#").format(mb) + "M";
    }

    /**
     * Clears the memory cache now (call it on the main thread) and the disk cache on a worker thread.
     */
    public void clearCache() {
        Glide.get(context).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Glide rejects clearDiskCache on the main thread, hence the new thread.
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    private long folderSize(File file) {
        // A missing cache folder counts as 0.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable folder, which then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }
}
