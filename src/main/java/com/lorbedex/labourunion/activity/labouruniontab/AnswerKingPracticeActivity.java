/*
 * Runs a practice quiz that fetches exercises from the server and shows them one at a time in a
 * QuestionView. getData converts each new QuestionNewBean into a QuestionNew with lettered options
 * A–F and appends it to questionNew. The index type picks the question on screen. The view's
 * answer listener sets isChoice and highlights the next button, and the next button moves type
 * forward only when isChoice is true. When type passes the end, getData runs again and appends
 * results, so list and questionNew only grow and must keep matching indices. initView must run
 * before initData and initEvent, which use the views it finds.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.QuestionNewBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.questionview.QuestionView;
import com.lorbedex.labourunion.questionview.entity.QuestionNew;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class AnswerKingPracticeActivity extends BaseActivity{

    private Button btnNext;
    private TextView questionPostionTv;
    private TextView questionCountTv;
    private ImageView back;
    private QuestionView questionView;
    /**
     * Zero-based index of the question on screen, shared by list and questionNew; it only ever
     * increases.
     */
    private int type=0;
    /**
     * True once the question on screen has been answered; it gates the next button and is reset on
     * each advance.
     */
    private boolean isChoice=false;

    /**
     * Converted questions fed to QuestionView; entry i is built from list entry i.
     */
    private List<QuestionNew> questionNew;
    /**
     * Raw server beans gathered across every getData call.
     */
    private List<QuestionNewBean> list;
    private LoadingDialog dialog;

    @Override
    public void initTitle() {
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_answer_king_practice);
        btnNext=findViewById(R.id.btn_next);
        questionPostionTv=findViewById(R.id.question_postion_tv);
        questionCountTv=findViewById(R.id.question_count_tv);
        questionView=findViewById(R.id.question_view);
        back=findViewById(R.id.back);
    }

    @Override
    public void initData() {
        // Both lists are created before the first fetch so the callback's addAll and size checks
        // have a list to work on.
        questionNew = new ArrayList<>();
        list = new ArrayList<>();
        dialog=new LoadingDialog(this);
        getData();
    }

    private void getData() {
        // The loading dialog is dismissed in both the error and the response callback.
        dialog.show();
        OkHttpManager.getAsyn(this, OkHttpManager.ipN + "api/Question/getExercises?"
                , new OkHttpManager.ResultCallback<Response<List<QuestionNewBean>>>() {
                    @Override
                    public void onError(Request request) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(Response<List<QuestionNewBean>> response) {
                        dialog.dismiss();
                        // Any code other than 200 shows the server's error, and either dialog
                        // button closes the activity.
                        if(response.getCode()==200){
                            // Results are appended rather than replacing the list, so indices from
                            // earlier fetches stay valid.
                            list.addAll(response.getResult());
                            // Position is shown one-based: type 0 displays "1".
                            questionPostionTv.setText((type + 1) + "");
                            questionCountTv.setText(list.size() + "");
                            // Starting at questionNew.size() converts only the beans added by this
                            // response; with 10 already converted and 10 new ones, i runs from 10
                            // to 19.
                            for (int i = questionNew.size(); i < list.size(); i++) {
                                QuestionNew question = new QuestionNew();
                                question.setId(list.get(i).getQid());
                                // Type "1" marks a single-choice question and "2" a multi-choice
                                // one; any other value leaves isMulti at QuestionNew's default.
                                if (list.get(i).getType().equals("1")) {
                                    question.setIsMulti(false);
                                } else if (list.get(i).getType().equals("2")) {
                                    question.setIsMulti(true);
                                }
                                question.setTitle(list.get(i).getQuestion());
                                // The correct answers are copied into a fresh list before being
                                // handed to the question.
                                List<String> strings = new ArrayList<>();
                                strings.addAll(list.get(i).getAnswer());
                                question.setCorrect(strings);
                                List<QuestionNew.AnswerBean> answerBeans = new ArrayList<>();
                                // Options A–D are skipped when null or the literal text "null".
                                // Keys are fixed to the field, so a missing B leaves keys A, C, D
                                // rather than renumbering them.
                                if (list.get(i).getOption_a() != null && !list.get(i).getOption_a().equals("null")) {
                                    QuestionNew.AnswerBean answerBean = new QuestionNew.AnswerBean();
                                    answerBean.setKey("A");
                                    answerBean.setText(list.get(i).getOption_a());
                                    answerBeans.add(answerBean);
                                }
                                if (list.get(i).getOption_b() != null && !list.get(i).getOption_b().equals("null")) {
                                    QuestionNew.AnswerBean answerBean = new QuestionNew.AnswerBean();
                                    answerBean.setKey("B");
                                    answerBean.setText(list.get(i).getOption_b());
                                    answerBeans.add(answerBean);
                                }
                                if (list.get(i).getOption_c() != null && !list.get(i).getOption_c().equals("null")) {
                                    QuestionNew.AnswerBean answerBean = new QuestionNew.AnswerBean();
                                    answerBean.setKey("C");
                                    answerBean.setText(list.get(i).getOption_c());
                                    answerBeans.add(answerBean);
                                }
                                if (list.get(i).getOption_d() != null && !list.get(i).getOption_d().equals("null")) {
                                    QuestionNew.AnswerBean answerBean = new QuestionNew.AnswerBean();
                                    answerBean.setKey("D");
                                    answerBean.setText(list.get(i).getOption_d());
                                    answerBeans.add(answerBean);
                                }
                                // E and F also skip the empty string, so a blank E adds no option,
                                // while a blank A–D would still be added.
                                if(list.get(i).getOption_e() != null
                                        && !list.get(i).getOption_e().equals("null") && !(list.get(i).getOption_e().equals(""))){
                                    QuestionNew.AnswerBean answerBean = new QuestionNew.AnswerBean();
                                    answerBean.setKey("E");
                                    answerBean.setText(list.get(i).getOption_e());
                                    answerBeans.add(answerBean);
                                }
                                if(list.get(i).getOption_f() != null
                                        && !list.get(i).getOption_f().equals("null") && !(list.get(i).getOption_f().equals(""))){
                                    QuestionNew.AnswerBean answerBean = new QuestionNew.AnswerBean();
                                    answerBean.setKey("F");
                                    answerBean.setText(list.get(i).getOption_f());
                                    answerBeans.add(answerBean);
                                }
                                question.setAnswer(answerBeans);
                                questionNew.add(question);
                            }
                            // If the response brought no question at index type, the view keeps
                            // whatever it showed before.
                            if (type < questionNew.size()) {
                                questionView.setQuestionNew(questionNew.get(type));
                            }
                        }else {
                            MessageDialog messageDialog=new MessageDialog(AnswerKingPracticeActivity.this,response.getError(),false);
                            messageDialog.setClickListener(new MessageDialog.ClickListenerInterface() {
                                @Override
                                public void doEnsure() {
                                    finish();
                                }

                                @Override
                                public void doCancel() {
                                    finish();
                                }
                            });
                            messageDialog.show();
                        }
                    }
                },new OkHttpManager.Param("app","union"),
                new OkHttpManager.Param("limit","unlimited")
        );
    }


    @Override
    public void initEvent() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Moves to the next question, but only after one has been answered.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isChoice){
                    type++;
                    isChoice=false;
                    // Grey background and black text reset the button to its not-yet-answered look
                    // for the new question.
                    btnNext.setBackgroundColor(ContextCompat.getColor(AnswerKingPracticeActivity.this,R.color.divider_gray));
                    btnNext.setTextColor(ContextCompat.getColor(AnswerKingPracticeActivity.this,R.color.black));
                    // Bounds against list.size(), which equals questionNew.size() while every bean
                    // gets converted.
                    if(type<list.size()){
                        questionView.setQuestionNew(questionNew.get(type));
                        // On the last loaded question the button label is replaced; nothing in
                        // this file sets it back.
                        if(type==list.size()-1){
                            btnNext.setText("下一题");
                        }
                        // Updated only on this branch; after a fetch, the callback sets the
                        // position from the already-advanced type.
                        questionPostionTv.setText((type + 1) + "");
                    }else{
                        // Past the last loaded question another page is fetched and appended; the
                        // callback then shows questionNew.get(type) if it now exists.
                        getData();
                    }
                }else{
                    // Pressing next without an answer only shows a short toast, and type stays
                    // unchanged.
                    Toast.makeText(AnswerKingPracticeActivity.this,"请选择后下一题",Toast.LENGTH_SHORT).show();
                }
            }
        });
        questionView.setOnAnswerListener(new QuestionView.onAnswerListener() {
            @Override
            public void onAnswer(QuestionView view, QuestionNew.AnswerBean answer, boolean isCorrect) {
                // isCorrect is not used here; any answer enables the next button.
                isChoice=true;
                btnNext.setBackgroundColor(ContextCompat.getColor(AnswerKingPracticeActivity.this,R.color.orange));
                btnNext.setTextColor(ContextCompat.getColor(AnswerKingPracticeActivity.this,R.color.white));
            }
        });
    }
}
