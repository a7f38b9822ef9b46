package com.zd.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

import lib.core.app.util.ImageUtils;

/**
 * Pictures as JPEG bytes for upload and sharing.
 */
public class BitmapUtils {

    /** compressImage keeps lowering the quality until the JPEG is at most this many bytes. */
    public static final int MAX_UPLOAD_BYTES = 200 * 1024;

    public static byte[] toBytes(Bitmap bitmap) {
        return toJpeg(bitmap, 100);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        return toBytes(bitmap);
    }

    /** The picture shrunk to ImageUtils.MAX_SIDE at most, as JPEG of quality 80. */
    public static byte[] compress(Bitmap bitmap) {
        return toJpeg(ImageUtils.compress(bitmap), 80);
    }

    /** As compress, then lower quality until the bytes fit MAX_UPLOAD_BYTES (quality 10 at least). */
    public static byte[] compressImage(Bitmap bitmap) {
        Bitmap small = ImageUtils.compress(bitmap);
        int quality = 90;
        byte[] bytes = toJpeg(small, quality);
        while (bytes != null && bytes.length > MAX_UPLOAD_BYTES && quality > 10) {
            quality -= 10;
            bytes = toJpeg(small, quality);
        }
        return bytes;
    }

    public static Bitmap decodeFile(File file) {
        return file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    private static byte[] toJpeg(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
