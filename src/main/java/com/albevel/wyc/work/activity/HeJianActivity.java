/*
 * Lets a driver take a photo of the vehicle and submit it as a check record. A tap on the button
 * asks the camera view for a picture. A PhotoMesssage event, handled on the main thread, shows a
 * loading state and starts a delayed upload on a worker thread. A successful image upload passes
 * the returned path to addCard; when addCard succeeds, it sets the record's msg2, hands the record
 * to driverRouter and closes the screen. Every failure callback dismisses the loading state and
 * shows the server or error message as a toast.
 */
package com.albevel.wyc.work.activity;

import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.network.ApiCallback;
import app.network.ApiFactory;
import app.network.RequestBodies;
import app.driver.face.DriverRouter;
import app.driver.face.EventLogger;
import app.driver.face.ToastUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevel.wyc.R;
import com.albevel.wyc.base.MyApp;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.view.CameraSurfaceView;
import com.albevel.wyc.view.CameraTopRectView;
import com.albevel.wyc.work.bean.BaoBeiBean;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.PhotoMesssage;
import com.albevel.wyc.work.bean.UploadImgBean;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeJianActivity extends ThemeActivity {

    @Bind(R.id.cameraSurfaceView)
    public CameraSurfaceView cameraSurfaceView;
    @Bind(R.id.tv_carplate)
    public TextView tvCarplate;
    @Bind(R.id.rect_on_camera)
    public CameraTopRectView rectOnCamera;
    @Bind(R.id.tv_ts)
    public TextView tvTs;
    @Bind(R.id.tv_zysx)
    public TextView tvZysx;
    @Bind(R.id.ll_ts)
    public LinearLayout ll_ts;
    /**
     * Both strings hold HTML with orange highlights and are rendered through Html.fromHtml in
     * initViews. They contain no format specifiers, so String.format returns them unchanged.
     */
    public String hintHtml = String.format("请确保<font color=\"#F47233\">车拍清晰</font>并<font color=\"#F47233\">打开双闪</font>");
    public String instructionHtml = String.format("1.请您打开<font color=\"#F47233\">双闪</font>，停车至安全位置。<br/>2.请您站在距离<font color=\"#F47233\">车头1.5米</font>处，点击<font color=\"#F47233\">核检</font>。<br/>3.核检成功即可出车。");

    /**
     * Set from the 'dataBean' extra when present. addCard's success path writes to it and passes
     * it to driverRouter.
     */
    public BaoBeiBean.DataDTO baoBeiData;
    /**
     * Reused for each addCard call and cleared first, so only path and uploadLocation are sent.
     */
    public HashMap<String, String> cardParams = new HashMap<>();

    public DriverRouter driverRouter = new DriverRouter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_hejian;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        String intentType;
        if (getIntent().hasExtra("intentType")) {
            intentType = getIntent().getStringExtra("intentType");
        }

        if (getIntent().hasExtra("dataBean")) {
            baoBeiData = (BaoBeiBean.DataDTO) getIntent().getSerializableExtra("dataBean");
        }

        tvTs.setText(Html.fromHtml(hintHtml));
        tvZysx.setText(Html.fromHtml(instructionHtml));
        // Shows the plate read from EventLogger under "carPlateNum", with an empty default.
        tvCarplate.setText(EventLogger.getString("carPlateNum", "").toString());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    //收到拍照结果后上传图片
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhotoMesssage photoMessage) {
        // The loading state shown here stays until one of the upload or addCard callbacks
        // dismisses it.
        showLoading(HeJianActivity.this);
        uploadDelayed(photoMessage.getFile());
    }


    @OnClick(R.id.button)
    public void onClick() {
        cameraSurfaceView.takePicture();
    }

    /**
     * Runs on a new thread after a one-second sleep. Looper.prepare is called before the upload so
     * the callback machinery has a looper on this thread. The answers arrive on the main thread, so
     * the looper is quit before Looper.loop, which runs what is already due and returns; the thread
     * then ends.
     */
    public final void uploadDelayed(final String file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Looper.prepare();
                    Thread.sleep(1000);
                    uploadImage(file);
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //图片上传
    public final void uploadImage(String path) {
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().uploadImage(ApiFactory.createImagePart(path))).subscribe(new ApiCallback<BaseResponse<UploadImgBean.DataBean>>() {
            @Override
            public void onSuccess(BaseResponse<UploadImgBean.DataBean> responseBody) {
                // Only code 200 moves on to addCard, which then takes over dismissing the loading
                // state. Any other code ends here and shows the server message.
                if (responseBody.getCode() == 200) {
                    addCard(responseBody.getData().getSrc());
                } else {
                    dismissLoading();
                    ToastUtils.show(responseBody.getMsg());
                }
            }

            @Override
            public void onError(String errorMsg) {
                dismissLoading();
                ToastUtils.show(errorMsg);
            }
        });
    }

    public void addCard(String path) {
        cardParams.clear();
        cardParams.put("path", path);
        // uploadLocation is the actual start place from the driver start message when the app
        // holds one, and an empty string otherwise, so the key is always sent.
        if (MyApp.getApplications().getDriverStartMsgBean() != null) {
            cardParams.put("uploadLocation", MyApp.getApplications().getDriverStartMsgBean().getActualStartPlace());
        } else {
            cardParams.put("uploadLocation", "");
        }

        ApiFactory.bindLifecycle(this
                , ApiFactory.defaultService().addCardInfo(RequestBodies.buildJsonBody(cardParams))).subscribe(new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoading();
                ToastUtils.show(response.getMsg());
                // Msg2 is set to 0 before dispatch so the router sees the check as done.
                baoBeiData.setMsg2(0);
                driverRouter.dispatch(HeJianActivity.this, baoBeiData);
                HeJianActivity.this.finish();
            }

            @Override
            public void onError(String errorMsg) {
                dismissLoading();
                ToastUtils.show(errorMsg);
            }
        });
    }
}
