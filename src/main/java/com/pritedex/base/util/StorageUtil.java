package com.pritedex.base.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage. getDownloadDir is the one picture folder: pictures are
 * saved there and the download list reads it.
 */
public class StorageUtil {

    private static StorageUtil instance;

    public static StorageUtil getInstance() {
        if (instance == null) {
            instance = new StorageUtil();
        }
        return instance;
    }

    /**
     * Ends with a separator.
     */
    public String getRootDir(Context context) {
        // The folder is not created here; savePng, saveJpg and FileDownloader create it when
        // writing.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + context.getPackageName() + File.separator;
    }

    /**
     * Ends with a separator.
     */
    public String getDownloadDir(Context context) {
        // The root folder plus "picture/".
        return getRootDir(context) + "picture" + File.separator;
    }
}
