/*
 * Scrollable multiple-choice question card built from a QuestionNew. setQuestionNew stores the
 * question and reruns init, which clears earlier content and stacks a title and one inflated
 * button row per answer in a vertical LinearLayout. Each button's click handler depends on whether
 * the question has a correct-key list. The handler recolours that button, records its key in
 * mySelectId and mySelectIds, and reports the pick to the onAnswerListener. viewList and
 * imageViewList hold the buttons and icons in answer order, so showYes and setProblemEnabled can
 * reach them by index, and getSelectIds reads the recorded picks back as one string.
 */
package com.lorbedex.labourunion.questionview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.questionview.entity.QuestionNew;

import java.util.ArrayList;
import java.util.List;

public class QuestionView extends ScrollView {
    /**
     * Becomes true when setProblemEnabled locks the buttons; setAnswer can also overwrite it
     * directly.
     */
    private boolean isAnswer;
    private boolean isMulti;
    private boolean isCorrect;
    private LinearLayout rootView;
    private List<View> viewList;
    private List<View> imageViewList;
    private String mySelectId;
    /**
     * Keys in first-click order, each kept once even if its button is clicked again.
     */
    private List<String> mySelectIds = new ArrayList<>();
    private Resources resources;
    private QuestionNew questionNew;
    private int correctColor;
    private int errorColor;
    private onAnswerListener onAnswerListener;
    /**
     * When true, a graded single-choice question stays clickable after a pick and showYes is
     * skipped; it is false unless setMultiMode changes it.
     */
    private boolean multiMode;

    public QuestionView(Context context) {
        super(context);
        init();
    }

    public QuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    /**
     * Constructors run this while questionNew is still null, so only resources, colours and two
     * empty lists get set. The lists are recreated on every call, so a rebuild through
     * setQuestionNew restarts their indexes at zero.
     */
    private void init() {
        if (null != questionNew) {
            removeAllViews();
        }
        resources = getResources();
        correctColor = Color.GREEN;
        errorColor = Color.RED;
        viewList = new ArrayList<>();
        imageViewList = new ArrayList<>();
        if (null != questionNew) {
            isMulti = questionNew.isIsMulti();
            rootView = new LinearLayout(getContext());
            rootView.setOrientation(LinearLayout.VERTICAL);
            rootView.addView(getTitle());

            // The loop order keeps the rule that viewList.get(i) and imageViewList.get(i) belong
            // to getAnswer().get(i).
            for (int i = 0; i < questionNew.getAnswer().size(); i++) {
                View v = getButtion(questionNew.getAnswer().get(i), i);
                rootView.addView(v);
            }

            addView(rootView);
        }

    }

