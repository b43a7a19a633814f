/*
 * Shows a message in a full-screen dialog with cancel and download buttons, and forwards each tap
 * to the registered ClickListenerInterface as doCancel or doEnsure. Neither tap dismisses the
 * dialog here, so the callback decides what happens next. setClicklistener must be called before
 * the user can press a button.
 */
package com.lorbedex.labourunion.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorbedex.labourunion.R;

public class VersionHandleDialog extends Dialog {

    String message;

    Context context;

    public VersionHandleDialog(Context context, String message) {
        super(context, R.style.loadingDialogStyle);
        this.message = message;
        this.context = context;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.version_handle_dialog, null);
        setContentView(view);
        TextView tv = view.findViewById(R.id.version_handle_text);
        TextView canel = view.findViewById(R.id.version_handle_cancel);
        TextView load = view.findViewById(R.id.version_handle_down_load);
        tv.setText(message);

        // Both buttons share one listener class, which branches on the view id.
        canel.setOnClickListener(new clickListener());
        load.setOnClickListener(new clickListener());
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高度
        // Sizing the window to the screen's pixel dimensions makes it cover the whole display.
        lp.width = d.widthPixels;
        lp.height = d.heightPixels;
        dialogWindow.setAttributes(lp);// 设置生效
    }

    ClickListenerInterface clickListenerInterface;

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Any other id is ignored; only the two buttons are given this listener.
            switch (v.getId()) {
                case R.id.version_handle_cancel:
                    clickListenerInterface.doCancel();
                    break;
                case R.id.version_handle_down_load:
                    clickListenerInterface.doEnsure();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Can be called before or after show, since the field is read only when a button is tapped.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        public void doCancel();

        public void doEnsure();
    }

}
