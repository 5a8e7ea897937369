/*
 * Shows a full-screen image-captcha popup in front of an SMS verification request and drives the
 * exchange with the server. refreshCaptcha fetches a new image and key into imageData and
 * captchaKey, then either swaps the image in the open popup or builds the popup with
 * showCaptchaPopup. showCaptchaPopup reads imageData, so a fetch is expected before the first
 * show. Tapping the image fetches again, and the login button calls submitLogin, which sends the
 * account text, both type strings, the typed code and captchaKey. Success starts a 60-second
 * countdown on tvCountdown and closes the popup; failure shows the error, clears the typed code
 * and fetches a new captcha.
 */
package app.driver.face;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.network.ApiCallback;
import app.network.ApiFactory;

import com.albevel.wyc.R;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.YzmBean;

public class CaptchaPopup {

    public ThemeActivity activity;
    public PopupWindow popupWindow;
    public EditText etCaptcha;
    public ImageView ivCaptcha;
    public EditText etAccount;
    public TextView tvCountdown;
    public String imageData = "";
    public String captchaKey = "";


    public CaptchaPopup(EditText etZh, ThemeActivity activity, TextView tvYzm, PopupWindow popupWindow) {
        this.etAccount = etZh;
        this.activity = activity;
        this.tvCountdown = tvYzm;
        this.popupWindow = popupWindow;
    }

    public void showCaptchaPopup(final String type, final String driverType) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.captcha_popup_layout, null);
        // Only the window this object holds is dismissed, so a second show does not leave an older
        // popup on screen behind the new one.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
        // Focusable is passed as true so the code field can take keyboard input.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.popupWindow.setOutsideTouchable(true);
        TextView btn_login = popupView.findViewById(R.id.btn_login);
        this.etCaptcha = popupView.findViewById(R.id.ed_code);
         this.ivCaptcha = popupView.findViewById(R.id.iv_captcha);
        this.ivCaptcha.setImageBitmap(QrCodeUtils.toBitmap(imageData));
        ivCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed code is cleared because it belonged to the image being replaced.
                etCaptcha.setText("");
                refreshCaptcha(type,driverType);
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitLogin(type,driverType);
            }
        });
        this.popupWindow.setFocusable(true);
        this.popupWindow.setClippingEnabled(false);
        // The full-screen window is centred over the activity content.
        this.popupWindow.showAtLocation(activity.<View>findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }

    public void submitLogin(String type, String driverType ) {
        activity.showLoading(activity);
        ApiFactory.bindLifecycle(activity,ApiFactory.defaultService().sendVerifyCode(etAccount.getText().toString(), type, driverType, etCaptcha.getText().toString(), this.captchaKey))
                .subscribe(new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        activity.dismissLoading();
                        // 60 * 1000 ms with 1,000 ms ticks; the three-argument constructor keeps
                        // mode 1, the resend countdown.
                        new VerifyCountDownTimer(tvCountdown, 60 * 1000, 1000).start();
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onFailure(String error) {
                        activity.dismissLoading();
                        ToastUtils.show(error);
                        // etCaptcha belongs to the popup view, so it is only cleared while that
                        // popup is up.
                        if (popupWindow != null && popupWindow.isShowing()) {
                            etCaptcha.setText("");
                        }
                        refreshCaptcha(type,driverType);
                    }
                });
    }


    public void refreshCaptcha(String type, String driverType) {
        activity.showLoading(activity);
        ApiFactory.bindLifecycle(activity,ApiFactory.defaultService().getCaptcha()).subscribe(new ApiCallback<BaseResponse<YzmBean.DataDTO>>() {
            public void onSuccess(BaseResponse<YzmBean.DataDTO> response) {
                activity.dismissLoading();

                imageData = response.getData().getImage();
                captchaKey = response.getData().getKey();
                // A showing popup only needs the new bitmap; otherwise the popup is built, and it
                // reads the imageData just stored.
                if (popupWindow != null && popupWindow.isShowing()) {
                    ivCaptcha.setImageBitmap(QrCodeUtils.toBitmap(imageData));
                } else {
                    showCaptchaPopup(type, driverType);
                }

            }

            public void onFailure(String error) {
                activity.dismissLoading();
                ToastUtils.show(error);

            }
        });
    }
}
