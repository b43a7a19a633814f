/*
 * Fetches an APK with OkHttp and starts its install. showDownloadDialog checks the URL, opens the
 * progress dialog and calls downloadApk, which enqueues the request. On an OkHttp thread the body
 * streams into a .tmp file and percent updates are posted to the main-thread handler; the file is
 * then renamed and installApk runs on the main thread. Cancelling or dismissing the dialog cancels
 * the stored Call, so the transfer ends with an error that stays silent; every other failure goes
 * through fail(), which closes the dialog and shows a toast.
 */
package com.lorbedex.labourunion.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a new version of the app after the user agreed in the update dialog. The APK is
 * saved in the app's cache dir while a progress dialog shows how far the download is, and is then
 * handed to the system installer through an ACTION_VIEW intent.
 */
public class SoftUpdate {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private Context context;
    private String url;
    private ProgressDialog progressDialog;
    private Call call;
    /**
     * Bound to the main looper so that dialog and toast work posted from OkHttp's callback thread
     * runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SoftUpdate(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * Shows the progress dialog for the given version and starts the download. Cancelling the
     * dialog stops the download.
     */
    public void showDownloadDialog(String ver) {
        // A missing or blank URL stops here with a toast, before any dialog or request exists.
        if (url == null || url.trim().equals("")) {
            Toast.makeText(context, "下载地址有误", Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("正在下载新版本" + (ver == null ? "" : " " + ver));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        // Back cancels but outside taps don't, so a stray touch can't stop the download.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelDownload();
            }
        });
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The cancel button dismisses without cancelling; an unfinished download stops
                // either way.
                cancelDownload();
            }
        });
        progressDialog.show();
        downloadApk(ver);
    }

    private void cancelDownload() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    private void downloadApk(String ver) {
        // The external cache is preferred; getExternalCacheDir returns null when that storage is
        // unavailable, and then the internal cache is used.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // Every character other than a letter, digit, dot, underscore or hyphen becomes '_', e.g.
        // version "2.1 beta/3" gives labourunion_2.1_beta_3.apk; a null version gives
        // labourunion_update.apk.
        final File apkFile = new File(dir, "labourunion_" + (ver == null ? "update" : ver.replaceAll("[^0-9A-Za-z._-]", "_")) + ".apk");
        // Bytes go to a .tmp sibling first, so a half-written download never sits under the final
        // APK name.
        final File tmpFile = new File(dir, apkFile.getName() + ".tmp");
        OkHttpClient client = new OkHttpClient();
        // Kept in the field so the dialog's cancel and dismiss listeners can stop this request.
        call = client.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelled calls also land here: the partial file is removed, but no toast is
                // shown.
                tmpFile.delete();
                if (!call.isCanceled()) {
                    fail("下载失败，请检查网络后重试");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body counts as failure, and the response is closed
                // to release the connection.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    fail("下载失败，请稍后重试");
                    return;
                }
                // contentLength is -1 when the server sends no length; then no percentage is
                // computed and the bar stays at 0.
                long total = body.contentLength();
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = body.byteStream();
                    out = new FileOutputStream(tmpFile);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastPercent = -1;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            // E.g. 1,500,000 of 6,000,000 bytes gives 25. Only a change is posted,
                            // so the main thread gets about one update per percent rather than one
                            // per 8 KB chunk.
                            final int percent = (int) (done * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressDialog != null) {
                                            progressDialog.setProgress(percent);
                                        }
                                    }
                                });
                            }
                        }
                    }
                    out.flush();
                } catch (IOException e) {
                    tmpFile.delete();
                    // A read error caused by cancelling is swallowed; the return skips the rename
                    // and the install.
                    if (!call.isCanceled()) {
                        fail("下载失败，请检查网络后重试");
                    }
                    return;
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                    response.close();
                }
                // An older APK of the same name is removed first, because renameTo may fail when
                // the target already exists.
                apkFile.delete();
                if (!tmpFile.renameTo(apkFile)) {
                    fail("保存安装包失败");
                    return;
                }
                // The dialog is closed before the install starts; that dismiss also calls
                // cancelDownload on the call, which has already finished.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        installApk(apkFile);
                    }
                });
            }
        });
    }

    private void fail(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // The dialog of a finishing activity is left to go away with its window; a context
            // that isn't an activity always dismisses.
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Hands the downloaded APK to the system installer.
     */
    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), APK_MIME_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // No installer, or a file URI the system refuses to pass on.
            e.printStackTrace();
            Toast.makeText(context, "请手动安装：" + apkFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
        }
    }
}
