/*
 * Runs a timed quiz. It loads questions from the server, converts each one into a QuestionNew for
 * QuestionView, steps through them one at a time and posts the collected answers. The index type
 * points into both list and questionNew, which getData fills in the same order, so one index picks
 * both the raw question and its displayed form. Answers collect in bean as options are tapped. The
 * Next button and pass() both advance type and restart the countdown, and stepping past the last
 * question calls saveData.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.QuestionNewBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.bean.ResultKing;
import com.lorbedex.labourunion.bean.UserAnswerBean;
import com.lorbedex.labourunion.questionview.QuestionView;
import com.lorbedex.labourunion.questionview.entity.QuestionNew;
import com.lorbedex.labourunion.utils.ObServerUtils;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.AnswerKingTimer;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MeneyDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class AnswerKingFormalActivity extends BaseActivity{
    //正式答题
    private Button btnNext;
    //当前题数TextView
    private TextView questionPostionTv;
    //总题数
    private TextView questionCountTv;
    private QuestionView questionView;
    /**
     * Runs from 0 up to list.size(); reaching list.size() means every question has been passed and
     * submission starts.
     */
    private int type = 0;//默认为第0个题。即第一题
    /**
     * Raw questions from the server, in the order they were received.
     */
    private List<QuestionNewBean> list;
    /**
     * Display models built from list, one per question at the same index, so questionNew.get(type)
     * matches list.get(type).
     */
    private List<QuestionNew> questionNew;
    /**
     * Set by any option tap or by pass(); the Next button refuses to advance while it is false,
     * and each advance clears it again.
     */
    private boolean isChoice = false;//是否选择
    private int integral = 0;
    private LoadingDialog dialog;
    /**
     * Answers in the order they were given; taps on one multi-choice question merge into a single
     * entry, and the list is sent as Gson JSON in saveData.
     */
    private List<UserAnswerBean> bean;
    /**
     * Set before the request in saveData and also in onDestroy; pass() only submits while it is
     * false.
     */
    private boolean isSubmission = false;//是否正在提交数据
    /**
     * Cleared in onDestroy; pass() does nothing once it is false.
     */
    private boolean isAlive = true;
    private TextView time;//显示倒计时的TextView

    //每题倒计时秒数
    private int timeDown = 30;
    /**
     * Countdown shown in the time view, restarted for every new question.
     */
    private AnswerKingTimer mCountDownTimerUtils;

    /**
     * Notification name posted through ObServerUtils once the score dialog is confirmed.
     */
    public static final String FINISH_FLAG = "ANSWERKINGFORMALACTIVITY_FINISH_FLAG";


    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_answer_king_formal);
        btnNext = (Button) findViewById(R.id.btn_next);
        questionPostionTv = (TextView) findViewById(R.id.question_postion_tv);
        questionCountTv = (TextView) findViewById(R.id.question_count_tv);
        questionView = (QuestionView) findViewById(R.id.question_view);
        time = (TextView) findViewById(R.id.time);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void initData() {
        bean = new ArrayList<>();
        questionNew = new ArrayList<>();
        list = new ArrayList<>();
        dialog = new LoadingDialog(AnswerKingFormalActivity.this);
        // Example: with no "time" extra this is 45, so the timer below gets 45000 ms with a 1000
        // ms tick.
        timeDown = getIntent().getIntExtra("time",45);
        time.setText("倒计时" + timeDown +"秒");
        //倒计时
        mCountDownTimerUtils = new AnswerKingTimer(AnswerKingFormalActivity.this, time, timeDown * 1000, 1000);
        // The timer is only started after questions arrive, inside the getData callback.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With isAlive false, pass() ignores later calls. With isSubmission true, it cannot start a
        // submission while the screen is closing.
        isAlive = false;
        isSubmission = true;
        mCountDownTimerUtils.onFinish();
    }

    /**
     * Fetches the question set with the app=union parameter and shows the loading dialog until
     * either callback fires. A network error only hides the dialog, so nothing is shown. A non-200
     * code shows the server error, and either dialog button closes the screen.
     */
    private void getData(){
        dialog.show();
        OkHttpManager.getAsyn(AnswerKingFormalActivity.this, OkHttpManager.ipN + "/api/Question/getNewQuestion", new OkHttpManager.ResultCallback<Response<List<QuestionNewBean>>>() {
            @Override
            public void onError(Request request) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(Response<List<QuestionNewBean>> response) {
                dialog.dismiss();
                if (response.getCode() == 200){
                    list.addAll(response.getResult());
                    questionPostionTv.setText("1");
                    // The total count comes from the raw list, which has the same size as
                    // questionNew.
                    questionCountTv.setText("" + list.size());

                    //组装题目实体类
                    for (int i = 0;i < list.size();i++){
                        QuestionNew qn = new QuestionNew();
                        qn.setId(list.get(i).getQid());
                        // Type "1" means single choice and "2" multiple choice; any other value
                        // leaves isMulti at whatever QuestionNew starts with.
                        if(list.get(i).getType().equals("1")){
                            qn.setIsMulti(false);
                        }else if(list.get(i).getType().equals("2")){
                            qn.setIsMulti(true);
                        }
                        qn.setTitle(list.get(i).getQuestion());
                        // The correct keys are copied into a new list owned by the display model.
                        List<String> list1 = new ArrayList<>();
                        list1.addAll(list.get(i).getAnswer());
                        qn.setCorrect(list1);
                        List<QuestionNew.AnswerBean> list2 = new ArrayList<>();
                        // An option is kept only if it is non-null, not the literal text "null"
                        // and not empty. Keys follow the field, not the position, so with option C
                        // missing the choices read A, B, D.
                        if(list.get(i).getOption_a() != null && !list.get(i).getOption_a().equals("null") && !list.get(i).getOption_a().equals("")){
                            QuestionNew.AnswerBean bean = new QuestionNew.AnswerBean();
                            bean.setKey("A");
                            bean.setText(list.get(i).getOption_a());
                            list2.add(bean);
                        }
                        if(list.get(i).getOption_b() != null && !list.get(i).getOption_b().equals("null") && !list.get(i).getOption_b().equals("")){
                            QuestionNew.AnswerBean bean = new QuestionNew.AnswerBean();
                            bean.setKey("B");
                            bean.setText(list.get(i).getOption_b());
                            list2.add(bean);
                        }
                        if(list.get(i).getOption_c() != null && !list.get(i).getOption_c().equals("null") && !list.get(i).getOption_c().equals("")){
                            QuestionNew.AnswerBean bean = new QuestionNew.AnswerBean();
                            bean.setKey("C");
                            bean.setText(list.get(i).getOption_c());
                            list2.add(bean);
                        }
                        if(list.get(i).getOption_d() != null && !list.get(i).getOption_d().equals("null") && !list.get(i).getOption_d().equals("")){
                            QuestionNew.AnswerBean bean = new QuestionNew.AnswerBean();
                            bean.setKey("D");
                            bean.setText(list.get(i).getOption_d());
                            list2.add(bean);
                        }
                        if(list.get(i).getOption_e() != null && !list.get(i).getOption_e().equals("null") && !list.get(i).getOption_e().equals("")){
                            QuestionNew.AnswerBean bean = new QuestionNew.AnswerBean();
                            bean.setKey("E");
                            bean.setText(list.get(i).getOption_e());
                            list2.add(bean);
                        }
                        if(list.get(i).getOption_f() != null && !list.get(i).getOption_f().equals("null") && !list.get(i).getOption_f().equals("")){
                            QuestionNew.AnswerBean bean = new QuestionNew.AnswerBean();
                            bean.setKey("F");
                            bean.setText(list.get(i).getOption_f());
                            list2.add(bean);
                        }
                        qn.setAnswer(list2);
                        questionNew.add(qn);
                    }
                    //首次交给组件显示数据
                    if (!questionNew.isEmpty()) {
                        questionView.setQuestionNew(questionNew.get(type));
                        //倒计时的启动
                        mCountDownTimerUtils.start();
                    }
                }else {
                    MessageDialog dialog = new MessageDialog(AnswerKingFormalActivity.this, response.getError(), false);
                    dialog.setClickListener(new MessageDialog.ClickListenerInterface() {
                        @Override
                        public void doEnsure() {
                            finish();
                        }

                        @Override
                        public void doCancel() {
                            finish();
                        }
                    });
                    dialog.show();
                }
            }
        },new OkHttpManager.Param("app","union"));
    }

    @Override
    public void initEvent() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with 5 questions: a tap on type 3 moves to type 4 and relabels the
                // button; a tap there makes type 5, equal to list.size(), and submits.
                if (isChoice){
                    type++;
                    if (type < list.size()) {
                        //重置标志
                        isChoice = false;
                        // Grey restores the unanswered look until onAnswer turns the button orange
                        // again.
                        btnNext.setBackgroundColor(ContextCompat.getColor(AnswerKingFormalActivity.this, R.color.divider_gray));
                        btnNext.setTextColor(ContextCompat.getColor(AnswerKingFormalActivity.this, R.color.black));
                        //倒计时的启动
                        mCountDownTimerUtils.start();
                        //交给控件显示
                        questionView.setQuestionNew(questionNew.get(type));

                       //倒计时的启动
                        mCountDownTimerUtils.start();

                        if (type == list.size() - 1) {
                            btnNext.setText("完成");
                        }
                        // Shown positions are 1-based while type is 0-based.
                        int questionPostion = type + 1;
                        questionPostionTv.setText("" + questionPostion);
                    }else {
                        //提交数据
                        saveData();
                    }
                }else {
                    Toast.makeText(AnswerKingFormalActivity.this, "请选择后下一题", Toast.LENGTH_SHORT).show();
                }
            }
        });
        questionView.setOnAnswerListener(new QuestionView.onAnswerListener() {
            @Override
            public void onAnswer(QuestionView questionView, QuestionNew.AnswerBean answerBean, boolean isCorrect1) {
                isChoice = true;
                //正在做题的时候保存作答内容
                if (list.get(type).getType().equals("1")) {
                        // For single choice each tap appends a new entry holding just the tapped
                        // key.
                        UserAnswerBean bean = new UserAnswerBean();
                        bean.setQid(list.get(type).getQid());
                        bean.setAnswer(answerBean.getKey());
                        AnswerKingFormalActivity.this.bean.add(bean);
                }else if (list.get(type).getType().equals("2")) {
                    //全部都可能依次点击
                    boolean flag = false;
                    //同一题已有作答则追加选项，否则新建作答
                    if (bean != null && bean.size() > 0 && bean.get(bean.size()-1).getQid().equals(list.get(type).getQid())){
                        // Reached only when the newest entry belongs to this question. It scans
                        // the stored keys one character at a time and appends the tapped key only
                        // if it is not there yet. Example: taps A, C, A store "AC".
                        for(int i = 0;i < bean.get(bean.size()-1).getAnswer().length();i++){
                            if(answerBean.getKey().equals(bean.get(bean.size()-1).getAnswer().substring(i,i + 1))){
                                flag = true;
                            }
                        }
                        if(!flag){
                            bean.get(bean.size()-1).setAnswer(bean.get(bean.size()-1).getAnswer() + answerBean.getKey());
                        }
                    }else{
                        UserAnswerBean bean = new UserAnswerBean();
                        bean.setQid(list.get(type).getQid());
                        bean.setAnswer(answerBean.getKey());
                        AnswerKingFormalActivity.this.bean.add(bean);

                    }
                }

                {
                    // Orange signals that Next can now advance.
                    btnNext.setBackgroundColor(ContextCompat.getColor(AnswerKingFormalActivity.this, R.color.orange));
                    btnNext.setTextColor(ContextCompat.getColor(AnswerKingFormalActivity.this,R.color.white));
                }
            }
        });
    }

    //提交数据跳转结果页
    private void saveData(){
        // Sends every answer as one JSON string in the answer parameter, with app=union. A network
        // error only hides the loading dialog.
        dialog.show();
        isSubmission = true;
        OkHttpManager.postAsyn(AnswerKingFormalActivity.this, OkHttpManager.ipN + "api/Question/answerForValidated", new OkHttpManager.ResultCallback<Response<ResultKing>>() {
            @Override
            public void onError(Request request) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(Response<ResultKing> response) {
                dialog.dismiss();
                if (response.getCode() == 200){
                Toast.makeText(AnswerKingFormalActivity.this, "答案提交成功", Toast.LENGTH_SHORT).show();

                    // The returned score goes to the money dialog; only its OK action cancels the
                    // timer, broadcasts FINISH_FLAG so observers can react, and closes the screen.
                    MeneyDialog.showMeneyDialog(AnswerKingFormalActivity.this, response.getResult().getScore(), new MeneyDialog.onDialogOk() {
                        @Override
                        public void onOK() {
                            if(mCountDownTimerUtils != null)
                            mCountDownTimerUtils.cancel();
                            ObServerUtils.getInstance().postNotification(FINISH_FLAG);
                            finish();
                        }
                    });

                    
                }else {
                    // On a non-200 code the screen stays open and shows the server message.
                    MessageDialog dialog = new MessageDialog(AnswerKingFormalActivity.this, response.getMessage(), false);
                    dialog.show();
                }
            }
        },new OkHttpManager.Param("app","union"),new OkHttpManager.Param("answer",new Gson().toJson(bean)));
    }

    /**
     * 定时器，时间到自然进行下一题逻辑，结束需要提交数据
     */
    public void pass(){
        // Example: if nothing was tapped on the current question, a blank answer with that
        // question's id is recorded, then it moves on just as Next would.
        if(isAlive){
            if (!isChoice){
                isChoice = true;
                UserAnswerBean bean = new UserAnswerBean();
                bean.setQid(list.get(type).getQid());
                bean.setAnswer("");
                this.bean.add(bean);
            }
            if (isChoice){
                type++;
                if (type < list.size()) {
                    //重置标志
                    isChoice = false;
                    //交给控件显示
                    questionView.setQuestionNew(questionNew.get(type));
                    //倒计时的启动
                    mCountDownTimerUtils.start();
                    if (type == list.size() - 1) {
                        btnNext.setText("完成");
                    }
                    int questionPostion = type + 1;
                    questionPostionTv.setText("" + questionPostion);
                }else {
                    //提交数据
                    if(!isSubmission){
                        // This path checks isSubmission before submitting, so it cannot start a
                        // second request once one is under way or the screen is closing.
                        saveData();
                    }
                }
            }else {
                Toast.makeText(AnswerKingFormalActivity.this, "请选择后下一题", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
