/*
 * Inflates its layout in the constructor, so the message can be set and the listener attached
 * before or after show(). Both buttons dismiss the dialog whether or not a listener is set, then
 * call doEnsure or doCancel if one is.
 */
package com.lorbedex.labourunion.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorbedex.labourunion.R;

/**
 * A message with an OK button, and a cancel button when asked for. Either button closes the
 * dialog and then tells the listener.
 */
public class MessageDialog extends Dialog {

    private final TextView messageView;
    private ClickListenerInterface clickListener;

    public interface ClickListenerInterface {
        void doEnsure();

        void doCancel();
    }

    /**
     * Starts with an empty message, to be filled in later through setMessage.
     */
    public MessageDialog(Context context, boolean showCancel) {
        this(context, "", showCancel);
    }

    public MessageDialog(Context context, String message, boolean showCancel) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_message);
        messageView = (TextView) findViewById(R.id.dialog_message_text);
        messageView.setText(message);
        TextView cancel = (TextView) findViewById(R.id.dialog_message_cancel);
        // With showCancel false the cancel button is GONE, so it takes no space and only the OK
        // button remains.
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        findViewById(R.id.dialog_message_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.doEnsure();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.doCancel();
                }
            }
        });
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * May be null, in which case both buttons only dismiss.
     */
    public void setClickListener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }
}
