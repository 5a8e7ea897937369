/*
 * Screen where a driver completes personal data. It reads activityType, driverType and
 * approvalOpinions from the launching intent, adjusts labels by driverType, then loads saved
 * driver info and shows any stored document images. Tapping an image opens a picker with a request
 * code. onActivityResult uploads the chosen file on a worker thread, and the returned URL is
 * registered with an endpoint for that document (ID front, ID back, driving licence) or kept as
 * certificateUrl. The has* flags and certificateUrl, set both by the load and by uploads, gate the
 * next button. That button then validates the text inputs and passes them on to WsgrxxTwoActivity.
 */
package com.albevel.wyc.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.network.ApiCallback;
import app.network.ApiFactory;
import app.network.RequestBodies;
import app.driver.face.BitmapUtils;
import app.driver.face.CommonUtils;
import app.driver.face.DateUtils;
import app.driver.face.GlideImageLoader;
import app.driver.face.ImageUtils;
import app.driver.face.EventLogger;
import app.driver.face.ToastUtils;
import com.example.flycotablayout_lib.album.PictureSelector;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevel.wyc.R;
import com.example.flycotablayout_lib.album.entity.LocalMedia;
import com.albevel.wyc.base.MyApp;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.view.CustomInputView;
import com.albevel.wyc.view.TitleBar;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.DriverInfoBean;
import com.albevel.wyc.work.bean.UploadImgBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WsgrxxActivity extends ThemeActivity {
    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.iv_sfz_z)
    public ImageView ivSfzZ;
    @Bind(R.id.tv_sfz_z)
    public TextView tvSfzZ;
    @Bind(R.id.iv_sfz_f)
    public ImageView ivSfzF;
    @Bind(R.id.tv_sfz_f)
    public TextView tvSfzF;
    @Bind(R.id.iv_jsz_z)
    public ImageView ivJszZ;
    @Bind(R.id.tv_jsz_z)
    public TextView tvJszZ;
    @Bind(R.id.tv_erro_sfz_z)
    public TextView tvErroSfzZ;
    @Bind(R.id.tv_erro_sfz_f)
    public TextView tvErroSfzF;
    @Bind(R.id.tv_erro_jsz_f)
    public TextView tvErroJszF;
    @Bind(R.id.iv_cz_z)
    public ImageView ivCzZ;
    @Bind(R.id.tv_cz_z)
    public TextView tvCzZ;
    @Bind(R.id.btn_next)
    public TextView btnNext;
    @Bind(R.id.cv_cyzgzh)
    public CustomInputView cvCyzgzh;
    @Bind(R.id.cclzrq)
    public CustomInputView cclzrq;
    @Bind(R.id.ll_bh)
    public LinearLayout ll_bh;
    @Bind(R.id.tv_bhyy)
    public TextView tv_bhyy;
    @Bind(R.id.tv_czcjsyz)
    public TextView tv_czcjsyz;
    @Bind(R.id.cv_fzjg)
    public CustomInputView cvFzjg;
    @Bind(R.id.cv_zgzyxq)
    public CustomInputView cvZgzyxq;
    @Bind(R.id.cv_xlcc)
    public CustomInputView cvXlcc;
    @Bind(R.id.cv_lxdz)
    public CustomInputView cvLxdz;
    @Bind(R.id.ccfzrq)
    public CustomInputView ccfzrq;

    /**
     * The four paths hold local files chosen in onActivityResult and are read again when an upload
     * succeeds. activityType, driverType and approvalOpinions start as "" so the equals checks
     * work when the intent lacks that extra.
     */
    public String idCardFrontPath, idCardBackPath, drivingLicensePath, certificatePath, activityType = "", driverType = "",approvalOpinions="";

    /**
     * Shared request map that addCard, addCardBack and addDrivingLicense each clear and refill
     * before building their JSON body.
     */
    public HashMap<String, String> uploadParams = new HashMap<>();
    public List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Stays "" until the load or a type "4" upload supplies a remote URL. It is sent to the next
     * screen as "wycurl".
     */
    public String certificateUrl = "";
    /**
     * Each flag turns true when the loaded info already has that image or its register call
     * succeeds, and false when the load finds it empty or the register call fails.
     */
    public boolean hasDrivingLicense = false;
    public boolean hasIdCardFront = false;
    public boolean hasIdCardBack = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wsgrxx;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.showTitleWithBack(this, "完善个人信息");
        // The extras are read first because setupDriverTypeViews reads driverType and
        // fillDriverInfo reads activityType and approvalOpinions.
        if (getIntent().hasExtra("activityType")) {
            activityType = getIntent().getStringExtra("activityType");
        }
        if (getIntent().hasExtra("driverType")) {
            driverType = getIntent().getStringExtra("driverType");
        }
        if (getIntent().hasExtra("approvalOpinions")) {
            approvalOpinions = getIntent().getStringExtra("approvalOpinions");
        }

        setupDriverTypeViews();
        loadDriverInfo();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * driverType "1" keeps every input and marks the certificate as optional. Any other value,
     * including "" when the extra is absent, adds the required mark to the certificate heading and
     * hides cvCyzgzh and cclzrq. Those two fields are only validated on next for type "1", so this
     * matches.
     */
    public final void setupDriverTypeViews() {
        if (driverType.equals("1")) {
            tv_czcjsyz.setText("网络预约出租车驾驶员证(非必填)");
            tvCzZ.setText("上传网络预约出租车驾驶员证");
        } else {
            tv_czcjsyz.setText("出租汽车驾驶员从业资格证驾驶证信息");
            tvCzZ.setText("上传出租汽车驾驶员从业资格证驾驶证");
            tv_czcjsyz.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_required_mark), null, null, null);
            tv_czcjsyz.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.main_margin_10));
            cvCyzgzh.setVisibility(View.GONE);
            cclzrq.setVisibility(View.GONE);
        }
    }

    public final void loadDriverInfo() {
        showLoading(this);
        // The loading indicator shown above is dismissed on both the success and error paths
        // before anything else runs.
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().getDriverInfo())
                .subscribe(new ApiCallback<BaseResponse<DriverInfoBean.DataDTO>>() {
                    @Override
                    public void onSuccess(BaseResponse<DriverInfoBean.DataDTO> response) {
                        dismissLoading();
                        fillDriverInfo(response.getData());
                    }

                    @Override
                    public void onError(String e) {
                        dismissLoading();
                        ToastUtils.show(e);
                    }
                });
    }

    /**
     * The rejection banner depends only on activityType, so it shows even when the driver data is
     * empty. When getWycDriverBaseInfo is null, no image or input is filled, and the flags and
     * certificateUrl keep their current values.
     */
    public final void fillDriverInfo(DriverInfoBean.DataDTO data) {
        if (activityType.equals("bohui")){
            ll_bh.setVisibility(View.VISIBLE);
            tv_bhyy.setText("驳回原因："+CommonUtils.emptyIfBlank(approvalOpinions));
        }
        if (data.getWycDriverBaseInfo() != null) {
            // A non-empty stored URL counts as already uploaded. The flag is set so the user does
            // not have to pick that image again before next.
            if (data.getWycDriverBaseInfo().getMainIdcardLicense() != null && !data.getWycDriverBaseInfo().getMainIdcardLicense().equals("")) {
                GlideImageLoader.loadImage(this, data.getWycDriverBaseInfo().getMainIdcardLicense(), ivSfzZ);
                hasIdCardFront = true;
            } else {
                hasIdCardFront = false;
            }
            if (data.getWycDriverBaseInfo().getViceIdcardLicense() != null && !data.getWycDriverBaseInfo().getViceIdcardLicense().equals("")) {
                GlideImageLoader.loadImage(this, data.getWycDriverBaseInfo().getViceIdcardLicense(), ivSfzF);
                hasIdCardBack = true;
            } else {
                hasIdCardBack = false;
            }
            if (data.getWycDriverBaseInfo().getMainDrivingLicense() != null && !data.getWycDriverBaseInfo().getMainDrivingLicense().equals("")) {
                GlideImageLoader.loadImage(this, data.getWycDriverBaseInfo().getMainDrivingLicense(), ivJszZ);
                hasDrivingLicense = true;
            } else {
                hasDrivingLicense = false;
            }
            // The two certificate branches are exclusive through isTaixDriver. Non-taxi drivers
            // read getQualificationCertificateImg and taxi drivers read getTaxiDriverLicenseImg.
            // Either one fills ivCzZ, hides its hint and sets certificateUrl.
            if (!MyApp.getApplications().isTaixDriver() && CommonUtils.isNotEmpty(data.getWycDriverBaseInfo().getQualificationCertificateImg())) {
                GlideImageLoader.loadImage(this, data.getWycDriverBaseInfo().getQualificationCertificateImg(), ivCzZ);
                tvCzZ.setVisibility(View.GONE);
                certificateUrl = data.getWycDriverBaseInfo().getQualificationCertificateImg();
            }
            if (MyApp.getApplications().isTaixDriver() && CommonUtils.isNotEmpty(data.getWycDriverBaseInfo().getTaxiDriverLicenseImg())) {
                GlideImageLoader.loadImage(this, data.getWycDriverBaseInfo().getTaxiDriverLicenseImg(), ivCzZ);
                tvCzZ.setVisibility(View.GONE);
                certificateUrl = data.getWycDriverBaseInfo().getTaxiDriverLicenseImg();
            }
            cvCyzgzh.getEditTextView().setText(CommonUtils.emptyIfBlank(data.getWycDriverBaseInfo().getNetworkReservationTaxiDriverLicenseNumber()));
            // Only these two inputs are prefilled. cvFzjg, cvZgzyxq, cvXlcc, cvLxdz and ccfzrq
            // start with whatever the layout gives them.
            cclzrq.getEditTextView().setText(CommonUtils.emptyIfBlank(data.getWycDriverBaseInfo().getCertificateIssuingDate()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            if (selectedMedia.size() > 0) {
                switch (requestCode) {
                    case 31:
                        tvCzZ.setVisibility(View.GONE);
                        certificatePath = selectedMedia.get(0).getPath();
                        showLoading(this);
                        uploadImageDelayed(certificatePath, "4");
                        break;
                    case 27:
                        tvSfzZ.setVisibility(View.GONE);
                        idCardFrontPath = selectedMedia.get(0).getPath();
                        showLoading(this);
                        uploadImageDelayed(idCardFrontPath, "1");
                        break;
                    case 28:
                        tvSfzF.setVisibility(View.GONE);
                        idCardBackPath = selectedMedia.get(0).getPath();
                        showLoading(this);
                        uploadImageDelayed(idCardBackPath, "2");
                        break;
                    case 29:
                        tvJszZ.setVisibility(View.GONE);
                        drivingLicensePath = selectedMedia.get(0).getPath();
                        showLoading(this);
                        uploadImageDelayed(drivingLicensePath, "3");
                        break;
                }
            }
        }
    }

    // Uploads from a looper thread after a one-second delay
    public final void uploadImageDelayed(String path, String type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Prepares a Looper for this worker thread, for code run on it that needs one.
                    // Only then is the upload started.
                    Looper.prepare();
                    Thread.sleep(1000);
                    uploadImageFile(path, type);
                    // The upload's answers arrive on the main thread, so the looper is quit here:
                    // loop() runs what is already due on this thread's queue, then returns and the
                    // thread ends.
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // type: "1" ID card front, "2" ID card back, "3" driving licence, "4" certificate
    public final void uploadImageFile(String path, String type) {
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().uploadImage(ApiFactory.createImagePart(path)))
                .subscribe(new ApiCallback<BaseResponse<UploadImgBean.DataBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<UploadImgBean.DataBean> responseBody) {
                        // A response can reach onSuccess with a body code other than 200; that
                        // case only shows the server message. For types "1" to "3", loading stays
                        // visible until the register call finishes. Type "4" finishes here.
                        if (responseBody.getCode() == 200) {
                            if (type.equals("1")) {
                                addCard(responseBody.getData().getSrc());
                            } else if (type.equals("2")) {
                                addCardBack(responseBody.getData().getSrc());
                            } else if (type.equals("3")) {
                                addDrivingLicense(responseBody.getData().getSrc());
                            } else if (type.equals("4")) {
                                dismissLoading();
                                // The preview is decoded from the local certificatePath, while
                                // certificateUrl stores the server src.
                                showImage(ivCzZ, certificatePath);
                                certificateUrl = responseBody.getData().getSrc();
                            }
                        } else {
                            dismissLoading();
                            ToastUtils.show(responseBody.getMsg());
                        }
                    }

                    @Override
                    public void onError(String e) {
                        dismissLoading();
                        ToastUtils.show(e);
                    }
                });
    }

    /**
     * Registers an uploaded ID front image. Each value falls back to "" when EventLogger has no
     * entry for its key. Unlike the back and licence calls, this one also sends the city fields.
     * On success it stores the response data under "carId".
     */
    public void addCard(String url) {
        uploadParams.clear();
        uploadParams.put("id", EventLogger.get("driverId", "").toString());
        uploadParams.put("path", url);
        uploadParams.put("cityId", EventLogger.get("cityId", "").toString());
        uploadParams.put("cityCode", EventLogger.get("cityCode", "").toString());
        uploadParams.put("cityName", EventLogger.get("cityName", "").toString());
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().addCard(RequestBodies.buildJsonBody(uploadParams))).subscribe(new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoading();
                EventLogger.put("carId", response.getData().toString());
                showImage(ivSfzZ, idCardFrontPath);
                tvErroSfzZ.setVisibility(View.GONE);
                hasIdCardFront = true;
            }

            @Override
            public void onError(String e) {
                dismissLoading();
                ToastUtils.show(e);
                tvErroSfzZ.setVisibility(View.VISIBLE);
                // On failure the picked image is replaced by the placeholder and the error text is
                // shown, so the user has to pick again.
                ivSfzZ.setImageResource(R.drawable.ic_upload_placeholder);
                hasIdCardFront = false;
            }
        });
    }

    /**
     * Same flow as addCard, but it sends only id and path and stores nothing from the response.
     */
    public void addCardBack(String url) {
        uploadParams.clear();
        uploadParams.put("id", EventLogger.get("driverId", "").toString());
        uploadParams.put("path", url);

        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().addCardBack(RequestBodies.buildJsonBody(uploadParams))).subscribe(new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoading();
                tvErroSfzF.setVisibility(View.GONE);
                showImage(ivSfzF, idCardBackPath);
                hasIdCardBack = true;
            }
            @Override
            public void onError(String e) {
                dismissLoading();
                ToastUtils.show(e);
                tvErroSfzF.setVisibility(View.VISIBLE);
                hasIdCardBack = false;
                ivSfzF.setImageResource(R.drawable.ic_upload_placeholder);
            }
        });
    }

    /**
     * Same flow for the driving licence. It updates ivJszZ, tvErroJszF and hasDrivingLicense.
     */
    public void addDrivingLicense(String url) {
        uploadParams.clear();
        uploadParams.put("id", EventLogger.get("driverId", "").toString());
        uploadParams.put("path", url);

        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().addDrivingLicense(RequestBodies.buildJsonBody(uploadParams))).subscribe(new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoading();
                tvErroJszF.setVisibility(View.GONE);
                showImage(ivJszZ, drivingLicensePath);
                hasDrivingLicense = true;
            }
            @Override
            public void onError(String e) {
                dismissLoading();
                ToastUtils.show(e);
                tvErroJszF.setVisibility(View.VISIBLE);
                hasDrivingLicense = false;
                ivJszZ.setImageResource(R.drawable.ic_upload_placeholder);
            }
        });
    }

    /**
     * Decodes the local file with BitmapUtils, using 800 and 500 as size arguments, instead of
     * loading the server copy.
     */
    public final void showImage(ImageView iv, String path) {
        iv.setImageBitmap(BitmapUtils.decodeSampledBitmap(path, 800, 500));
    }

    /**
     * All three document flags must be true and certificateUrl must pass CommonUtils.isNotEmpty.
     * For example, with every flag true but certificateUrl "", the result is false.
     */
    public final boolean isInfoComplete() {
        return hasDrivingLicense && hasIdCardBack && hasIdCardFront && CommonUtils.isNotEmpty(certificateUrl)
                && (!driverType.equals("2") || !certificateUrl.equals(""));
    }

    @OnClick({R.id.iv_sfz_z, R.id.iv_sfz_f, R.id.iv_jsz_z, R.id.iv_cz_z, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sfz_z:
                ImageUtils.openImagePicker(this, 27, true);
                break;
            case R.id.iv_sfz_f:
                ImageUtils.openImagePicker(this, 28, true);
                break;
            case R.id.iv_jsz_z:
                ImageUtils.openImagePicker(this, 29, true);
                break;
            case R.id.iv_cz_z:
                ImageUtils.openImagePicker(this, 31, true);
                break;
            case R.id.btn_next:
                // activityType "zizhi" skips the completeness check but still goes through the
                // field checks below.
                if (!isInfoComplete()&& !activityType.equals("zizhi")) {
                    ToastUtils.show("请先完善驾驶员资料");
                } else {
                    // The checks run in order and stop at the first failure with its own toast.
                    // The two date inputs are checked only for driverType "1". cvZgzyxq, cvFzjg,
                    // cvXlcc and cvLxdz are checked for every type.
                    if (driverType.equals("1")){
                        if (!DateUtils.isValidBirthday(cclzrq.getEditTextView().getText().toString())) {
                            ToastUtils.show("请填写正确初次领证日期");
                            return;
                        }
                        if (!DateUtils.isValidBirthday(ccfzrq.getEditTextView().getText().toString())) {
                            ToastUtils.show("请填写正确初次发证日期");
                            return;
                        }
                    }
                    if (driverType.equals("1") && !CommonUtils.isNotEmpty(cvCyzgzh.getEditTextView().getText().toString())) {
                        ToastUtils.show("请填写正确从业资格证号");
                        return;
                    }
                    if (!DateUtils.isValidBirthday(cvZgzyxq.getEditTextView().getText().toString())) {
                        ToastUtils.show("请填写正确初资格证有效期");
                        return;
                    }
                    if (!CommonUtils.isNotEmpty(cvFzjg.getEditTextView().getText().toString())) {
                        ToastUtils.show("请填写网络预约出租汽车驾驶员证发证机构");
                        return;
                    }
                    if (!CommonUtils.isNotEmpty(cvXlcc.getEditTextView().getText().toString())) {
                        ToastUtils.show("请填写学历层次");
                        return;
                    }
                    if (!CommonUtils.isNotEmpty(cvLxdz.getEditTextView().getText().toString())) {
                        ToastUtils.show("请填写联系地址");
                        return;
                    }

                    // A screen reading these extras gets cclzrq's text under "ccfzrq" and ccfzrq's
                    // text under "firstQualificationDate". activityType and driverType are passed
                    // on unchanged.
                    Intent intent = new Intent(this, WsgrxxTwoActivity.class);
                    intent.putExtra("wycurl", certificateUrl);
                    intent.putExtra("cyzgzh", cvCyzgzh.getEditTextView().getText().toString());
                    intent.putExtra("ccfzrq", cclzrq.getEditTextView().getText().toString());
                    intent.putExtra("firstQualificationDate", ccfzrq.getEditTextView().getText().toString());
                    intent.putExtra("networkReservationTaxiDriverLicenseIssuingAgencies", cvFzjg.getEditTextView().getText().toString());
                    intent.putExtra("qualificationCertificateValidityEnd", cvZgzyxq.getEditTextView().getText().toString());
                    intent.putExtra("education",cvXlcc.getEditTextView().getText().toString());
                    intent.putExtra("address",cvLxdz.getEditTextView().getText().toString());
                    intent.putExtra("activityType", activityType);
                    intent.putExtra("driverType", driverType);
                    startActivity(intent);
                }
                break;
        }
    }


}
