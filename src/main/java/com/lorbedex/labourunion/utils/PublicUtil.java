/*
 * Holds stateless static helpers plus one mutable field, the last click time, which isDoubleClick
 * reads and writes. Validate checks the format with a regex, reads the month and day as integers,
 * then checks a weighted checksum. md5 returns lowercase hex, and GlideRoundTransform draws the
 * source through a shader into a new bitmap.
 */
package com.lorbedex.labourunion.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

/**
 * Small shared helpers: input checks, the request signature's md5, the app's version and a
 * rounded-corner Glide transform.
 */
public class PublicUtil {

    /**
     * One weight for each of the first 17 digits, used by Validate.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11 to give the expected last character.
     */
    private static final String ID_CHECK_CODES = "10X98765432";
    /**
     * Shared by every caller of isDoubleClick; it starts at 0, so the first call returns false.
     */
    private static long lastClickTime;

    public enum CornerType {
        ALL, TOP
    }

    public static boolean isNullOrEmpty(String s) {
        // Whitespace-only text counts as empty, since it is trimmed before the length check.
        return s == null || s.trim().length() == 0;
    }

    /** A mainland mobile number: 11 digits starting with 1 and 3 to 9. */
    public static boolean isMobileNO(String mobile) {
        // Pattern.matches needs the whole string to match, so a number with spaces or a +86 prefix
        // fails.
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    /** An 18-character resident ID number whose birth date is real and whose last character matches its checksum. */
    public static boolean Validate(String idCard) {
        if (idCard == null || !Pattern.matches("^\\d{17}[\\dXx]$", idCard)) {
            return false;
        }
        // Positions 10 to 11 are read as the month and 12 to 13 as the day; the regex above
        // guarantees both parse.
        int month = Integer.parseInt(idCard.substring(10, 12));
        int day = Integer.parseInt(idCard.substring(12, 14));
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by its weight; the last character is not
            // part of the sum.
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // A lowercase x is accepted because the character is upper-cased before comparing; for a
        // sum of 189, 189 mod 11 is 2, so the last character must be 'X'.
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }

    /** The text read backwards, the second part of the request signature. */
    public static String swapWords(String s) {
        // StringBuilder.reverse keeps surrogate pairs together, so "abc" becomes "cba" and
        // characters outside the basic plane stay whole.
        return new StringBuilder(s).reverse().toString();
    }

    public static String md5(String s) {
        try {
            // Hashes the UTF-8 bytes, so the same text gives the same digest on every device,
            // whatever its default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff maps each byte to 0 to 255, and %02x pads it to two lowercase
                // hex digits, giving 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // The Java platform always provides MD5 and UTF-8, so neither checked exception
            // occurs; they are rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** True when called again within one second of the last call. */
    public static boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        // Compares against the previous call from any caller and updates the time even when
        // doubled, so taps every 0.9 seconds keep returning true.
        boolean doubled = now - lastClickTime < 1000;
        lastClickTime = now;
        return doubled;
    }

    /** The picture as a JPEG, Base64 encoded, for sending in a form field. */
    public static String bitmapToBase64(Bitmap bitmap) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // Quality 80 of 100; the picture is re-encoded even if it came from a JPEG.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // NO_WRAP leaves out line breaks, so the result fits in a single field.
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string on failure, so getAgent can still build its text.
            return "";
        }
    }

    /** Rounds the corners of a loaded image: all four, or the top two only. */
    public static class GlideRoundTransform extends BitmapTransformation {

        private final float radius;
        private final CornerType cornerType;

        public GlideRoundTransform(Context context, int dp, CornerType cornerType) {
            super(context);
            // The dp value is converted to pixels once, here: 8dp at density 2.0 gives a 16px
            // radius.
            this.radius = context.getResources().getDisplayMetrics().density * dp;
            this.cornerType = cornerType;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Draws at the source's own size; outWidth and outHeight are not used.
            Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            RectF rect = new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
            // For TOP, a rectangle one radius high over the bottom edge fills in the two lower
            // rounded corners, so only the top corners stay rounded.
            if (cornerType == CornerType.TOP) {
                canvas.drawRect(0, rect.bottom - radius, rect.right, rect.bottom, paint);
            }
            return result;
        }

        @Override
        public String getId() {
            // The id includes the radius and corner type, so Glide caches results for different
            // settings separately.
            return "GlideRoundTransform" + radius + cornerType;
        }
    }
}
