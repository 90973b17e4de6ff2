/*
 * Shows camera, gallery and cancel in a full-width sheet at the bottom of the screen. Camera and
 * gallery each dismiss the sheet and start an activity on the host for a result. When the host
 * passes that result on, the image arrives either as a bitmap in the camera extras or as a gallery
 * Uri, which is decoded with power-of-two subsampling. The image is then optionally cropped,
 * written at JPEG quality 90, and its absolute path is given to the listener. The listener must be
 * set before a result arrives.
 */
package com.pritedex.base.dialog;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.pritedex.base.R;
import com.pritedex.base.util.DensityUtil;
import com.pritedex.base.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照或从相册选择一张图片，（可选）裁剪成正方形后存为本地jpg文件，通过{@link OnImageSelectListener}返回路径
 * <p>
 * 所在Activity须把onActivityResult转给{@link #onActivityResult(int, int, Intent)}
 */
public class ImageSelectDialog extends BaseDialog {
    /**
     * onActivityResult ignores every other request code, so these two must not clash with the
     * host's own codes.
     */
    private static final int REQUEST_CAMERA = 0x1C01;
    private static final int REQUEST_GALLERY = 0x1C02;
    /**
     * Longest side a picked image is decoded at.
     */
    private static final int MAX_SIZE = 1280;
    /**
     * Side of the square a cropped image is scaled down to.
     */
    private static final int CROP_SIZE = 480;

    private final Activity activity;
    /**
     * False by default, so the image keeps its decoded size unless setCropEnabled(true) is called
     * before the result arrives.
     */
    private boolean cropEnabled;
    private OnImageSelectListener onImageSelectListener;

    public interface OnImageSelectListener {
        void onImageSelected(String path);
    }

    public ImageSelectDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * @param cropEnabled 为true时把图片裁剪为居中的正方形
     */
    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    public ImageSelectDialog create() {
        initDialog(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, 0);
        return this;
    }

    public void setOnImageSelectListener(OnImageSelectListener listener) {
        this.onImageSelectListener = listener;
    }

    @Override
    protected void initView(View rootView) {
        rootView.findViewById(R.id.dialog_image_select_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Without EXTRA_OUTPUT the camera returns the picture in the "data" extra, so no
                // file Uri leaves the app.
                activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            }
        });
        rootView.findViewById(R.id.dialog_image_select_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK);
                // Picks from external media images. The returned Intent carries a content Uri that
                // decode opens twice.
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(intent, REQUEST_GALLERY);
            }
        });
        rootView.findViewById(R.id.dialog_image_select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_image_select;
    }

    /**
     * Handles only this dialog's two request codes; a cancelled pick does nothing. The image is
     * saved as user_&lt;time&gt;.jpg in the picture folder (the download list skips "user" names).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns silently for foreign codes, for a non-OK result or for a null Intent, so the
        // host can pass all of its results here without filtering them.
        if ((requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY)
                || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            // The camera branch uses only the bitmap in the "data" extra and skips decode and its
            // subsampling.
            Bitmap bitmap = requestCode == REQUEST_CAMERA
                    ? (Bitmap) data.getParcelableExtra("data")
                    : decode(data.getData());
            // Either source can give null, for example when the extra is missing or the stream
            // cannot be decoded, and then no file is written.
            if (bitmap == null) {
                DensityUtil.showToast(activity, "图片读取失败");
                return;
            }
            if (cropEnabled) {
                bitmap = cropSquare(bitmap);
            }
            // If the folder still cannot be made, opening the stream below throws
            // FileNotFoundException, an IOException, so the catch shows the failure toast.
            File dir = new File(StorageUtil.getInstance().getDownloadDir(activity));
            dir.mkdirs();
            // The millisecond time gives a distinct name to picks made at different moments.
            File file = new File(dir, "user_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            // Reached only after the stream is closed, so the listener receives a complete file.
            onImageSelectListener.onImageSelected(file.getAbsolutePath());
        } catch (IOException e) {
            DensityUtil.showToast(activity, "图片读取失败");
        }
    }

    /**
     * Decodes the image at uri, halving its size until the longest side is at most MAX_SIZE.
     */
    private Bitmap decode(Uri uri) throws IOException {
        ContentResolver resolver = activity.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = resolver.openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        // E.g. for 4000x3000: 4000/1 and 4000/2 are both above 1280, but 4000/4 = 1000 is not, so
        // inSampleSize ends at 4 and the image is decoded near 1000x750.
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        // The bounds pass has consumed the first stream, so the Uri is opened again for the real
        // decode.
        options.inJustDecodeBounds = false;
        in = resolver.openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * Cuts the centred square and scales it down to CROP_SIZE when larger.
     */
    private Bitmap cropSquare(Bitmap source) {
        // E.g. 800x600 gives a 600-pixel square taken from x=100, y=0, which is then scaled to
        // 480. A side of 480 or less is kept unscaled.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        if (size > CROP_SIZE) {
            square = Bitmap.createScaledBitmap(square, CROP_SIZE, CROP_SIZE, true);
        }
        return square;
    }
}
