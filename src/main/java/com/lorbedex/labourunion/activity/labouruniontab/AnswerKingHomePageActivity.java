/*
 * Hub screen of the knowledge contest. It sets the title from the intent, and registers itself as
 * the single click listener of six entries. onClick maps the clicked view's id to the contest
 * screen to start. No data is loaded or kept here, so the page only routes taps, and the back
 * button just finishes it.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.utils.StatusBarUtil;

/**
 * Home page of the knowledge contest. The title comes from the "name" extra, and each entry opens
 * one of the contest screens: the rules (which lead on to the formal quiz), practice, the winner
 * list, the personal and collective rankings, and the prizes.
 */
public class AnswerKingHomePageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private TextView answerKingStart;
    private TextView answerKingPractice;
    private TextView answerKingName;
    private TextView answerKingPersonal;
    private TextView answerKingCollective;
    private TextView answerKingPrize;

    @Override
    public void initView() {
        setContentView(R.layout.activity_answer_king_home_page);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        answerKingStart = (TextView) findViewById(R.id.answer_king_start);
        answerKingPractice = (TextView) findViewById(R.id.answer_king_practice);
        answerKingName = (TextView) findViewById(R.id.answer_king_name);
        answerKingPersonal = (TextView) findViewById(R.id.answer_king_personal);
        answerKingCollective = (TextView) findViewById(R.id.answer_king_collective);
        answerKingPrize = (TextView) findViewById(R.id.answer_king_prize);
        StatusBarUtil.setStatusBarTextColor(this, true);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Every caller passes the contest name; without it the generic title is shown.
        String name = getIntent().getStringExtra("name");
        if (name != null && !name.equals("")) {
            titleCenterText.setText(name);
        } else {
            titleCenterText.setText("答题王");
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        // All six entries share this activity as their listener. Adding an entry needs both a view
        // registered here and a case in onClick.
        answerKingStart.setOnClickListener(this);
        answerKingPractice.setOnClickListener(this);
        answerKingName.setOnClickListener(this);
        answerKingPersonal.setOnClickListener(this);
        answerKingCollective.setOnClickListener(this);
        answerKingPrize.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The switch fills one Intent with the target class, and the Intent is started once after
        // the switch.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.answer_king_start:
                // The rules screen fetches the time limit and starts AnswerKingFormalActivity.
                intent.setClass(this, AnswerKingRuleActivity.class);
                break;
            case R.id.answer_king_practice:
                intent.setClass(this, AnswerKingPracticeActivity.class);
                break;
            case R.id.answer_king_name:
                intent.setClass(this, AnswerKingNameActivity.class);
                break;
            case R.id.answer_king_personal:
                intent.setClass(this, AnswerKingPersonalActivity.class);
                break;
            case R.id.answer_king_collective:
                intent.setClass(this, AnswerKingCollectiveActivity.class);
                break;
            case R.id.answer_king_prize:
                intent.setClass(this, AnswerKingPrizeActivity.class);
                break;
            // A view id outside the six cases starts nothing.
            default:
                return;
        }
        // No extras are passed, so each target screen gets only its class.
        startActivity(intent);
    }
}