    /**
     * Inflates one answer row and labels it "key. text", so key A with text Yes reads "A. Yes". It
     * appends the row's button and icon to viewList and imageViewList before returning the row.
     */
    private View getButtion(final QuestionNew.AnswerBean answerBean, final int p) {
        View view = View.inflate(this.getContext(), R.layout.view_question_button, null);
        final Button button = (Button) view.findViewById(R.id.question_view_button);
        final ImageView imageView = (ImageView) view.findViewById(R.id.question_view_iv);
        button.setText(answerBean.getKey() + ". " + answerBean.getText());
        // Without a correct-key list nothing is graded: every click paints the button as selected
        // and never locks the card. The key is added to mySelectIds whatever isMulti is.
        if (null == questionNew.getCorrect()) {
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    button.setBackground(resources.getDrawable(R.drawable.bg_question_btn_correct));
                    imageView.setImageDrawable(resources.getDrawable(R.mipmap.ic_question_correct));
                    button.setTextColor(Color.WHITE);
                    mySelectId = answerBean.getKey();
                    if (!mySelectIds.contains(answerBean.getKey())) {
                        mySelectIds.add(answerBean.getKey());
                    }
                    if (null != onAnswerListener) {
                        onAnswerListener.onAnswer(QuestionView.this, answerBean,isCorrect);
                    }
                }
            });
        } else {
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Grading is key membership: with correct keys [B], clicking A gives false, so
                    // A gets the error background and icon.
                    isCorrect = questionNew.getCorrect().contains(answerBean.getKey());
                    if (isCorrect) {
                        button.setBackground(resources.getDrawable(R.drawable.bg_question_btn_correct));
                        imageView.setImageDrawable(resources.getDrawable(R.mipmap.ic_question_correct));
                    } else {
                        button.setBackground(resources.getDrawable(R.drawable.bg_question_btn_error));
                        imageView.setImageDrawable(resources.getDrawable(R.mipmap.ic_question_error));
                    }
                    mySelectId = answerBean.getKey();
                    button.setTextColor(Color.WHITE);
                    // Multi-choice questions only collect keys here, and this card never locks
                    // them.
                    if (isMulti) {
                        if (!mySelectIds.contains(answerBean.getKey())) {
                            mySelectIds.add(answerBean.getKey());
                        }
                    } else {
                        // Single choice with multiMode off locks every button first, then showYes
                        // repaints each correct option. A wrong pick therefore ends with the red
                        // choice and the green answer both visible.
                        if (!multiMode) {

                            setProblemEnabled(false);
                            showYes();

                        }
                    }
                    // The listener runs last, so isAnswer() already reflects any lock when it is
                    // called.
                    if (null != onAnswerListener) {
                        onAnswerListener.onAnswer(QuestionView.this, answerBean,isCorrect);
                    }
                }
            });
        }
        imageViewList.add(imageView);
        viewList.add(button);
        return view;
    }

    /**
     * Compares every correct key with every answer key and paints the matching row by index, which
     * depends on the lists being in answer order.
     */
    private void showYes() {
        for (int i = 0; i < questionNew.getAnswer().size(); i++) {
            for (int j = 0; j < questionNew.getCorrect().size(); j++) {
                if (questionNew.getCorrect().get(j).equals(questionNew.getAnswer().get(i).getKey())) {
                    viewList.get(i).setBackground(resources.getDrawable(R.drawable.bg_question_btn_correct));
                    ((ImageView)imageViewList.get(i)).setImageDrawable(resources.getDrawable(R.mipmap.ic_question_correct));
                }
            }
        }
    }

    private View getTitle() {
        View view = View.inflate(this.getContext(), R.layout.view_question_title, null);
        TextView titleText = (TextView) view.findViewById(R.id.question_title_tv);
        titleText.setTextColor(Color.BLACK);
        // Turns literal backslash-r and backslash-n pairs into real line breaks, then removes
        // every space, so a title "A b" shows as "Ab".
        titleText.setText(""+questionNew.getTitle().replace("\\r","\r").replace("\\n","\n").replace(" ",""));
        return view;
    }

    /**
     * Disabling marks the card answered, and enabling marks it unanswered again.
     */
    private void setProblemEnabled(boolean enabled) {
        for (int t = 0; t < viewList.size(); t++) {
            viewList.get(t).setEnabled(enabled);
        }
        this.isAnswer = !enabled;
    }

    public List<View> getViewList() {
        return viewList;
    }

    public boolean isAnswer() {
        return isAnswer;
    }

    public void setAnswer(boolean answer) {
        isAnswer = answer;
    }

    public QuestionNew getQuestionNew() {
        return questionNew;
    }

    public void setQuestionNew(QuestionNew questionNew) {
        this.questionNew = questionNew;
        init();
    }

    public int getCorrectColor() {
        return correctColor;
    }

    public void setCorrectColor(int correctColor) {
        this.correctColor = correctColor;
    }

    public int getErrorColor() {
        return errorColor;
    }

    public void setErrorColor(int errorColor) {
        this.errorColor = errorColor;
    }

    public boolean isMulti() {
        return isMulti;
    }

    /**
     * For multi-choice, joins picks in click order with "|" and drops the trailing bar: clicks on
     * C then A give "C|A", and no clicks give "". For single choice it returns the last clicked
     * key, or null before any click.
     */
    public String getSelectIds() {
        String selectIds = "";
        if (isMulti) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mySelectIds.size(); i++) {
                sb.append(mySelectIds.get(i) + "|");
            }
            selectIds = sb.toString();
            if (!TextUtils.isEmpty(selectIds)) {
                selectIds = selectIds.substring(0, selectIds.length() - 1);
            }
        } else {
            selectIds = mySelectId;
        }
        return selectIds;
    }

    public void setOnAnswerListener(onAnswerListener onAnswerListener) {
        this.onAnswerListener = onAnswerListener;
    }

    public interface onAnswerListener {
        public void onAnswer(QuestionView view, QuestionNew.AnswerBean answerBean,boolean isCorrect);
    }
}
