package app.common.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a "get code" text after an SMS code was sent: the text shows the seconds left and
 * takes no clicks until the time is up, then offers to send again.
 */
public class CodeCountDownTimer extends CountDownTimer {

    private final TextView textView;

    public CodeCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabled on every tick, so the text takes no clicks while counting.
        textView.setEnabled(false);
        // Rounds up, so 59001 ms left shows 60 and the last millisecond shows 1, never 0.
        textView.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取");
        textView.setEnabled(true);
    }
}
