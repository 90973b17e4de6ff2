/*
 * A lazily created single instance that builds time-based file names and writes bitmaps as JPEG or
 * PNG at quality 100. saveJpg and savePng both go through save, which creates the folder when
 * absent, does nothing for a null bitmap and closes any stream it opened.
 */
package com.pritedex.base.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Names and writes picture files. saveJpg/savePng create the folder when needed; a failed write
 * leaves no file.
 */
public class ImageFileHelper {

    private static ImageFileHelper instance;

    public static ImageFileHelper getInstance() {
        if (instance == null) {
            instance = new ImageFileHelper();
        }
        return instance;
    }

    public String getJpgFileName() {
        // The name is the current time in milliseconds, so two names taken in the same millisecond
        // are equal, and a second save under that name overwrites the first file.
        return System.currentTimeMillis() + ".jpg";
    }

    public String getPngFileName() {
        return System.currentTimeMillis() + ".png";
    }

    public void saveJpg(String dir, String name, Bitmap bitmap) {
        save(dir, name, bitmap, Bitmap.CompressFormat.JPEG);
    }

    public void savePng(String dir, String name, Bitmap bitmap) {
        save(dir, name, bitmap, Bitmap.CompressFormat.PNG);
    }

    private void save(String dir, String name, Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return;
        }
        File folder = new File(dir);
        // The result is ignored; mkdirs does nothing when the folder already exists.
        folder.mkdirs();
        File file = new File(folder, name);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality; PNG is lossless and ignores the value.
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // Removes whatever was created when opening the file throws.
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
