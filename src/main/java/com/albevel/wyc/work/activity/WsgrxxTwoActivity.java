/*
 * Collects a driver's vehicle documents and details and submits them. The screen first prefills
 * from getDriverInfo. Each picked image goes through onActivityResult to a background upload. For
 * three of the four image kinds, the returned src is then recorded through a second request whose
 * result sets that kind's uploaded flag. The submit button checks those flags and, when driverType
 * is "1", a long chain of field checks before editDriverCar sends everything and opens
 * ShenHeActivity. The params map, the options list and popUtils are shared state reused across
 * calls.
 */
package com.albevel.wyc.work.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.flycotablayout_lib.album.PictureSelector;
import app.network.ApiCallback;
import app.network.ApiFactory;
import app.network.RequestBodies;
import app.driver.face.BitmapUtils;
import app.driver.face.CommonUtils;
import app.driver.face.ToastUtils;
import app.driver.face.DictionaryUtils;
import app.driver.face.DateUtils;
import app.driver.face.EventLogger;
import app.driver.face.GlideImageLoader;
import app.driver.face.ImageUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevel.wyc.R;
import com.example.flycotablayout_lib.album.entity.LocalMedia;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.utils.PopUtils;
import com.albevel.wyc.view.CustomInputView;
import com.albevel.wyc.view.TitleBar;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.CityCodeBean;
import com.albevel.wyc.work.bean.DriverInfoBean;
import com.albevel.wyc.work.bean.UploadImgBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车辆信息完善页面：上传行驶证、车辆照片、运输证并提交车辆信息
 */
public class WsgrxxTwoActivity extends ThemeActivity {

