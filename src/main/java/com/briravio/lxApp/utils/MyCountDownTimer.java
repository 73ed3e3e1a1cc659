package com.briravio.lxApp.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.briravio.lxApp.R;

/**
 * Counts down the wait before another verification code may be asked for: the button shows the
 * seconds left, then its own text again and turns clickable when the time is up.
 */
public class MyCountDownTimer extends CountDownTimer {
    private final TextView mButton;
    private final CharSequence mText;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        mButton = button;
        mText = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setText(mButton.getContext().getString(R.string.captcha_countdown, (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        mButton.setText(mText);
        mButton.setEnabled(true);
    }
}
