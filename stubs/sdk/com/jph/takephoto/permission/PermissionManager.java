// Stand-in for TakePhoto (com.jph.takephoto), written from the app's calls.
// Taking a photo needs CAMERA; picking from the gallery (a system picker) needs no permission.
// checkPermission asks for a missing permission (request code TC_REQUEST_CODE) and answers WAIT.
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PermissionManager {
    public static final int TC_REQUEST_CODE = 2000;

    /**
     * The library's TPermissionType also has ONLY_CAMERA_DENIED and ONLY_STORAGE_DENIED; this stub
     * never says which permission was refused, so any refusal comes back as DENIED.
     */
    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED
    }

    private PermissionManager() {
    }

    static boolean needsCheck(Method method) {
        return method.getName().startsWith("onPickFrom");
    }

    /**
     * Only CAMERA is asked, and only for capture; the library also needs storage permission for
     * its pick methods, so a gallery pick here answers NOT_NEED without asking.
     */
    private static String[] required(Method method) {
        if (method != null && method.getName().startsWith("onPickFromCapture")) {
            return new String[]{Manifest.permission.CAMERA};
        }
        return new String[0];
    }

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        String[] perms = required(method);
        if (perms.length == 0) {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        boolean granted = true;
        for (String p : perms) {
            granted &= activity.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return TPermissionType.GRANTED;
        }
        if (contextWrap.getFragment() != null) {
            contextWrap.getFragment().requestPermissions(perms, TC_REQUEST_CODE);
        } else {
            activity.requestPermissions(perms, TC_REQUEST_CODE);
        }
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != TC_REQUEST_CODE) {
            return TPermissionType.NOT_NEED;
        }
        if (grantResults == null || grantResults.length == 0) {
            return TPermissionType.DENIED;
        }
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return TPermissionType.GRANTED;
    }

    /** GRANTED runs the held call; DENIED reports takeFail. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (type == TPermissionType.GRANTED) {
            if (invokeParam != null) {
                try {
                    invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
                } catch (IllegalAccessException | InvocationTargetException e) {
                    if (listener != null) {
                        listener.takeFail(TResult.of(null), String.valueOf(e.getCause() != null ? e.getCause() : e));
                    }
                }
            }
        } else if (type == TPermissionType.DENIED && listener != null) {
            listener.takeFail(TResult.of(null), "permission denied");
        }
    }
}
