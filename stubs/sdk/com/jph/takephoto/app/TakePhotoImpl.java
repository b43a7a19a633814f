// Stand-in for TakePhoto (com.jph.takephoto), written from the app's calls.
// Starts the camera app (ACTION_IMAGE_CAPTURE) or the system image picker (ACTION_GET_CONTENT)
// from the Fragment, and turns the result into a TImage: the original file (a picked content: Uri
// is copied into the cache dir) and a compressed copy (longest side at most 1200 px, JPEG 80) in
// the cache dir. A file: output Uri is handed to the camera through the FileProvider
// "<package>.fileprovider", which the app's manifest must declare.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    public static final int RC_PICK_FROM_CAPTURE = 1006;
    public static final int RC_PICK_FROM_GALLERY = 1005;
    private static final String STATE_CAPTURE_PATH = "takephoto.capturePath";
    private static final int MAX_SIDE = 1200;

    private final Fragment fragment;
    private final TakeResultListener listener;
    private String capturePath;

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            capturePath = savedInstanceState.getString(STATE_CAPTURE_PATH);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(STATE_CAPTURE_PATH, capturePath);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        Context context = fragment.requireContext();
        File file = outPutUri != null && "file".equals(outPutUri.getScheme()) && outPutUri.getPath() != null
                ? new File(outPutUri.getPath())
                : new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "takephoto_" + System.currentTimeMillis() + ".jpg");
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            listener.takeFail(TResult.of(null), "cannot create " + dir);
            return;
        }
        Uri target;
        try {
            target = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            listener.takeFail(TResult.of(null), "no FileProvider for " + file + ": " + e.getMessage());
            return;
        }
        capturePath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, target)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, RC_PICK_FROM_CAPTURE);
    }

    @Override
    public void onPickFromGallery() {
        start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE),
                RC_PICK_FROM_GALLERY);
    }

    private void start(Intent intent, int requestCode) {
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(null), "no activity for " + intent.getAction());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_FROM_CAPTURE && requestCode != RC_PICK_FROM_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Context context = fragment.requireContext();
        String original;
        if (requestCode == RC_PICK_FROM_CAPTURE) {
            original = capturePath;
        } else {
            Uri uri = data == null ? null : data.getData();
            if (uri == null) {
                listener.takeFail(TResult.of(null), "no image picked");
                return;
            }
            try {
                // A picked content: Uri is copied into the cache dir here, while the library
                // resolves the Uri to a file path and returns that path as the original.
                original = "file".equals(uri.getScheme()) ? uri.getPath() : copyToCache(context, uri);
            } catch (IOException e) {
                listener.takeFail(TResult.of(null), "cannot read " + uri + ": " + e.getMessage());
                return;
            }
        }
        if (original == null || !new File(original).isFile()) {
            listener.takeFail(TResult.of(new TImage(original, null)), "no image file");
            return;
        }
        try {
            // A compressed copy is always made here and fills compressPath; in the library a copy
            // is made only after compression is turned on with onEnableCompress, and without that
            // getCompressPath gives null.
            String compressed = compress(context, original);
            if (compressed == null) {
                listener.takeFail(TResult.of(new TImage(original, null)), "not an image: " + original);
                return;
            }
            listener.takeSuccess(TResult.of(new TImage(original, compressed)));
        } catch (IOException e) {
            listener.takeFail(TResult.of(new TImage(original, null)), "cannot compress: " + e.getMessage());
        }
    }

    private static String copyToCache(Context context, Uri uri) throws IOException {
        File out = new File(context.getCacheDir(), "takephoto_pick_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                throw new IOException("no stream");
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        }
        return out.getAbsolutePath();
    }

    private static String compress(Context context, String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        int side = Math.max(bounds.outWidth, bounds.outHeight);
        opts.inSampleSize = 1;
        while (side / (opts.inSampleSize * 2) >= MAX_SIDE) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_SIDE) {
            float f = MAX_SIDE / (float) longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * f)),
                    Math.max(1, Math.round(bitmap.getHeight() * f)), true);
        }
        File out = new File(context.getCacheDir(), "takephoto_compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        }
        return out.getAbsolutePath();
    }
}
