/*
 * Builds six equal-width EditText boxes in code, each with a text watcher and a key listener bound
 * to its index. Every change goes through onBoxChanged. It spreads multi-character input over the
 * following boxes under the updating flag, moves the focus, and reports getContent to the
 * listener. A delete key in an empty box clears the box before it and focuses it, which reaches
 * onBoxChanged again through that box's watcher.
 */
package com.lorbedex.labourunion.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A row of single-character boxes for entering a code. Typing moves on to the next box, deleting
 * in an empty box goes back to the previous one. The listener gets the whole code typed so far
 * after every change, so it can tell a complete code (all boxes filled) from a partial one.
 */
public class VerificationCodeInput extends LinearLayout {

    /**
     * The number of boxes, and also the longest text one box accepts, so a whole code can be
     * pasted into any box.
     */
    private static final int BOX_COUNT = 6;

    private EditText[] boxes;
    private Listener listener;
    /**
     * Set while the boxes are being changed in code, so that those changes do not move the focus.
     */
    private boolean updating = false;

    public VerificationCodeInput(Context context) {
        super(context);
        init(context);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        boxes = new EditText[BOX_COUNT];
        for (int i = 0; i < BOX_COUNT; i++) {
            final int index = i;
            EditText box = new EditText(context);
            // Width 0 with weight 1 shares the row equally among the six boxes; the 44 dp size
            // sets only the height.
            LayoutParams lp = new LayoutParams(0, size, 1f);
            lp.setMargins(margin, 0, margin, 0);
            box.setLayoutParams(lp);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setSingleLine(true);
            box.setPadding(0, 0, 0, 0);
            // Codes are letters or digits; the visible-password variation keeps the keyboard from
            // suggesting words.
            box.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // The limit is BOX_COUNT rather than 1, so a pasted code reaches the watcher whole;
            // onBoxChanged then cuts it to one character per box.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(BOX_COUNT)});
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Skips the watcher calls caused by onBoxChanged's own setText, which would
                    // otherwise re-enter it for every box being filled.
                    if (updating) {
                        return;
                    }
                    onBoxChanged(index, s.toString());
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only key-down is handled, so one press moves back one box. Box 0 has nothing
                    // before it, and a box that still has text lets the normal delete run.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && boxes[index].getText().length() == 0 && index > 0) {
                        // Deleting in an empty box clears the previous box and moves back to it.
                        boxes[index - 1].requestFocus();
                        // This setText reaches the previous box's watcher with an empty text. That
                        // moves no focus but still reports the shortened code to the listener.
                        boxes[index - 1].setText("");
                        return true;
                    }
                    return false;
                }
            });
            boxes[i] = box;
            addView(box);
        }
    }

    /**
     * Keeps one character per box. Several characters typed or pasted into one box are spread
     * over it and the boxes after it, and the focus moves to the first box still empty.
     */
    private void onBoxChanged(int index, String text) {
        // Example: pasting "123456" into box 0 writes one character into each of boxes 0 to 5;
        // target ends at 6 and the focus goes to box 5. Pasting "abc" into box 4 puts "a" in box 4
        // and "b" in box 5, and "c" is dropped because target reaches BOX_COUNT.
        if (text.length() > 1) {
            updating = true;
            int target = index;
            for (int i = 0; i < text.length() && target < BOX_COUNT; i++, target++) {
                boxes[target].setText(text.substring(i, i + 1));
            }
            updating = false;
            // Clamped because target may equal BOX_COUNT after the loop.
            focusBox(Math.min(target, BOX_COUNT - 1));
        } else if (text.length() == 1 && index < BOX_COUNT - 1) {
            focusBox(index + 1);
        }
        // Runs after every change, deletions included. The listener must check the length itself:
        // the code is complete only when six characters come back.
        if (listener != null) {
            listener.onComplete(getContent());
        }
    }

    private void focusBox(int index) {
        boxes[index].requestFocus();
        // The cursor goes after the box's character, so a character typed into a filled box is
        // appended and then moved on to the next box by onBoxChanged.
        boxes[index].setSelection(boxes[index].getText().length());
    }

    /**
     * The characters of all boxes joined in order; empty boxes add nothing.
     */
    private String getContent() {
        StringBuilder sb = new StringBuilder();
        for (EditText box : boxes) {
            sb.append(box.getText().toString());
        }
        return sb.toString();
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onComplete(String content);
    }
}
