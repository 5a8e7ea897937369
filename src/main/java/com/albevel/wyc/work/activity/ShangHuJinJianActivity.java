/*
 * Runs a driver's merchant onboarding screen. It polls the onboarding status every five seconds
 * and shows a signing QR code, a success popup or a rejection panel, and it lets the user
 * re-upload both ID photos or change a bank card. Photos chosen in the picker under request codes
 * 27 and 28 are uploaded on a background thread, and their returned URLs are held in idCardUrl and
 * idCardNationalUrl until submitAuth sends them. queryAuthStatus and submitAuth share the params
 * map. Polling starts in initViews, stops on completion, rejection or destroy, and restarts after
 * a successful submit.
 */
package com.albevel.wyc.work.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import app.network.ApiCallback;
import app.network.ApiFactory;
import app.network.RequestBodies;
import app.driver.face.BitmapUtils;
import app.driver.face.CommonUtils;
import app.driver.face.EventLogger;
import app.driver.face.ImageUtils;
import app.driver.face.QrCodeUtils;
import app.driver.face.ShareUtil;
import app.driver.face.ToastUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.flycotablayout_lib.album.entity.LocalMedia;
import com.albevel.wyc.R;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.utils.PopUtils;
import com.albevel.wyc.work.bean.BankBean;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.PayBean;
import com.albevel.wyc.work.bean.UploadImgBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShangHuJinJianActivity extends ThemeActivity {
    @Bind(R.id.tv_bhyy)
    TextView tvBhyy;
    @Bind(R.id.ll_bh)
    LinearLayout llBh;
    @Bind(R.id.tv_sfz_z)
    TextView tvSfzZ;
    @Bind(R.id.iv_sfz_z)
    ImageView ivSfzZ;
    @Bind(R.id.tv_sfz_f)
    TextView tvSfzF;
    @Bind(R.id.iv_sfz_f)
    ImageView ivSfzF;
    @Bind(R.id.sv_photo)
    ScrollView svPhoto;
    @Bind(R.id.iv_ewm)
    ImageView ivEwm;
    @Bind(R.id.ll_ewm)
    LinearLayout llEwm;
    @Bind(R.id.btn_login)
    TextView btnLogin;
    @Bind(R.id.btn_xz)
    TextView btnXz;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.btnxgyhk)
    TextView btnxgyhk;
    /**
     * This is the loading popup created by initPopWindow. It stays null until the posted runnable
     * runs, hence the null checks before each dismiss.
     */
    private PopupWindow popWindow;
    private final PopUtils popUtils = new PopUtils();
    /**
     * The handler is created with the activity, so the poll loop and all its rescheduling run on
     * the main thread.
     */
    private Handler handler = new Handler();
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // The next run is queued before the query is sent, so the five-second cadence does not
            // wait for a reply. Only removeCallbacks on this runnable ends the chain.
            handler.postDelayed(this, 5000); // 循环调用，间隔5秒
            queryAuthStatus();
        }
    };

    /**
     * This is the request body shared by submitAuth and queryAuthStatus. Each clears and refills
     * it right before building its own request.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * These hold the server URLs of the uploaded front and back ID photos. Each stays empty until
     * uploadImage succeeds for that side, and the submit button refuses to send while either is
     * empty.
     */
    private String idCardUrl = "";
    private String idCardNationalUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_shang_hu_ruzhu;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A zero delay runs the first status query as soon as the main thread is free after
        // initViews returns.
        handler.postDelayed(pollRunnable, 0);
        initPopWindow();
        // The stored driver name is spliced into the signing prompt. When none is stored, the
        // default is empty and the prompt simply has no name.
        tvName.setText("当前入驻申请已通过审核\n请" + EventLogger.get("driverName", "").toString() + "微信扫码完成签约");
    }

    private void initPopWindow() {
        // Posting through a view defers creating the popup until that view has been attached and
        // laid out.
        btnxgyhk.post(new Runnable() {
            @Override
            public void run() {
                popWindow = popUtils.showLoadingPopup(ShangHuJinJianActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the queued poll keeps the five-second loop from querying after the activity is
        // gone.
        if (handler != null && pollRunnable != null) {
            handler.removeCallbacks(pollRunnable);
        }
    }

    private void submitAuth() {
        params.clear();
        params.put("id", EventLogger.get("driverId", "").toString());
        params.put("idCard", idCardUrl);
        params.put("idCardNational", idCardNationalUrl);

        // This loading indicator is separate from popWindow, and both callbacks below dismiss it.
        showLoading(this);
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().submitIdCard(RequestBodies.buildJsonBody(params))).subscribe(new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoading();
                llBh.setVisibility(View.GONE);
                svPhoto.setVisibility(View.GONE);
                llEwm.setVisibility(View.GONE);
                // A successful submit hides every panel and restarts polling after 5 seconds,
                // since showReject stopped it earlier. A poll still pending (a status failure
                // that asked for this resubmit had re-posted it) is taken off first, so one chain
                // runs.
                handler.removeCallbacks(pollRunnable);
                handler.postDelayed(pollRunnable, 5000);
            }

            @Override
            public void onFailure(String msg) {
                dismissLoading();
                // A failed submit is shown as a rejection, which also halts polling until a later
                // submit succeeds.
                showReject(msg);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * 事件回调方法
     *
     * @param eventBean 回调对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayBean eventBean) {
        // An event of type 10 resends the current ID photo URLs. Any other PayBean type closes
        // this screen.
        if (eventBean.getType() == 10) {
            submitAuth();
        } else {
            finish();
        }

    }

    private void queryAuthStatus() {
        params.clear();
        params.put("id", EventLogger.get("driverId", "").toString());
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().queryMerchantStatus(RequestBodies.buildJsonBody(params))).subscribe(new ApiCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The status text is matched by substring: "完成" ends onboarding, and a PNG data
                // URI means the QR code is ready. Any other text leaves the screen unchanged, and
                // the next poll checks again.
                String authStatus = CommonUtils.emptyIfBlank(baseResponse.getData().toString());
                if (authStatus.contains("完成")) {
                    if (popWindow != null && popWindow.isShowing()) {
                        popWindow.dismiss();
                    }
                    // Polling stops only in this branch. The QR branch keeps polling so that a
                    // later "完成" is still seen.
                    handler.removeCallbacks(pollRunnable);
                    popUtils.showTitlePopup(ShangHuJinJianActivity.this, "入驻成功！");
                } else if (baseResponse.getData().toString().contains("data:image/png;base64")) {
                    if (popWindow != null && popWindow.isShowing()) {
                        popWindow.dismiss();
                    }
                    llBh.setVisibility(View.GONE);
                    svPhoto.setVisibility(View.GONE);
                    llEwm.setVisibility(View.VISIBLE);
                    // The whole data string, including its data-URI prefix, is handed to
                    // QrCodeUtils.toBitmap for display.
                    ivEwm.setImageBitmap(QrCodeUtils.toBitmap(CommonUtils.emptyIfBlank(baseResponse.getData().toString())));
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failure message containing "刷新页面" leads to a resubmit of the current photo
                // URLs instead of a rejection, and the poll chain is not stopped here.
                if (msg.contains("刷新页面")) {
                    submitAuth();
                } else {
                    // Every other failure message is both toasted and shown as the rejection
                    // reason.
                    ToastUtils.show(msg);
                    showReject(msg);
                }
            }
        });
    }

    private void showReject(String msg) {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        // The rejection panel replaces the QR panel. Which upload controls appear next depends on
        // the reason text.
        llBh.setVisibility(View.VISIBLE);
        llEwm.setVisibility(View.GONE);
        tvBhyy.setText("驳回原因：" + msg);

        // 驳回原因涉及银行或信用卡时隐藏证件照上传，显示修改银行卡按钮
        if (msg.contains("银行") || msg.contains("信用卡")) {
            svPhoto.setVisibility(View.GONE);
            btnxgyhk.setVisibility(View.VISIBLE);
        } else {
            svPhoto.setVisibility(View.VISIBLE);
            btnxgyhk.setVisibility(View.GONE);
        }

        // Polling halts here, and only a successful submitAuth starts it again.
        handler.removeCallbacks(pollRunnable);
    }

    @OnClick({R.id.iv_sfz_z, R.id.iv_sfz_f, R.id.btn_login, R.id.btn_xz, R.id.btnxgyhk, R.id.tv_wz})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sfz_z:
                // onActivityResult uses request codes 27 and 28 to tell which side was picked.
                ImageUtils.openImagePicker(ShangHuJinJianActivity.this, 27, true);
                break;
            case R.id.iv_sfz_f:
                ImageUtils.openImagePicker(ShangHuJinJianActivity.this, 28, true);
                break;
            case R.id.btn_login:
                // Both URLs must come from successful uploads. The front is checked first, so with
                // neither uploaded only the front warning shows.
                if (idCardUrl.equals("")) {
                    ToastUtils.show("请上传身份证正面");
                    return;
                } else if (idCardNationalUrl.equals("")) {
                    ToastUtils.show("请上传身份证反面");
                    return;
                }
                submitAuth();
                // The loading popup is shown again so that it covers the wait until a later status
                // reply dismisses it.
                initPopWindow();
                break;
            case R.id.btn_xz:
                // The QR code is captured as currently drawn in ivEwm and then saved through
                // ShareUtil.
                Bitmap bitmap = ShareUtil.capture(ivEwm);
                ShareUtil.save(ShangHuJinJianActivity.this, bitmap);
                break;
            case R.id.btnxgyhk:
                bankList();
                break;
            case R.id.tv_wz:
                Intent wzIntent= new Intent(this, WzDetailActivity.class);
                wzIntent.putExtra("type","7");
                startActivity(wzIntent);
                break;
        }
    }

    // 身份证照片本地路径
    private String localZPath = "";
    /**
     * Together with localZPath, this keeps each side's last picked file path. uploadImage compares
     * its own path against these to learn which side finished.
     */
    private String localFPath = "";
    /**
     * Each picker result replaces this list, and only its first item is used.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and empty selections do nothing, so any earlier upload for that side
        // stays in place.
        if (resultCode == RESULT_OK) {
            selectedMedia = com.example.flycotablayout_lib.album.PictureSelector.obtainMultipleResult(data);
            if (selectedMedia.size() > 0) {
                switch (requestCode) {
                    case 27: // 身份证正面
                        localZPath = selectedMedia.get(0).getPath();
                        // The loader shown here is dismissed by either callback in uploadImage.
                        showLoading(this);
                        compressAndUpload(localZPath);
                        break;
                    case 28: // 身份证反面
                        localFPath = selectedMedia.get(0).getPath();
                        showLoading(this);
                        compressAndUpload(localFPath);
                        break;
                }
            }
        }
    }

    // 延时1秒后在带 Looper 的子线程中发起上传
    private void compressAndUpload(String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Looper.prepare();
                    // An interrupt during the one-second wait skips the upload entirely.
                    Thread.sleep(1000);
                    uploadImage(path);
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // 上传图片到服务器
    private void uploadImage(String path) {
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().uploadImage(ApiFactory.createImagePart(path)))
                .subscribe(new ApiCallback<BaseResponse<UploadImgBean.DataBean>>() {

                    @Override
                    public void onSuccess(BaseResponse<UploadImgBean.DataBean> responseBody) {
                        dismissLoading();
                        // Only code 200 stores a URL. Any other code dismisses the loader and
                        // keeps the side's previous URL.
                        if (responseBody.getCode() == 200) {
                            // The path decides the side. If the same file was picked for both
                            // sides, it matches localZPath first, so only the front URL and
                            // preview update.
                            if (path.equals(localZPath)) {
                                idCardUrl = responseBody.getData().getSrc();
                                loadImage(ivSfzZ, localZPath);
                            } else if (path.equals(localFPath)) {
                                idCardNationalUrl = responseBody.getData().getSrc();
                                loadImage(ivSfzF, localFPath);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissLoading();
                        ToastUtils.show(msg);
                    }
                });
    }

    // 加载图片 - 按 800x500 压缩加载
    private void loadImage(ImageView imageView, String imagePath) {
        // The image is decoded with sampling toward an 800x500 bound rather than at full size
        // before it is shown in the preview.
        imageView.setImageBitmap(BitmapUtils.decodeSampledBitmap(imagePath, 800, 500));
    }

    List<BankBean.DataDTO> dataList = new ArrayList<>();

    public void bankList() {
        showLoading(ShangHuJinJianActivity.this);
        ApiFactory.bindLifecycle(ShangHuJinJianActivity.this, ApiFactory.defaultService().getBankList())
                .subscribe(new ApiCallback<BaseResponse<List<BankBean.DataDTO>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<BankBean.DataDTO>> response) {
                        dismissLoading();
                        // Only the first bank entry is passed to AddBankActivity, with intentType
                        // "bhxg". An empty list does nothing.
                        dataList = response.getData();
                        if (dataList.size() > 0) {
                            Intent intent = new Intent(ShangHuJinJianActivity.this, AddBankActivity.class);
                            intent.putExtra("dataBean", dataList.get(0));
                            intent.putExtra("intentType", "bhxg");
                            ShangHuJinJianActivity.this.startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Failures only dismiss the loader, with no message.
                        dismissLoading();
                    }
                });
    }


}
