/*
 * Shows a full-screen dialog that cannot be cancelled, listing the given option beans and letting
 * the user pick one item or up to max items. The picks are kept in marker, a list shared with the
 * adapter; onItemClick edits it and then asks the adapter to redraw. The confirm button calls the
 * registered doEnsure and then dismisses, so the caller can read getMarker() inside that callback
 * to get the selection.
 */
package com.lorbedex.labourunion.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.adapter.TroubleHelpDialogAdapter;
import com.lorbedex.labourunion.bean.TroubleHelpBean;

import java.util.ArrayList;
import java.util.List;

public class TroubleHelpDialog extends Dialog {

    private Context context;
    private String title;
    private MyListView troubleHelpDialogDate;
    private TextView troubleHelpDialogTitle, troubleHelpDialogEnsure;
    private List<TroubleHelpBean.OptionsBean.ChildBean> date;
    private TroubleHelpDialogAdapter adapter;
    private List<TroubleHelpBean.OptionsBean.ChildBean> marker;
    /**
     * Selection limit; the three-argument constructor leaves it at 1, which takes the
     * single-choice branch in onItemClick.
     */
    private int max = 1;
    public TroubleHelpDialog(Context context, String title, List<TroubleHelpBean.OptionsBean.ChildBean> date ) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.date = date;
        this.title = title+"(单选)";
        // Back key and outside taps cannot close it, so only the confirm button dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
    /**
     * A max of 1 or less still behaves as single choice, though the title shows the number given.
     */
    public TroubleHelpDialog(Context context, String title, List<TroubleHelpBean.OptionsBean.ChildBean> date, int max) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.date = date;
        this.title = title+"(最多选"+max+"项)";
        this.max = max;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.trouble_help_dialog_layout, null);
        setContentView(view);
        // Until onCreate runs, marker and getMarker() are null.
        marker = new ArrayList<>();
        troubleHelpDialogTitle = view.findViewById(R.id.trouble_help_dialog_title);
        troubleHelpDialogDate = view.findViewById(R.id.trouble_help_dialog_date);
        troubleHelpDialogEnsure = view.findViewById(R.id.trouble_help_dialog_ensure);
        troubleHelpDialogTitle.setText(title);
        adapter = new TroubleHelpDialogAdapter(context, date, marker);
        troubleHelpDialogDate.setAdapter(adapter);
        troubleHelpDialogDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(max>1){
                    // Membership uses the bean's equals, so tapping a picked item again unselects
                    // it.
                    if(marker.contains(adapter.getItem(position))){
                        marker.remove(adapter.getItem(position));
                    }else{
                        // 已达上限时替换最后一项
                        if(marker.size()==max){
                            // Example: max 3, marker [A, B, C]; tapping D removes index 2, giving
                            // [A, B, D].
                            marker.remove(max-1);
                        }
                        marker.add(adapter.getItem(position));
                    }
                }else{
                    // In single choice, each tap replaces the previous pick, and tapping the same
                    // item keeps it selected.
                    marker.clear();
                    marker.add(adapter.getItem(position));
                }

                adapter.notifyDataSetChanged();
            }
        });
        troubleHelpDialogEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, while marker still holds the choice.
                if (clickListenerInterface != null) {
                    clickListenerInterface.doEnsure();
                }
                dismiss();
            }
        });

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高度
        lp.width = d.widthPixels;
        lp.height = d.heightPixels;
        dialogWindow.setAttributes(lp);// 设置生效
    }

    public void show() {
        super.show();
    }

    private ClickListenerInterface clickListenerInterface;

    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<TroubleHelpBean.OptionsBean.ChildBean> getMarker(){
        return marker;
    }

    public interface ClickListenerInterface {

        void doEnsure();

    }

}
