/*
 * Holds the activity only to check isFinishing, so a tick that arrives while the screen is closing
 * stops the timer instead of touching its views.
 */
package com.lorbedex.labourunion.view;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on a "send code" button: while it runs the button is disabled and shows the seconds
 * left; when it ends (or onFinish is called early, e.g. after a failed request) the button is
 * enabled again and asks to resend.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private Activity activity;
    private TextView textView;

    public CountDownTimerUtils(Activity activity, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.isFinishing()) {
            cancel();
            return;
        }
        // Set again on every tick, so the button stays disabled even if something re-enabled it in
        // the meantime.
        textView.setClickable(false);
        textView.setEnabled(false);
        // Seconds are rounded up: 59001 ms shows 60 and 1 ms shows 1, so the label never reads 0
        // before onFinish.
        long seconds = (millisUntilFinished + 999) / 1000;
        textView.setText(seconds + "秒后重新发送");
    }

    @Override
    public void onFinish() {
        // Callers end the countdown early by calling onFinish, so the timer is stopped here too.
        cancel();
        textView.setText("重新获取验证码");
        textView.setEnabled(true);
        textView.setClickable(true);
    }
}