    /**
     * All bound fields are public because the view binder assigns them directly. They are null
     * until bind runs and again after unbind.
     */
    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.iv_xsz_z)
    public ImageView ivXszZ;//行驶证正面
    @Bind(R.id.tv_xsz_z)
    public TextView tvXszZ;//行驶证正面提示上传
    @Bind(R.id.tv_erro_xsz_z)
    public TextView tvErroXszZ;//行驶证正面上传失败


    @Bind(R.id.iv_xsz_f)
    public ImageView ivXszF;//行驶证反面
    @Bind(R.id.tv_xsz_f)
    public TextView tvXszF;//行驶证反面提示上传
    @Bind(R.id.tv_erro_xsz_f)
    public TextView tvErroXszF;//行驶证反面上传失败


    @Bind(R.id.iv_car)
    public ImageView ivCar;//车辆照片
    @Bind(R.id.tv_car)
    public TextView tvCar;//车辆照片提示上传
    @Bind(R.id.cv_carplate_color)
    public CustomInputView cvCarplateColor;//车牌颜色
    @Bind(R.id.iv_ysz)
    public ImageView ivYsz;//运输证
    @Bind(R.id.tv_ysz)
    public TextView tvYsz;//运输证提示上传
    @Bind(R.id.cv_yszh)
    public CustomInputView cvYszh;
    @Bind(R.id.cv_clsyr)
    public CustomInputView cvClsyr;
    @Bind(R.id.cv_dz)
    public CustomInputView cvDz;
    @Bind(R.id.cv_jyfw)
    public CustomInputView cvJyfw;
    @Bind(R.id.cv_hfjg)
    public CustomInputView cvHfjg;
    @Bind(R.id.cv_yszRq)
    public CustomInputView cvYszRq;
    @Bind(R.id.tv_erro_car)
    public TextView tvErroCar;
    @Bind(R.id.cv_clxh)
    public CustomInputView cvClxh;
    @Bind(R.id.btn_next)
    public TextView btnNext;
    @Bind(R.id.ll_car_info)
    public LinearLayout ll_car_info;
    /**
     * This is read from the Intent only when the extra exists, and otherwise stays empty. Only "1"
     * takes the full validation and the long parameter set. Any other value, including empty,
     * takes the short path, and only "2" hides ll_car_info.
     */
    public String driverType = "";//1 填写完整车辆信息 2 隐藏车辆信息
    /**
     * certificateImg, qualificationNumber and certificateIssueDate come from the Intent extras
     * wycurl, cyzgzh and ccfzrq and are only passed through to editDriverCar. certificateImg is
     * sent under the key certificateImg when driverType is "1" and under taxiDriverLicenseImg
     * otherwise.
     */
    public String certificateImg;
    public String qualificationNumber;
    @Bind(R.id.cv_yszYxqQ)
    public CustomInputView cvYszYxqQ;
    @Bind(R.id.cv_yszYxqZ)
    public CustomInputView cvYszYxqZ;
    @Bind(R.id.cv_ryzl)
    public CustomInputView cvRyzl;
    @Bind(R.id.cv_sblx)
    public CustomInputView cvSblx;
    @Bind(R.id.cv_sbcj)
    public CustomInputView cvSbcj;
    @Bind(R.id.cv_sbxh)
    public CustomInputView cvSbxh;
    @Bind(R.id.cv_xszYxqZ)
    public CustomInputView cvXszYxqZ;
    @Bind(R.id.cv_sbccsq)
    public CustomInputView cvSbccsq;
    @Bind(R.id.cv_txmk)
    public CustomInputView cvTxmk;
    @Bind(R.id.cv_sbbb)
    public CustomInputView cvSbbb;
    @Bind(R.id.cv_sbtxh)
    public CustomInputView cvSbtxh;
    public String certificateIssueDate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wsgrxx_two;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.showTitleWithBack(this, "完善车辆信息");

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reading the Intent also starts the prefill request.
        readIntentExtras();
    }

    /**
     * 读取 Intent 数据
     */
    public final void readIntentExtras() {
        getIntent().getStringExtra("activityType");
        certificateImg = getIntent().getStringExtra("wycurl");
        qualificationNumber = getIntent().getStringExtra("cyzgzh");
        certificateIssueDate = getIntent().getStringExtra("ccfzrq");
        // The prefill request starts before driverType is read. fillDriverInfo never looks at
        // driverType, so this order has no effect on what gets filled.
        getCarInfo();
        if (getIntent().hasExtra("driverType")) {
            driverType = getIntent().getStringExtra("driverType");
        }

        // This must run after driverType is set because it reads it. It only ever hides the
        // section and never makes it visible again.
        updateCarInfoVisibility();
    }
    public final void updateCarInfoVisibility() {
        // driverType 为 2 时隐藏车辆信息
        if (driverType.equals("2")) {
            ll_car_info.setVisibility(View.GONE);
        }
    }

    public final void getCarInfo() {
        // The loader shown here is dismissed in both callbacks.
        showLoading(this);
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().getDriverInfo())
                .subscribe(new ApiCallback<BaseResponse<DriverInfoBean.DataDTO>>() {

                    @Override
                    public void onSuccess(BaseResponse<DriverInfoBean.DataDTO> response) {
                        dismissLoading();
                        // getData() is passed straight on, and fillDriverInfo reads it without a
                        // null check, so a success response must carry data.
                        fillDriverInfo(response.getData());
                    }
                    @Override
                    public void onFailure(String msg) {
                        dismissLoading();
                        ToastUtils.show(msg);
                    }
                });
    }

    /**
     * 将从网络获取的司机信息填充到UI视图中
     */
    public final void fillDriverInfo(DriverInfoBean.DataDTO data) {
        // Images the server already holds count as uploaded, so a driver who saved them earlier
        // can submit without picking them again. The getTaxiDriverLicenseImg value fills
        // transImgPath, which is the fourth condition in checkRequiredImages.
        if (data.getWycDriverBaseInfo()!=null ) {
            if (CommonUtils.isNotEmpty(data.getWycDriverBaseInfo().getTaxiDriverLicenseImg())){
                transImgPath=data.getWycDriverBaseInfo().getTaxiDriverLicenseImg();
                GlideImageLoader.loadImage(this,data.getWycDriverBaseInfo().getTaxiDriverLicenseImg(), ivYsz);
            }
        }
        if (data.getCarInfo() != null) {
            if(CommonUtils.isNotEmpty(data.getCarInfo().getCarLicensePhoto())){
                GlideImageLoader.loadImage(this,data.getCarInfo().getCarLicensePhoto(), ivXszZ);
                xszZUploaded=true;
            }
            if(CommonUtils.isNotEmpty(data.getCarInfo().getCarLicensePhotoBack())){
                xszFUploaded=true;
                GlideImageLoader.loadImage(this,data.getCarInfo().getCarLicensePhotoBack(), ivXszF);
            }
            if(CommonUtils.isNotEmpty(data.getCarInfo().getCarPhoto())){
                carUploaded=true;
                GlideImageLoader.loadImage(this,data.getCarInfo().getCarPhoto(), ivCar);
            }

            // The field shows the colour name, not the code, by looking the code up in
            // getColorNames(). editDriverCar later turns the shown name back into a code through
            // getColorCodes(), so both maps must agree.
            if (CommonUtils.isNotEmpty(data.getCarInfo().getCarColour())) {
                // 根据颜色码获取颜色名称并设置
                cvCarplateColor.getRightTextView().setText(DictionaryUtils.getColorNames().get(data.getCarInfo().getCarColour()).toString());
            }
            // nullToEmpty turns a missing series into empty text, which the submit check reads as
            // no model chosen.
            cvClxh.getRightTextView().setText(CommonUtils.nullToEmpty(data.getCarInfo().getCarBrandSeries()));
            // Text fields are only overwritten when the server has a value, so an empty server
            // value leaves the field as it was.
            if (CommonUtils.isNotEmpty(data.getCarInfo().getCertificate())) {
                cvYszh.getEditTextView().setText(data.getCarInfo().getCertificate());
            }

            if (CommonUtils.isNotEmpty(data.getCarInfo().getTransAllUser())) {
                cvClsyr.getEditTextView().setText(data.getCarInfo().getTransAllUser());
            }

            if (CommonUtils.isNotEmpty(data.getCarInfo().getTransAddress())) {
                cvDz.getEditTextView().setText(data.getCarInfo().getTransAddress());
            }
            if (CommonUtils.isNotEmpty(data.getCarInfo().getTransNatureBusiness())) {
                cvJyfw.getEditTextView().setText(data.getCarInfo().getTransNatureBusiness());
            }

            if (CommonUtils.isNotEmpty(data.getCarInfo().getTransAgency())) {
                cvHfjg.getEditTextView().setText(data.getCarInfo().getTransAgency());
            }
            if (CommonUtils.isNotEmpty(data.getCarInfo().getTransDate())) {
                cvYszRq.getEditTextView().setText(data.getCarInfo().getTransDate());
            }
        }
    }
    //行驶证正面
    public String xszFrontPath;
    //行驶证反面
    public String xszBackPath;
    //运输证路径
    public String yszPath;

    /**
     * carPhotoPath, like xszFrontPath, xszBackPath and yszPath, holds a local file path from the
     * picker. Each one is shown in its image view only after the server accepts the upload.
     * transImgPath below holds the server src instead and starts empty, so checkRequiredImages
     * fails until an upload or the prefill sets it.
     */
    public String carPhotoPath;
    //运输证上传图片
    public String transImgPath = "";

    //选择的图片
    public List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * The request code picks the image kind and the upload type: 27 gives "1", 28 gives "2", 29
     * gives "3" and 30 gives "4", matching the codes onClick passes to the picker. For example, a
     * photo picked after tapping iv_car comes back with 29, is stored in carPhotoPath and is
     * uploaded as "3", which ends in addLicensePlate. The loader shown in each branch is dismissed
     * later by the upload chain.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick changes nothing.
        if (resultCode == RESULT_OK) {
            // selectedMedia is replaced on every OK result, and only its first item is used below.
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            if (selectedMedia.size() > 0) {
                switch (requestCode) {
                    case 27:
                        // The hint is hidden as soon as a file is picked, and no failure path
                        // shows it again.
                        tvXszZ.setVisibility(View.GONE);
                        xszFrontPath = selectedMedia.get(0).getPath();
                        showLoading(this);
                        uploadImageAsync(xszFrontPath,"1");
                        break;
                    case 28:
                        tvXszF.setVisibility(View.GONE);
                        xszBackPath = selectedMedia.get(0).getPath();
                        showLoading(this);
                        uploadImageAsync(xszBackPath,"2");
                        break;

                    case 29:
                        tvCar.setVisibility(View.GONE);
                        carPhotoPath = selectedMedia.get(0).getPath();
                        showLoading(this);
                        uploadImageAsync(carPhotoPath,"3");
                        break;
                    case 30:
                        tvYsz.setVisibility(View.GONE);
                        yszPath = selectedMedia.get(0).getPath();
                        showLoading(this);
                        uploadImageAsync(yszPath,"4");
                        break;
                }
            }
        }
    }
    /**
     * This shows the local file, not the server copy. The bitmap comes from
     * BitmapUtils.decodeSampledBitmap with 800 and 500 as its size arguments.
     */
    public final void loadImage(ImageView imageView, String path) {
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, 800, 500);
        imageView.setImageBitmap(bitmap);
    }
    /**
     * Each pick starts its own thread, so two picks in a row upload concurrently with no order
     * between them.
     */
    public final void uploadImageAsync(String imgPath,String type) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    // The worker thread gets its own Looper before the upload call, so anything in
                    // that call that needs a Looper on the current thread has one. The answers
                    // arrive on the main thread, so the Looper is quit first: Looper.loop() runs
                    // what is already due, then returns and this thread ends.
                    Looper.prepare();
                    // The worker thread waits one second before sending, and this wait does not
                    // block the main thread.
                    Thread.sleep(1000L);
                    uploadImage(imgPath,type);
                    Looper.myLooper().quitSafely();
                    Looper.loop();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });
        t.start();
    }
    /**
     * The type tells the success branch what to do with the returned src. For "1" to "3" it is
     * saved through a second request, which dismisses the loader. For "4" the src is only kept
     * locally in transImgPath. A code other than 200 ends the flow with the server message.
     */
    public final void uploadImage(String imagePath, String type) {
        // createImagePart builds the request part from the local path chosen in onActivityResult.
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().uploadImage(ApiFactory.createImagePart(imagePath)))
                .subscribe(new ApiCallback<BaseResponse<UploadImgBean.DataBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<UploadImgBean.DataBean> responseBody) {
                        // Any type other than "1" to "4" with code 200 leaves the loading
                        // indicator showing, since no branch dismisses it.
                        if(responseBody.getCode()==200){
                            if(type.equals("1")){
                                addVehicleLicense(responseBody.getData().getSrc());
                            }else if(type.equals("2")){
                                addVehicleLicenseBack(responseBody.getData().getSrc());
                            }else  if(type.equals("3")){
                                addLicensePlate(responseBody.getData().getSrc());
                            }else  if(type.equals("4")){
                                dismissLoading();
                                // Type "4" needs no second request, so the picked file is shown at
                                // once. The server src replaces any value set by the prefill, and
                                // this kind has no error view.
                                loadImage(ivYsz,yszPath);
                                transImgPath=responseBody.getData().getSrc();
                            }
                        }else {
                            dismissLoading();
                            // A non-200 answer leaves the uploaded flags and images as they were,
                            // since nothing here touches them.
                            ToastUtils.show(responseBody.getMsg());

                        }

                    }


                    @Override
                    public void onFailure(String msg) {
                        // A transport failure only informs the user, and the flags and images stay
                        // unchanged.
                        dismissLoading();
                        ToastUtils.show(msg);
                    }
                });
    }


    // 各证件图片是否已上传
    public boolean xszZUploaded=false,xszFUploaded=false,carUploaded=false;
    /**
     * One map serves every request. Each method clears it before filling it, so keys from an
     * earlier request do not carry over.
     */
    public HashMap<String,String> params=new HashMap<>();
    /**
     * 提交行驶证正面图片
     */
    public void addVehicleLicense(String src) {
        params.clear();
        // Values come from EventLogger's store with an empty default. Only the front side also
        // sends the three city fields.
        params.put("id", EventLogger.get("driverId","").toString());
        params.put("path", src);
        params.put("cityId", EventLogger.get("cityId","").toString());
        params.put("cityCode", EventLogger.get("cityCode","").toString());
        params.put("cityName", EventLogger.get("cityName","").toString());
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().addVehicleLicense(RequestBodies.buildJsonBody(params)))
                .subscribe(new ApiCallback<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse response) {
                        dismissLoading();
                        // The server's data is stored as carId, and each of the three image
                        // requests overwrites it with its own answer.
                        EventLogger.put("carId",response.getData().toString());
                        tvErroXszZ.setVisibility(View.GONE);
                        // The local file is shown only now, after the server has recorded the
                        // image.
                        loadImage(ivXszZ,xszFrontPath);
                        xszZUploaded=true;
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissLoading();
                        ToastUtils.show(msg);
                        tvErroXszZ.setVisibility(View.VISIBLE);
                        xszZUploaded=false;
                        // On failure the placeholder replaces the picture and the flag is cleared.
                        // This blocks submitting until a new upload of this image succeeds.
                        ivXszZ.setImageResource(R.drawable.ic_upload_placeholder);
                    }
                });

    }
    /**
     * 提交行驶证反面图片
     */
    public void addVehicleLicenseBack(String src) {
        // This follows the same flow as addVehicleLicense, with only id and path in the body.
        params.clear();
        params.put("id", EventLogger.get("driverId","").toString());
        params.put("path", src);
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().addVehicleLicenseBack(RequestBodies.buildJsonBody(params)))
                .subscribe(new ApiCallback<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse response) {
                        dismissLoading();
                        EventLogger.put("carId",response.getData().toString());
                        tvErroXszF.setVisibility(View.GONE);
                        loadImage(ivXszF,xszBackPath);
                        xszFUploaded=true;
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissLoading();
                        ToastUtils.show(String.valueOf(msg));
                        tvErroXszF.setVisibility(View.VISIBLE);
                        xszFUploaded=false;
                        ivXszF.setImageResource(R.drawable.ic_upload_placeholder);
                    }
                });

    }
    /**
     * 提交车辆照片
     */
    public void addLicensePlate(String src) {
        params.clear();
        params.put("id", EventLogger.get("driverId","").toString());
        params.put("path", src);
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().addLicensePlate(RequestBodies.buildJsonBody(params)))
                .subscribe(new ApiCallback<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse response) {
                        dismissLoading();
                        EventLogger.put("carId",response.getData().toString());
                        tvErroCar.setVisibility(View.GONE);
                        // The response message becomes the text of cvClxh, which is the field the
                        // submit check requires to be non-empty.
                        cvClxh.getRightTextView().setText(response.getMsg());
                        loadImage(ivCar,carPhotoPath);
                        carUploaded=true;
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissLoading();
                        ToastUtils.show(msg);
                        tvErroCar.setVisibility(View.VISIBLE);
                        carUploaded=false;
                        ivCar.setImageResource(R.drawable.ic_upload_placeholder);
                    }
                });

    }
    /**
     * Image views open the picker with codes 27 to 30, which onActivityResult maps back to upload
     * types. The three option fields fill options from a dictionary map and open a popup. The
     * popup's type, 1, 2 or 3, tells the listener which field to fill.
     */
    @OnClick({R.id.cv_txmk,R.id.cv_ryzl,R.id.iv_xsz_z,R.id.iv_xsz_f,R.id.iv_car,R.id.iv_ysz,R.id.cv_carplate_color,R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_xsz_z:
                ImageUtils.openImagePicker(this, 27, true);
                break;
            case R.id.iv_xsz_f:
                ImageUtils.openImagePicker(this, 28, true);
                break;
            case R.id.iv_car:
                ImageUtils.openImagePicker(this, 29, true);
                break;
            case R.id.iv_ysz:
                ImageUtils.openImagePicker(this, 30, true);
                break;
            case R.id.cv_carplate_color:
                loadOptions(DictionaryUtils.getColorCodes());
                showOptionPopup(options, 1, "车辆颜色");
                break;
            case R.id.cv_ryzl:
                loadOptions(DictionaryUtils.getFuelCodes());
                showOptionPopup(options, 2, "燃料种类");
                break;
            case R.id.cv_txmk:
                loadOptions(DictionaryUtils.getNetworkCodes());
                showOptionPopup(options, 3, "通讯模块");
                break;
            case R.id.btn_next:
                // Checks run in order and stop at the first failure with its toast, so the user
                // sees one problem at a time. For example, with every image uploaded but cvClxh
                // empty, only the model toast appears.
                if(driverType.equals("1")){
                    if (!checkRequiredImages()) {
                        ToastUtils.show("请上传有效证件");
                        return;
                    }
                    if (cvClxh.getRightTextView().getText().equals("")) {
                        ToastUtils.show("请选择车辆型号");
                        return;
                    }
                    if (cvCarplateColor.getRightTextView().getText().equals("")) {
                        ToastUtils.show("请选择车辆颜色");
                        return;
                    }
                    // The date fields must pass DateUtils.isValidBirthday before submitting is
                    // allowed.
                    if (!DateUtils.isValidBirthday(cvYszYxqQ.getEditTextView().getText().toString())) {
                        ToastUtils.show("请输入正确发证日期");
                        return;
                    }
                    if (!DateUtils.isValidBirthday(cvYszRq.getEditTextView().getText().toString())) {
                        ToastUtils.show("请输入正确发证日期");
                        return;
                    }
                    if (!DateUtils.isValidBirthday(cvYszYxqQ.getEditTextView().getText().toString())) {
                        ToastUtils.show("车辆运输证有效期起");
                        return;
                    }
                    if (!DateUtils.isValidBirthday(cvYszYxqZ.getEditTextView().getText().toString())) {
                        ToastUtils.show("车辆运输证有效期止");
                        return;
                    }
                    // Option fields are checked on their right-hand text, and typed fields on
                    // their edit text.
                    if (!CommonUtils.isNotEmpty(cvRyzl.getRightTextView().getText().toString())) {
                        ToastUtils.show("请选择燃料种类");
                        return;
                    }
                    if (!CommonUtils.isNotEmpty(cvSblx.getEditTextView().getText().toString())) {
                        ToastUtils.show("请输入正确设备类型");
                        return;
                    }
                    if (!CommonUtils.isNotEmpty(cvSbcj.getEditTextView().getText().toString())) {
                        ToastUtils.show("请输入正确设备厂家");
                        return;
                    }
                    if (!CommonUtils.isNotEmpty(cvSbxh.getEditTextView().getText().toString())) {
                        ToastUtils.show("请输入正确设备型号");
                        return;
                    }
                    if (!DateUtils.isValidBirthday(cvSbccsq.getEditTextView().getText().toString())) {
                        ToastUtils.show("请输入正确设备出厂日期");
                        return;
                    }
                    if (!CommonUtils.isNotEmpty(cvTxmk.getRightTextView().getText().toString())) {
                        ToastUtils.show("请选择通讯模块");
                        return;
                    }
                    if (!CommonUtils.isNotEmpty(cvSbbb.getEditTextView().getText().toString())) {
                        ToastUtils.show("请输入正确设备版本");
                        return;
                    }
                    if (!CommonUtils.isNotEmpty(cvSbtxh.getEditTextView().getText().toString())) {
                        ToastUtils.show("请输入正确设备通讯号");
                        return;
                    }
                    if (!DateUtils.isValidBirthday(cvXszYxqZ.getEditTextView().getText().toString())) {
                        ToastUtils.show("请输入正确行驶证有效期至");
                        return;
                    }
                    if (!CommonUtils.isNotEmpty(cvYszh.getEditTextView().getText().toString())) {
                        ToastUtils.show("请输入正确证号");
                        return;
                    }
                    if (!CommonUtils.isNotEmpty(cvClsyr.getEditTextView().getText().toString())) {
                        ToastUtils.show("请输入正确车辆所有人");
                        return;
                    }
                    if (!CommonUtils.isNotEmpty(cvDz.getEditTextView().getText().toString())) {
                        ToastUtils.show("请输入正确车辆地址");
                        return;
                    }
                    if (!CommonUtils.isNotEmpty(cvJyfw.getEditTextView().getText().toString())) {
                        ToastUtils.show("请输入正确经营范围");
                        return;
                    }
                    if (!CommonUtils.isNotEmpty(cvHfjg.getEditTextView().getText().toString())) {
                        ToastUtils.show("请输入正确核发机关");
                        return;
                    }
                    editDriverCar();
                }else {
                    // Any driverType other than "1" only needs the images.
                    if (!checkRequiredImages()) {
                        ToastUtils.show("请上传有效证件");
                        return;
                    }
                    editDriverCar();
                }
                break;
        }
    }
    /**
     * All four conditions must hold. For example, if xszZUploaded, xszFUploaded and carUploaded
     * are true but transImgPath is still empty, the result is false. The three flags are set by
     * the prefill or by a successful second request, and cleared only when that second request
     * fails.
     */
    public final boolean checkRequiredImages() {
        return carUploaded
                && xszFUploaded
                && xszZUploaded && CommonUtils.isNotEmpty(transImgPath);
    }
    /**
     * 提交车辆信息
     */
    public void editDriverCar( ) {
        // type and driverId are always sent. For "1" the map also gets the Intent values, the
        // typed and chosen fields and transImg; otherwise it gets only taxiDriverLicenseImg.
        params.clear();
        params.put("type", driverType);
        params.put("driverId", EventLogger.get("driverId","").toString());
        if(driverType.equals("1")){
            params.put("taxiDriverLicenseNumber", qualificationNumber);
            params.put("certificateIssuingDate", certificateIssueDate);
            params.put("certificateImg", certificateImg);
            // Option fields hold display names, and the same dictionary maps used for the popups
            // turn them back into codes, so each name must be a key of its map. The popup names
            // come from extractKeys of those maps, which keeps them in step.
            params.put("carColour",DictionaryUtils.getColorCodes().get(cvCarplateColor.getRightTextView().getText().toString()).toString());
            params.put("carFuel",  DictionaryUtils.getFuelCodes().get(cvRyzl.getRightTextView().getText().toString()).toString());
            params.put("transImg",  transImgPath);
            params.put("certificate",  cvYszh.getEditTextView().getText().toString());
            params.put("transAgency",  cvHfjg.getEditTextView().getText().toString());
            params.put("transDate", cvYszRq.getEditTextView().getText().toString());
            params.put("transAllUser",  cvClsyr.getEditTextView().getText().toString());
            params.put("transAddress",  cvDz.getEditTextView().getText().toString());
            params.put("transNatureBusiness", cvJyfw.getEditTextView().getText().toString());
            // Every '-' is stripped from this value and from driverLicenseEndTime below. The other
            // dates are sent exactly as typed.
            params.put("dateOfProduction",  cvSbccsq.getEditTextView().getText().toString().replace("-",""));
            params.put("communModule",   DictionaryUtils.getNetworkCodes().get(cvTxmk.getRightTextView().getText().toString()).toString());
            params.put("deviceVersion",  cvSbbb.getEditTextView().getText().toString());
            params.put("deviceNumber", cvSbtxh.getEditTextView().getText().toString());
            // These values are read from the Intent at submit time, and a missing extra puts null
            // into the map.
            params.put("firstQualificationDate",  getIntent().getStringExtra("firstQualificationDate"));
            params.put("deviceType", cvSblx.getEditTextView().getText().toString());
            params.put("transDateStart", cvYszYxqQ.getEditTextView().getText().toString());
            params.put("transDateStop", cvYszYxqZ.getEditTextView().getText().toString());
            params.put("deviceManufactor", cvSbcj.getEditTextView().getText().toString());
            params.put("deviceModel", cvSbxh.getEditTextView().getText().toString());
            params.put("driverLicenseEndTime", cvXszYxqZ.getEditTextView().getText().toString().replace("-",""));
            params.put("networkReservationTaxiDriverLicenseIssuingAgencies", getIntent().getStringExtra("networkReservationTaxiDriverLicenseIssuingAgencies"));
            params.put("qualificationCertificateValidityEnd", getIntent().getStringExtra("qualificationCertificateValidityEnd"));
            params.put("education", getIntent().getStringExtra("education"));
            params.put("address", getIntent().getStringExtra("address"));
        }else {
            params.put("taxiDriverLicenseImg", certificateImg);
        }
        // The loader is dismissed in both callbacks.
        showLoading(WsgrxxTwoActivity.this);
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().editDriverCar(RequestBodies.buildJsonBody(params)))
                .subscribe(new ApiCallback<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse response) {
                        dismissLoading();
                        // 跳转到审核页面
                        Intent intent = new Intent(WsgrxxTwoActivity.this, ShenHeActivity.class);
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so going back from
                        // ShenHeActivity does not return here.
                        finish(); // 结束当前Activity
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissLoading();
                        ToastUtils.show(msg);
                    }
                });
    }

    /**
     * loadOptions replaces this list before each popup, so it holds the keys of the last map
     * loaded.
     */
    public ArrayList<String> options = new ArrayList<>();
    /**
     * One PopUtils serves all three popups. The type passed to showTitleList comes back as code in
     * the listener.
     */
    public PopUtils popUtils = new PopUtils();
    // 加载选项
    public final void loadOptions(HashMap<String, String> map) {
        options.clear();
        // The old list is emptied, and then the field points to a fresh key list from extractKeys.
        options = DictionaryUtils.extractKeys(map);
    }
    // 显示选择弹窗
    public final void showOptionPopup(ArrayList<String> options, int type, String title) {
        popUtils.showTitleList(getContext(), options, title, type);
        popUtils.setListener(new PopUtils.PopReturnListener() {
            @Override
            public void onStringSelected(PopupWindow popupWindow, String option, int code) {
                // code is the type given to showTitleList: 1 fills cvCarplateColor, 2 fills cvRyzl
                // and 3 fills cvTxmk. Any other code changes nothing.
                if(code==1){
                    cvCarplateColor.getRightTextView().setText(option);
                }else if(code==2){
                    cvRyzl.getRightTextView().setText(option);
                }else if(code==3){
                    cvTxmk.getRightTextView().setText(option);
                }
            }

            @Override
            public void onCitySelected(PopupWindow popupWindow, CityCodeBean.DataDTO city, int code) {

            }
        });
    }
}
