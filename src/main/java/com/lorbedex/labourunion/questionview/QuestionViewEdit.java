/*
 * Builds graded answer buttons with a free-text field below them, and getEditText returns that
 * field's text. A click grades its button against the question's correct keys and records the key.
 * It may then lock every button through setProblemEnabled before it tells the onAnswerListener.
 * viewList keeps the buttons in answer order for that locking, and getSelectIds turns the recorded
 * picks into a string.
 */
package com.lorbedex.labourunion.questionview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.questionview.entity.QuestionNew;

import java.util.ArrayList;
import java.util.List;

/**
 * Non-scrolling question card: a title, one button row per answer option and an edit field. Nothing
 * is built until setQuestionNew supplies a question.
 */
public class QuestionViewEdit extends LinearLayout {
    /**
     * Becomes true when setProblemEnabled locks the buttons; setAnswer can also overwrite it.
     */
    private boolean isAnswer;
    private boolean isMulti;
    private boolean isCorrect;
    private LinearLayout rootView;
    private List<View> viewList;
    private String mySelectId;
    /**
     * Keys in first-click order, each kept once. getSelectIds reads them, and for multi-choice
     * their count is compared with the number of correct keys.
     */
    private List<String> mySelectIds = new ArrayList<>();
    private Resources resources;
    private QuestionNew questionNew;
    private int correctColor;
    private int errorColor;
    /**
     * Null until getEdit runs during setQuestionNew.
     */
    private EditText editText;
    private onAnswerListener onAnswerListener;

    public QuestionViewEdit(Context context) {
        super(context);
        init();
    }

    public QuestionViewEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuestionViewEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each constructor calls this while questionNew is null, so only the resources, colours and
     * the button list get set. setQuestionNew then builds the title, one button per answer and the
     * edit field.
     */
    private void init() {
        resources = getResources();
        correctColor = Color.GREEN;
        errorColor = Color.RED;
        viewList = new ArrayList<>();
        if (null != questionNew) {
            isMulti = questionNew.isIsMulti();
            rootView = new LinearLayout(getContext());
            rootView.setOrientation(LinearLayout.VERTICAL);
            rootView.addView(getTitle());

            for (int i = 0; i < questionNew.getAnswer().size(); i++) {
                View v = getButtion(questionNew.getAnswer().get(i), i);
                rootView.addView(v);
            }
            // The edit field is added after every answer row, so it always sits below the buttons.
            rootView.addView(getEdit());

            addView(rootView);
        }

    }

    /**
     * Inflates one answer row labelled "key. text" and adds its button to viewList, whose order
     * then matches the answer order.
     */
    private View getButtion(final QuestionNew.AnswerBean answerBean, int p) {
        View view = View.inflate(this.getContext(), R.layout.view_question_button, null);
        final Button button = (Button) view.findViewById(R.id.question_view_button);
        final ImageView imageView = (ImageView) view.findViewById(R.id.question_view_iv);
        button.setText(answerBean.getKey() + ". " + answerBean.getText());
        // Without a correct-key list, clicks only mark the choice as selected and never lock the
        // buttons. The key joins mySelectIds even for single choice.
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
                        onAnswerListener.onAnswer(QuestionViewEdit.this, answerBean,isCorrect);
                    }
                }
            });
        } else {
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Grading is key membership: with correct keys [A, C], clicking B gives false
                    // and shows the error background and icon.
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
                    if (isMulti) {
                        if (!mySelectIds.contains(answerBean.getKey())) {
                            mySelectIds.add(answerBean.getKey());
                        }
                        // Multi-choice locks once the number of picks equals the number of correct
                        // keys, whatever was picked. With correct keys A and C, clicking A then B
                        // locks. Clicking one button twice counts once.
                        if (mySelectIds.size() == questionNew.getCorrect().size()) {
                            setProblemEnabled(false);
                        }
                    } else {
                        // Single choice locks every button on its first click, right or wrong, and
                        // the correct options are not repainted.
                        setProblemEnabled(false);
                    }
                    // The listener runs after any lock, so isAnswer() already tells whether the
                    // card is finished.
                    if (null != onAnswerListener) {
                        onAnswerListener.onAnswer(QuestionViewEdit.this, answerBean,isCorrect);
                    }
                }
            });
        }

        viewList.add(button);
        return view;
    }

    private View getTitle() {
        View view = View.inflate(this.getContext(), R.layout.view_question_title, null);
        TextView titleText = (TextView) view.findViewById(R.id.question_title_tv);
        titleText.setTextColor(Color.BLACK);
        // Four leading spaces indent the first line; the title text is otherwise shown unchanged.
        titleText.setText("    " + questionNew.getTitle());
        return view;
    }

    /**
     * Inflates the input row, gives it the bg_question_rl background and 30 px top and bottom
     * margins, and keeps its EditText for getEditText.
     */
    private View getEdit() {
        View view = View.inflate(this.getContext(), R.layout.view_question_edit, null);
        view.setBackground(resources.getDrawable(R.drawable.bg_question_rl));
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, so this gap changes in size with screen density.
        llp.setMargins(0, 30, 0, 30);
        view.setLayoutParams(llp);
        editText = (EditText) view.findViewById(R.id.question_edit_et);
        return view;
    }

    /**
     * editText is assigned in getEdit, which setQuestionNew runs, so this needs a question first.
     */
    public String getEditText() {
        return editText.getText().toString();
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

    /**
     * init builds the rows only here, once a question is present.
     */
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
     * A then C give "A|C", and no clicks give "". For single choice it returns the last clicked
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

    /**
     * Called once per click with the clicked option and its grading result.
     */
    public interface onAnswerListener {
        public void onAnswer(QuestionViewEdit view, QuestionNew.AnswerBean answerBean,boolean isCorrect);
    }
}
