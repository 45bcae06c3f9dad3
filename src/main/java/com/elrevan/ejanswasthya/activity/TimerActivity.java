/*
 * Counts down one minute on screen with a CountDownTimer started from the Start button. The button
 * is disabled while a countdown runs and enabled again in onFinish, so taps cannot start a second
 * timer. onDestroy cancels the timer so no tick reaches the views of a closed screen.
 */
package com.elrevan.ejanswasthya.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.helper.Helper;

/**
 * One-minute countdown for counting a child's breaths; Start runs it from 60 seconds down to zero.
 */
public class TimerActivity extends AppCompatActivity {

    static final int SECONDS = 60;
    TextView tvTimer;
    Button btnStart;
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.setLocale(this);
        setContentView(R.layout.activity_timer);
        setTitle(getResources().getString(R.string.timerTitle));

        tvTimer = (TextView) findViewById(R.id.tvTimer);
        btnStart = (Button) findViewById(R.id.btnStart);
        tvTimer.setText(String.valueOf(SECONDS));

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnStart.setEnabled(false);
                tvTimer.setText(String.valueOf(SECONDS));
                // 60 × 1000 = 60000 ms in total, with a tick every 1000 ms.
                timer = new CountDownTimer(SECONDS * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Rounded up, so the first tick still shows 60.
                        tvTimer.setText(String.valueOf((millisUntilFinished + 999) / 1000));
                    }

                    @Override
                    public void onFinish() {
                        // At zero the number is replaced by the time-up text, and Start works
                        // again for another minute.
                        tvTimer.setText(getResources().getString(R.string.timeUp));
                        btnStart.setEnabled(true);
                    }
                }.start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // timer stays null until Start is first tapped.
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }
}
