/*
 * A screen for adding or editing a driver's bank card. It loads the bank names on start, lets the
 * user pick the bank, province and city from popup lists, can fill card fields from a photo via
 * OCR, then validates the form and posts it to one of three card endpoints. The picks come back as
 * EventBus events, and onEvent stores them in the string fields that submit reads. intentType sets
 * the mode, and cityList holds whichever area list loaded last, with event positions indexing into
 * it.
 */
package com.albevel.wyc.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.network.ApiCallback;
import app.network.ApiFactory;
import app.network.RequestBodies;
import app.driver.face.CommonUtils;
import app.driver.face.DebounceClickListener;
import app.driver.face.EventLogger;
import app.driver.core.util.FileUtils;
import app.driver.face.ImageUtils;
import app.driver.face.OcrRecognizer;
import app.driver.face.StatusBarUtil;
import app.driver.face.ToastUtils;

import butterknife.Bind;
import butterknife.OnClick;

import io.reactivex.Observable;

import com.albevel.wyc.R;
import com.example.flycotablayout_lib.album.entity.LocalMedia;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.utils.PopUtils;
import com.albevel.wyc.view.CustomInputView;
import com.albevel.wyc.view.TitleBar;
import com.albevel.wyc.work.bean.BankBean;
import com.albevel.wyc.work.bean.BankResultBean;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.CityBean;
import com.albevel.wyc.work.bean.EventCityBean;
import com.albevel.wyc.work.bean.PayBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddBankActivity extends ThemeActivity {

    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.cv_jszxm)
    public CustomInputView cvJszxm;
    @Bind(R.id.cv_kh)
    public CustomInputView cvKh;
    @Bind(R.id.cv_yh)
    public CustomInputView cvYh;
    @Bind(R.id.btn_save)
    public TextView btnSave;
    public Observable<BaseResponse> request;
    public BankBean.DataDTO selectedBank;

    public String bankNo = "";
    public String intentType = "";
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.iv_pz)
    public ImageView iv_pz;
    public OcrRecognizer ocrRecognizer = new OcrRecognizer(this);
    public List<LocalMedia> selectedMedia = new ArrayList<>();
    @Bind(R.id.cv_zhh)
    public CustomInputView cvZhh;
    public Map<String, Object> params = new HashMap<>();
    public List<String> bankNames = new ArrayList<>();
    public List<String> cityNames = new ArrayList<>();
    public List<CityBean.DataDTO> cityList = new ArrayList<>();
    /**
     * These are the getAreaList query: onClick sets level 2 with parent 100000 before the province
     * list, and level 3 with the chosen province's id before the city list.
     */
    public String areaLevel = "2";
    public String parentCode = "100000";
    public String provinceName = "";
    public String cityName = "";
    public String bankName = "";
    /**
     * Holds the id of the chosen city, not of the bank; submit sends it under the key code.
     */
    public String bankCode = "";
    @Bind(R.id.cv_provice)
    public CustomInputView cvProvice;
    @Bind(R.id.cv_city)
    public CustomInputView cvCity;
    public PopUtils popUtils=new PopUtils();
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bank;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucent(this);
        title.showTitleWithBack(this, "");
        cvJszxm.getEditTextView().setText(EventLogger.get("driverName", "").toString());
        bankList();
        if (getIntent().hasExtra("dataBean")) {
            selectedBank = (BankBean.DataDTO) getIntent().getSerializableExtra("dataBean");
        }
        if (getIntent().hasExtra("intentType")) {
            intentType = getIntent().getStringExtra("intentType");
        }
        // Because this uses contains rather than equals, both "xg" and "bhxg" enter this branch,
        // and both need a dataBean extra so that selectedBank is set.
        if (intentType.contains("xg")) {
            tv_title.setText("修改银行卡");
            cvJszxm.getEditTextView().setText(selectedBank.getDriverName());
            bankNo = selectedBank.getBankNo();
            cvKh.getEditTextView().setText(bankNo);
            bankName = selectedBank.getBankName();
            cvYh.getCtenterTextView().setText(bankName);
            // The sub-branch field is shown only for bank names containing 其他, matching the check
            // in submit.
            if (bankName.contains("其他")) {
                cvZhh.getEditTextView().setText(selectedBank.getBankSubBranchName());
                cvZhh.setVisibility(View.VISIBLE);
            }
            btnSave.setText("修改");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        btnSave.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                submit();
            }
        });
        iv_pz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtils.openImagePicker(AddBankActivity.this, 27, true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This acts on any RESULT_OK whatever the request code. The first picked image's resolved
        // path is given to the recognizer before requestToken is called.
        if (resultCode == RESULT_OK) {
            selectedMedia = com.example.flycotablayout_lib.album.PictureSelector.obtainMultipleResult(data);
            if (selectedMedia.size() > 0) {
                ocrRecognizer.setImagePath(FileUtils.resolvePath(selectedMedia.get(0).getPath()));
                ocrRecognizer.requestToken();
            }

        }
    }

    public final void submit() {
        // Checks run in a fixed order and stop at the first failure, so one message shows at a
        // time: name, card number, bank, sub-branch (only for 其他 banks), province, then city.
        if (cvJszxm.getEditTextView().getText().toString().equals("")) {
            ToastUtils.show("请输入持卡人姓名");
            return;
        }
        if (cvKh.getEditTextView().getText().toString().equals("") || !CommonUtils.isValidCardNumber(cvKh.getEditTextView().getText().toString())) {
            ToastUtils.show("请输入正确卡号");
            return;
        }
        if (bankName.equals("")) {
            ToastUtils.show("请选择银行");
            return;
        }
        if (bankName.contains("其他") && cvZhh.getEditTextView().getText().toString().equals("")) {
            ToastUtils.show("请填写开户行信息");
            return;
        }
        if (provinceName.equals("")) {
            ToastUtils.show("请选择开户行省份");
            return;
        }
        if (cityName.equals("")) {
            ToastUtils.show("请选择开户行市");
            return;
        }
        // params is a reused field, so it is cleared before each submission to drop values from an
        // earlier attempt.
        showLoading(this);
        params.clear();
        params.put("driverName", cvJszxm.getEditTextView().getText().toString());
        params.put("bankNo", cvKh.getEditTextView().getText().toString());
        params.put("bankName", bankName);
        // The sub-branch text is sent even when its field is hidden.
        params.put("bankSubBranchName", cvZhh.getEditTextView().getText().toString());
        params.put("code", bankCode);
        // These are exact matches, unlike the contains check in initViews: "xg" updates and "bhxg"
        // resubmits, both sending the card id, and any other value adds a new card.
        if (intentType.equals("xg"))
        {   params.put("id",selectedBank.getId());
            request = ApiFactory.defaultService().updateBankCard(RequestBodies.buildJsonBody(params));
        }
        else if (intentType.equals("bhxg"))
        {
            params.put("id",selectedBank.getId());
            request = ApiFactory.defaultService().resubmitBankCard(RequestBodies.buildJsonBody(params));
        }
        else
            request = ApiFactory.defaultService().addBankCard(RequestBodies.buildJsonBody(params));
        ApiFactory.bindLifecycle(this, request).subscribe(new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoading();
                ToastUtils.show(response.getMsg());
                // Posts a PayBean to other subscribers before this screen closes.
                EventBus.getDefault().post(new PayBean(10, "2222"));
                AddBankActivity.this.finish();

            }

            @Override
            public void onFailure(String e) {
                dismissLoading();
                ToastUtils.show(e);
            }
        });
    }

    /**
     * On success this replaces bankNames. On failure the list stays as it was, which is empty at
     * start.
     */
    public final void bankList() {
        showLoading(this);
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().getBankNames()).subscribe(new ApiCallback<BaseResponse<List<String>>>() {
            @Override
            public void onSuccess(BaseResponse<List<String>> response) {
                dismissLoading();
                bankNames = response.getData();
            }

            @Override
            public void onFailure(String e) {
                dismissLoading();
            }
        });
    }

    /**
     * Rebuilds cityNames and replaces cityList from the response, then anchors the popup on the
     * province field for type 2 or on the city field otherwise. A failure does nothing, so both
     * lists keep their earlier contents.
     */
    public final void loadCities(int selectType) {
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().getAreaList(areaLevel, parentCode)).subscribe(new ApiCallback<BaseResponse<List<CityBean.DataDTO>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CityBean.DataDTO>> response) {
                cityNames.clear();
                cityList = response.getData();
                for (int i = 0; i < response.getData().size(); i++) {
                    cityNames.add(response.getData().get(i).getName());
                }
                if (selectType == 2)
                {
                    popUtils.showStringListPopup(cityNames, selectType, cvProvice.getCtenterTextView(), AddBankActivity.this);
                }
                else
                {
                    popUtils.showStringListPopup(cityNames, selectType, cvCity.getCtenterTextView(), AddBankActivity.this);
                }

            }

            @Override
            public void onFailure(String e) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCityBean messageEvent) {
        // Type 1 is a bank pick, type 2 a province and anything else a city; onClick and
        // loadCities pass the same numbers 1, 2 and 3 to showStringListPopup.
        if (messageEvent.getType() == 1) {
            bankName = messageEvent.getTitle();
            cvYh.getCtenterTextView().setText(messageEvent.getTitle());
            // This is an exact match on 其他银行, while initViews and submit test whether the name
            // contains 其他.
            if (messageEvent.getTitle().equals("其他银行")) {
                cvZhh.setVisibility(View.VISIBLE);
            } else {
                cvZhh.setVisibility(View.GONE);
            }
        } else if (messageEvent.getType() == 2) {
            cvProvice.getCtenterTextView().setText(messageEvent.getTitle());
            provinceName = messageEvent.getTitle();
            // At this point cityList holds the province list, so the chosen province's id becomes
            // the parent for the next city load.
            parentCode = cityList.get(messageEvent.getPosition()).getId();
            // A new province makes any earlier city invalid, so the city name and code are cleared
            // and the city field shows its prompt again.
            cityName = "";
            bankCode = "";
            cvCity.getCtenterTextView().setText("选择开户行所在市");
        } else {
            // Here cityList holds the level-3 list, so the position yields the city id stored as
            // bankCode.
            bankCode = cityList.get(messageEvent.getPosition()).getId();
            cityName = messageEvent.getTitle();
            cvCity.getCtenterTextView().setText(messageEvent.getTitle());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BankResultBean messageEvent) {
        // Fills the card number and bank name from a recognition result but leaves the sub-branch
        // field's visibility unchanged.
        cvKh.getEditTextView().setText(messageEvent.getResult().getBank_card_number());
        bankName = messageEvent.getResult().getBank_name();
        cvYh.getCtenterTextView().setText(bankName);
    }


    @OnClick({R.id.cv_yh, R.id.cv_provice, R.id.cv_city})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_yh:
                popUtils.showStringListPopup(bankNames, 1, cvYh.getCtenterTextView(), this);
                break;
            case R.id.cv_provice:
                // Each province load resets the query to the top level, because an earlier
                // province pick changed parentCode.
                areaLevel = "2";
                parentCode = "100000";
                loadCities(2);
                break;
            case R.id.cv_city:
                // A city list needs a province first, since parentCode only holds a province id
                // after one is chosen.
                if (!CommonUtils.isNotEmpty(provinceName))
                {
                    ToastUtils.show("请选择开户行所在省份");
                    return;
                }
                areaLevel = "3";
                loadCities(3);
                break;
        }
    }
}
