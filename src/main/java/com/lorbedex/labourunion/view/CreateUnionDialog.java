/*
 * Builds its whole layout in code in onCreate: a title, a single-choice ListView over data, and
 * cancel and ensure buttons, in a window sized to 80% by 60% of the screen. Title and data may be
 * set before or after onCreate; the setters store the values in fields and push them into the
 * views only once those exist. marker alone holds the choice: setData resets it to the first item,
 * a tap replaces it, and showMarker mirrors it into the list on create and on every show.
 */
package com.lorbedex.labourunion.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorbedex.labourunion.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice picker over a list of strings. One instance may be reused: title and data can be
 * set again before each show(). The first item is chosen until another one is tapped; the chosen
 * string is read with getMarker() from the ensure listener, which runs before the dialog closes.
 */
public class CreateUnionDialog extends Dialog {

    private Context context;
    private String title = "";
    /**
     * One list owned by the dialog and shared with the adapter, so setData changes its content in
     * place rather than swapping the list.
     */
    private final List<String> data = new ArrayList<>();
    private String marker = "";
    private TextView titleView;
    private ListView listView;
    private ArrayAdapter<String> adapter;
    private ClickListenerInterface clickListenerInterface;

    public CreateUnionDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, R.color.white));
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.black));
        titleView.setPadding(dp(16), dp(14), dp(16), dp(14));
        titleView.setText(title);
        root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(divider(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The adapter wraps the data field itself, so notifyDataSetChanged after setData is enough
        // to refresh the rows.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the string is kept, not the position; when strings repeat, showMarker later
                // checks the first copy.
                marker = data.get(position);
            }
        });
        // Height 0 with weight 1 lets the list take whatever space the title, the dividers and the
        // 48 dp buttons leave, and scroll within it.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(divider(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button("取消", R.color.text_gray);
        TextView ensure = button("确定", R.color.blue);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, dp(48), 1f));
        buttons.addView(ensure, new LinearLayout.LayoutParams(0, dp(48), 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes; marker keeps the last tap, and the next show checks it
                // again.
                dismiss();
            }
        });
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first so that it can still read getMarker().
                if (clickListenerInterface != null) {
                    clickListenerInterface.doEnsure();
                }
                dismiss();
            }
        });
        setContentView(root);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // E.g. a 1080×1920 px screen gives an 864×1152 px dialog.
        lp.width = (int) (d.widthPixels * 0.8);
        lp.height = (int) (d.heightPixels * 0.6);
        dialogWindow.setAttributes(lp);
        // Checks the chosen row once the list first exists, which covers data set before the
        // dialog was created.
        showMarker();
    }

    @Override
    public void show() {
        super.show();
        // onCreate runs only the first time the dialog is shown, so on reuse the chosen row is
        // checked again here.
        showMarker();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overrides Dialog.setTitle to show the text in the custom header; null becomes an empty
        // title.
        this.title = title == null ? "" : title.toString();
        if (titleView != null) {
            titleView.setText(this.title);
        }
    }

    /**
     * Replaces the choices. The first one becomes the chosen string ("" for an empty list).
     */
    public void setData(List<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // E.g. setData(["A","B"]) chooses "A" at once, so confirming without a tap reports "A".
        marker = data.isEmpty() ? "" : data.get(0);
        // Before onCreate there is no adapter; the list reads data when it is built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            showMarker();
        }
    }

    public String getMarker() {
        return marker;
    }

    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        void doEnsure();
    }

    /**
     * Checks the chosen item in the list and scrolls to it.
     */
    private void showMarker() {
        if (listView == null) {
            return;
        }
        // The old check is cleared first, so a marker that is no longer in the list leaves no row
        // checked.
        listView.clearChoices();
        int index = data.indexOf(marker);
        if (index >= 0) {
            listView.setItemChecked(index, true);
            listView.setSelection(index);
        }
    }

    private TextView button(String text, int colorRes) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(ContextCompat.getColor(context, colorRes));
        tv.setText(text);
        return tv;
    }

    private View divider() {
        View v = new View(context);
        v.setBackgroundColor(ContextCompat.getColor(context, R.color.divider_gray));
        return v;
    }

    private int dp(float value) {
        // Converts dp to px with the screen density and truncates, e.g. 8 dp at density 2.75 gives
        // 22 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
