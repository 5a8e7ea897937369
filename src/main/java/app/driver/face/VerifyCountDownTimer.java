/*
 * Counts down on a TextView in one of two modes. In mode 1, the default, each tick disables clicks
 * and shows the remaining seconds followed by "秒后可重新发送", with the number in red. When it finishes,
 * it shows "重新获取验证码" and makes the view clickable again. Any other mode shows the remaining time
 * as a clock string and "已超时" at the end, and does not make the view clickable again.
 */
package app.driver.face;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.albevel.wyc.R;

public class VerifyCountDownTimer extends CountDownTimer {
    public TextView textView;
    public String suffixText = "秒后可重新发送";
    public String resendText = "重新获取验证码";
    public int mode = 1;

    public VerifyCountDownTimer(int type, TextView countDown, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = countDown;
        this.suffixText = "秒后可重新发送";
        this.resendText = "重新获取验证码";
        this.mode = type;
    }

    public VerifyCountDownTimer(TextView countDown, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = countDown;
    }

    public void onTick(long millisUntilFinished) {
        this.textView.setClickable(false);
        if (this.mode == 1) {
            // Whole seconds, truncated: 59,999 ms left shows 59.
            this.textView.setText((millisUntilFinished / 1000) + this.suffixText);
            this.textView.setBackgroundResource(R.drawable.sp_red_normal);
             SpannableString s = new SpannableString(this.textView.getText().toString());
            ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
            // Colours the seconds number red.
            s.setSpan(span, 0, String.valueOf(millisUntilFinished / 1000).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            this.textView.setText(s);
            return;
        }
        // 125 s left shows "等待倒计时：02分05秒".
        this.textView.setText("等待倒计时：" + DateUtils.formatSecondsToClock(millisUntilFinished / 1000));
    }

    public void onFinish() {
        if (this.mode == 1) {
            this.textView.setText(this.resendText);
            this.textView.setClickable(true);
            this.textView.setBackgroundResource(R.drawable.sp_red_normal);
            return;
        }
        this.textView.setText("已超时");
    }
}
