package com.lannelia.hrtraceapp.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Prepares a picture file for upload.
 */
public class ImageUtils {
    private static final int MAX_SIZE = 1280;
    private static final int JPEG_QUALITY = 80;

    /**
     * Reads the image at path, scales it down by powers of two until neither side exceeds
     * MAX_SIZE, and returns it JPEG-compressed. Returns null when the path is null or the file is
     * not a readable image.
     */
    public static byte[] decodeFile(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sampleSize = 1;
        while (bounds.outWidth / sampleSize > MAX_SIZE || bounds.outHeight / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
