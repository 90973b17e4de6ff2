/*
 * Each instance holds one URL, target folder, file name and listener. start calls onPrepare on the
 * caller's thread, then runs download on a new thread. download makes a blocking GET with a fresh
 * OkHttpClient and streams the body to the file in 8 KB chunks, reporting progress as it goes. The
 * response is closed whether the download succeeds or fails.
 */
package com.pritedex.base.util.download;

import com.pritedex.base.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL into dir/fileName on a background thread. The listener is called from that
 * thread: onPrepare, onStart with the size, onProgress in percent, then onFinish or onFail.
 */
public class FileDownloader {

    private final String url;
    private final String dir;
    private final String fileName;
    private final DownloadListener listener;

    public FileDownloader(String url, String dir, String fileName, DownloadListener listener) {
        this.url = url;
        this.dir = dir;
        this.fileName = fileName;
        this.listener = listener;
    }

    public void start() {
        // onPrepare runs synchronously on the thread that called start, before the worker thread
        // exists.
        listener.onPrepare();
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
    }

    private void download() {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, fileName);
        Response response = null;
        try {
            // execute blocks this worker thread until the response headers arrive. Each download
            // builds its own client with default settings.
            response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful()) {
                listener.onFail("HTTP " + response.code());
                return;
            }
            ResponseBody body = response.body();
            // contentLength is -1 when the server sends no length, and onStart receives that value
            // as it is.
            long size = body.contentLength();
            listener.onStart(size);
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long current = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    // Progress is reported only for a known positive size, which also avoids
                    // dividing by zero. For example, 4096 of 8192 bytes gives 4096*100/8192 = 50.
                    // Computing in long stops large files from overflowing int.
                    if (size > 0) {
                        listener.onProgress(current, (int) (current * 100 / size));
                    }
                }
            } finally {
                // Closing the stream before onFinish means the file is fully written when its path
                // is reported.
                out.close();
            }
            listener.onFinish(file.getAbsolutePath());
        } catch (IOException e) {
            // On an I/O error the partly written file is deleted before onFail is called.
            file.delete();
            listener.onFail(e.getMessage());
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }
}
