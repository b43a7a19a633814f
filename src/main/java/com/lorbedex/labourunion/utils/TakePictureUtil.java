/*
 * Wraps a TakePhoto instance that the caller supplies. takePicture builds a JPEG path named by
 * timestamp under temp/ on external storage and asks TakePhoto to capture into it; selectPicture
 * asks for a gallery pick instead.
 */
package com.lorbedex.labourunion.utils;

import android.net.Uri;
import android.os.Environment;

import com.jph.takephoto.app.TakePhoto;

import java.io.File;

/**
 * Starts taking a photo or picking one from the gallery through TakePhoto. The result (with the
 * compressed copy) comes back to the TakePhoto's TakeResultListener.
 */
public class TakePictureUtil {

    private TakePhoto takePhoto;

    public TakePictureUtil(TakePhoto takePhoto) {
        this.takePhoto = takePhoto;
    }

    /**
     * Opens the camera. The photo is written to a new file under temp/ on external storage.
     */
    public void takePicture() {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // Created on first use so that the capture target's folder exists.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        takePhoto.onPickFromCapture(Uri.fromFile(file));
    }

    /**
     * Opens the system image picker for one image.
     */
    public void selectPicture() {
        takePhoto.onPickFromGallery();
    }
}
