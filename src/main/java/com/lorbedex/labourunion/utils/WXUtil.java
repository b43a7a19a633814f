/*
 * Holds the WeChat app id and turns a bitmap into thumbnail bytes, lowering the JPEG quality step
 * by step until the result fits the size cap.
 */
package com.lorbedex.labourunion.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for the WeChat SDK.
 */
public class WXUtil {

    /**
     * The app id registered with the WeChat open platform (placeholder, as in the share screens).
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * WeChat rejects a share whose thumbnail is larger than this.
     */
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    /**
     * Encodes a bitmap for WXMediaMessage.thumbData: PNG when that fits WeChat's thumbnail limit,
     * otherwise JPEG at the best quality that fits. With needRecycle the bitmap is recycled
     * afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        int quality = 90;
        // PNG is tried first; while the bytes exceed 32 KB, JPEG is tried at 90, 80 and so on down
        // to 10. E.g. PNG 120 KB, then JPEG at 90 gives 40 KB and JPEG at 80 gives 28 KB, so the
        // loop stops at 80.
        while (output.size() > THUMB_MAX_BYTES && quality > 0) {
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
            quality -= 10;
        }
        if (needRecycle) {
            // Recycling before toByteArray is fine, because the encoded bytes are already in the
            // stream.
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
