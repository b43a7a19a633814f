/*
 * CountDownTimer supplies the timing: it calls onTick every countDownInterval and onFinish once
 * millisInFuture has passed. This subclass only writes the seconds into the label and hands the
 * end of time to the activity.
 */
package com.lorbedex.labourunion.view;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.lorbedex.labourunion.activity.labouruniontab.AnswerKingFormalActivity;

/**
 * Per-question countdown of the timed answer round. Each tick shows the seconds left in the given
 * TextView; when the time is up the activity's pass() moves on to the next question.
 * start() restarts the countdown from the full time, so one instance serves every question.
 */
public class AnswerKingTimer extends CountDownTimer {

    private AnswerKingFormalActivity activity;
    private TextView textView;

    public AnswerKingTimer(AnswerKingFormalActivity activity, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounded up, so a 45000 ms countdown first shows 45 and never shows 0 while ticking.
        long seconds = (millisUntilFinished + 999) / 1000;
        textView.setText("倒计时" + seconds + "秒");
    }

    @Override
    public void onFinish() {
        // Also called directly by the activity (onDestroy), so the running countdown is stopped
        // first; pass() itself ignores the call once the activity is gone.
        cancel();
        textView.setText("倒计时0秒");
        // pass() comes last, after the label reads 0, so whatever it shows for the next question
        // isn't overwritten.
        activity.pass();
    }
}
