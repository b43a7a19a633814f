/*
 * Sets its layout in the constructor, so it can be shown at once; a tap outside does not close it.
 */
package com.lorbedex.labourunion.view;

import android.app.Dialog;
import android.content.Context;

import com.lorbedex.labourunion.R;

/**
 * A spinner with a short text, shown while a request is under way.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.loadingDialogStyle);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
