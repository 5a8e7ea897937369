/*
 * Runs the driver sign-up and sign-in screen, with one layout serving both. intentType 1 shows the
 * full registration form, and 2 hides the city, taxi-company, plate, invite-code and sign-up-link
 * rows. Startup loads the city list and checks for an app update; picking a driver type then sets
 * driverType and toggles rows, and a taxi driver also picks a company and searches plates. The
 * driver-type, company and plate drop-downs share showPopWindow, the serviceTypes list and the
 * single popupWindow field, and an int type tells the item handler which list to index. A
 * successful register or login stores the returned session values, connects the order socket and
 * replaces the task with HomeActivity.
 */
package com.albevel.wyc.work.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiCallback;
import app.network.ApiFactory;
import app.driver.face.CommonUtils;
import app.driver.face.ToastUtils;
import app.driver.face.ApkUpdater;
import app.driver.face.NoOpHolder;
import app.driver.face.CaptchaPopup;
import app.driver.face.DebounceClickListener;
import app.driver.face.PermissionRequester;
import app.driver.face.DriverOrderManager;
import app.driver.face.EventLogger;
import app.driver.face.StatusBarUtil;
import app.driver.face.widget.CustomPopupWindow;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.wyc.R;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.utils.PopUtils;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.CarListBean;
import com.albevel.wyc.work.bean.CityCodeBean;
import com.albevel.wyc.work.bean.LoginBean;
import com.albevel.wyc.work.bean.TaixCompanyBean;
import com.albevel.wyc.work.bean.VersonMessageBean;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends ThemeActivity {
    
    @Bind(R.id.et_zh)       public EditText etZh;
    @Bind(R.id.et_yzm)      public EditText etYzm;
    @Bind(R.id.tv_yzm)      public TextView tvYzm;
    @Bind(R.id.tv_city)     public TextView tvCity;
    @Bind(R.id.ll_city)     public LinearLayout llCity;
    @Bind(R.id.tv_login)    public TextView tvLogin;
    @Bind(R.id.ll_ts)       public LinearLayout ll_ts;
    @Bind(R.id.cv_cn)       public CheckBox cvCn;
    @Bind(R.id.tv_name)     public TextView tvName;
    @Bind(R.id.tv_sf)       public TextView tvSf;
    @Bind(R.id.ll_sf)       public LinearLayout llSf;
    @Bind(R.id.tv_czcgs)    public TextView tvCzcgs;
    @Bind(R.id.ll_czcgs)    public LinearLayout llCzcgs;
    @Bind(R.id.et_cph)      public EditText etCph;
    @Bind(R.id.ll_cph)      public LinearLayout llCph;
    @Bind(R.id.btn_login)   public TextView btnLogin;
    @Bind(R.id.tv_wycgz)    public TextView tvWycgz;
    @Bind(R.id.tv_xyh)      public TextView tvXyh;
    @Bind(R.id.iv_search)   public ImageView ivSearch;
    @Bind(R.id.et_yqm)      public EditText etYqm;
    @Bind(R.id.ll_yqm)      public LinearLayout llYqm;

    /**
     * Stays 1 unless the launching intent carries the extra, and applyIntentType acts only on 2.
     * The button handler and the drop-down handler read this value again on every use.
     */
    public int intentType = 1;
    public PermissionRequester permissionHelper = new PermissionRequester(this);

    /**
     * Created in initViews with popupWindow's value at that moment; later assignments to the field
     * in showPopWindow do not reach the reference it was given.
     */
    public CaptchaPopup verifyCodeSender;
    /**
     * Only one drop-down exists at a time; showPopWindow and the plate logic dismiss an open one
     * before replacing or clearing it.
     */
    public PopupWindow popupWindow;

    /**
     * searchPlate is the last plate searched or picked, and the text watcher skips text equal to
     * it. carPlate is what queryCarList sends and what it checks answers against.
     */
    public String searchPlate = "";
    public String carPlate = "";

    public List<CityCodeBean.DataDTO> cityList = new ArrayList<>();
    public List<TaixCompanyBean.DataDTO> companyList = new ArrayList<>();
    public List<CarListBean.DataDTO> carList = new ArrayList<>();
    /**
     * initServiceTypes, loadTaxiCompanyList and queryCarList each clear and refill this list
     * before handing it to showPopWindow, so it always holds whichever options were loaded last.
     */
    public List<String> serviceTypes = new ArrayList<>();   //弹框选项列表
    private NoOpHolder noOpHolder = new NoOpHolder();
    /**
     * Empty until a city is picked in showCityPicker; btn_login refuses a ride-hailing sign-up
     * while it is still empty.
     */
    public String cityCode = "";
    public PopUtils popUtils = new PopUtils();
    /**
     * "1" by default, and the driver-type drop-down sets it to "1" or "2". Taxi-only rows appear
     * only for "2".
     */
    public String driverType = "1";
    public String companyId = "";
    /**
     * Set only by picking from the plate list, and cleared whenever the plate text changes to
     * something not yet searched.
     */
    public String carId = "";
    public ApkUpdater updateManager;
    public int versionCode;
    public String updateUrl = "";
    public int updateType;
    public String updateContent = "";
    @Override
    public  int  getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucent(this);
        // Without the extra, applyIntentType is not called and all rows stay as the layout
        // declares them.
        if (getIntent().hasExtra("intentType")) {
            intentType = getIntent().getIntExtra("intentType", 1);
            applyIntentType();
        }
        loadCityList();
        initServiceTypes();
        // Each change to a non-empty plate that differs from searchPlate drops the chosen car and
        // starts a remote search. Clearing the field drops the chosen car and closes any open
        // drop-down.
        etCph.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    if (!s.toString().equals(searchPlate)) {
                        searchPlate = s.toString();
                        carPlate = s.toString();
                        carId = "";
                        // carPlate has to be assigned first, because queryCarList builds its
                        // request and its staleness check from it.
                        queryCarList();
                    }
                }else{
                    carId = "";
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }
        });
        // Opens a second LoginActivity in sign-in mode on top of this one, which stays below it in
        // the back stack.
        tvLogin.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
                intent.putExtra("intentType", 2);
                LoginActivity.this.startActivity(intent);
            }
        });

        verifyCodeSender = new CaptchaPopup(etZh, this, tvYzm, popupWindow);

        // Posting defers the check until after initViews returns. The privacy popup is shown only
        // while the stored "yszc" value is empty.
        btnLogin.post(new Runnable() {
            @Override
            public void run() {
                if (!CommonUtils.isNotEmpty(EventLogger.get("yszc", "").toString())) {
                    popUtils.showPrivacyPopup(LoginActivity.this);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        checkCode();
    }

    /**
     * 加载城市列表
     */
    public final void loadCityList(){
        // cityList stays the initial empty list until this succeeds, so a city picker opened
        // earlier gets no cities. On error the loading indicator is still dismissed before the
        // toast.
        showLoading(LoginActivity.this);
        ApiFactory.bindLifecycle(LoginActivity.this, ApiFactory.defaultService().getCityCodeList()).subscribe(new ApiCallback<BaseResponse<List<CityCodeBean.DataDTO>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CityCodeBean.DataDTO>> cityBeans) {
                dismissLoading();
                cityList = cityBeans.getData();
            }

            @Override
            public void onError(String msg) {
                dismissLoading();
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 查询出租车公司列表
     */
    public void loadTaxiCompanyList(){
        // Fetched again on every ll_czcgs click, without a loading indicator; the drop-down opens
        // only after a successful answer, using type 2.
        ApiFactory.bindLifecycle(LoginActivity.this, ApiFactory.defaultService().getTaxiCompanyList()).subscribe(new ApiCallback<BaseResponse<List<TaixCompanyBean.DataDTO>>>() {
            @Override
            public void onSuccess(BaseResponse<List<TaixCompanyBean.DataDTO>> response) {
                companyList = response.getData();
                serviceTypes.clear();
                for (int i = 0; i < companyList.size(); i++) {
                    serviceTypes.add(companyList.get(i).getCompanyName());
                }
                showPopWindow(serviceTypes,2,llCzcgs);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 查询车牌列表
     */
    public void queryCarList(){
        // Sends the current companyId and carPlate. With no company chosen the search goes out
        // with companyId "". An answer for a plate the field has since moved on from is dropped.
        final String plate = carPlate;
        ApiFactory.bindLifecycle(LoginActivity.this, ApiFactory.defaultService().getCarList(companyId,carPlate)).subscribe(new ApiCallback<BaseResponse<List<CarListBean.DataDTO>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CarListBean.DataDTO>> response) {
                if (!plate.equals(carPlate)) {
                    return;
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                carList.clear();
                carList = response.getData();
                serviceTypes.clear();
                for (int i = 0; i < carList.size(); i++) {
                    serviceTypes.add(carList.get(i).getCarPlateNum());
                }
                // Type 3 makes a tapped row fill the plate field and set carId.
                showPopWindow(serviceTypes,3,llCph);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Order matters only for display. The item handler picks taxi or ride-hailing by whether the
     * text contains "出租车", not by position.
     */
    public final void initServiceTypes() {
        serviceTypes.clear();
        serviceTypes.add("网约车司机");
        serviceTypes.add("出租车司机");
    }
    /**
     * 注册、登录
     */
    public final void registerAndLogin() {
        // All seven values go out as they stand, so rows hidden for the chosen driver type
        // contribute whatever they last held, which is "" unless set earlier.
        showLoading(LoginActivity.this);
        ApiFactory.bindLifecycle(LoginActivity.this, ApiFactory.defaultService().register(etYzm.getText().toString(),
                etZh.getText().toString(),cityCode,driverType,companyId,carId,etYqm.getText().toString())
                ).subscribe(new ApiCallback<BaseResponse<LoginBean.DataDTO>>() {
            @Override
            public void onSuccess(BaseResponse<LoginBean.DataDTO> response) {
                dismissLoading();
                saveLoginAndGoHome(response);
            }

            @Override
            public void onError(String msg) {
                dismissLoading();
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Each click wired by the view binder arrives here, and the case is chosen by the view's id.
     */
    @OnClick({R.id.tv_yzm,R.id.ll_city,R.id.btn_login,R.id.tv_wycgz,R.id.ll_sf,R.id.ll_czcgs,R.id.iv_search,R.id.tv_login_yhxy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_yzm:
                if (driverType.equals("")) {
                    ToastUtils.show("请选择司机类型");
                    return;
                }
                if (!CommonUtils.isNotEmpty(etZh.getText().toString())) {
                    ToastUtils.show("手机号错误");
                } else {
                    // intentType is sent as its decimal string, "1" for sign-up mode or "2" for
                    // sign-in mode, together with the chosen driver type.
                    verifyCodeSender.refreshCaptcha(""+intentType, driverType);
                }
                break;
            case R.id.ll_city:
                showCityPicker(cityList,1);
                break;
            case R.id.btn_login:
                if (intentType == 1) {  //注册、登录
                    if (!CommonUtils.isNotEmpty(etZh.getText().toString())) {
                        ToastUtils.show("手机号错误");
                    } else if (etYzm.getText().toString().equals("")) {
                        ToastUtils.show("请输入验证码");
                    } else if (cityCode.equals("") && driverType.equals("1")) {
                        ToastUtils.show("请选择运营城市");
                    } else if (!cvCn.isChecked()) {
                        ToastUtils.show("请勾选同意《用户协议》《隐私协议》");
                    } else {
                        registerAndLogin();
                    }
                } else { //登录
                    if (!CommonUtils.isNotEmpty(etZh.getText().toString())) {
                        ToastUtils.show("手机号错误");
                    } else if (etYzm.getText().toString().equals("")) {
                        ToastUtils.show("请输入验证码");
                    } else if (!cvCn.isChecked()) {
                        ToastUtils.show("请勾选同意《用户协议》《隐私协议》");
                    } else {
                        loginByPhone();
                    }
                }
                break;
            case R.id.tv_wycgz:
                Intent intentWz = new Intent(LoginActivity.this, WzDetailActivity.class);
                intentWz.putExtra("type","4");
                startActivity(intentWz);
                break;
            case R.id.ll_sf:
                initServiceTypes();
                showPopWindow(serviceTypes,1,llSf);
                break;
            case R.id.ll_czcgs:
                loadTaxiCompanyList();
                break;
            case R.id.iv_search:
                // Unlike the text watcher, this searches even when the text equals searchPlate, so
                // it can repeat a search for the same plate.
                if (!etCph.getText().toString().equals("")) {
                    searchPlate = etCph.getText().toString();
                    carPlate = etCph.getText().toString();
                    queryCarList();
                }
                break;
            case R.id.tv_login_yhxy:
                Intent intent = new Intent(LoginActivity.this, YhfxH5Activity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * 保存token并跳转主页
     *
     * @param bean 登录结果
     */
    public final void saveLoginAndGoHome(BaseResponse<LoginBean.DataDTO> bean) {
        // bean.getData() is read five times, so a response with null data fails on this first line
        // before anything is stored or the socket is connected.
        EventLogger.put("accessToken", bean.getData().getToken());
        EventLogger.put("companyName", bean.getData().getCompanyName());
        EventLogger.put("phone", bean.getData().getPhone());
        EventLogger.put("userName", bean.getData().getUserName());
        EventLogger.put("driverId", bean.getData().getId());

        DriverOrderManager.getInstance().connectSocket();

        // NEW_TASK with CLEAR_TASK removes every activity in the task, including a sign-in
        // LoginActivity stacked on a sign-up one, so back does not return to either. finish also
        // ends this one directly.
        Intent intent = new Intent(this,HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 手机号验证码登录
     */
    public final void loginByPhone() {
        // Sends only phone, code and driverType; city, company, plate and invite code are not part
        // of sign-in.
        showLoading(LoginActivity.this);
        ApiFactory.bindLifecycle(LoginActivity.this, ApiFactory.defaultService().login(etZh.getText().toString(),etYzm.getText().toString(),driverType)).subscribe(new ApiCallback<BaseResponse<LoginBean.DataDTO>>() {
            @Override
            public void onSuccess(BaseResponse<LoginBean.DataDTO> response) {
                dismissLoading();
                saveLoginAndGoHome(response);
            }

            @Override
            public void onError(String msg) {
                dismissLoading();
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Only value 2 changes the layout; every other value leaves the full registration form
     * visible.
     */
    public final void applyIntentType() {
        switch (intentType) {
            case 2:
                llCity.setVisibility(View.GONE);
                llCzcgs.setVisibility(View.GONE);
                llCph.setVisibility(View.GONE);
                tvLogin.setVisibility(View.GONE);
                tvName.setText("登录");
                llYqm.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    //选择城市 - popupWindow
    public final void showCityPicker(List<CityCodeBean.DataDTO> cities,int type){
        // The listener is registered after the picker is shown. A pick updates both the label and
        // cityCode, and string picks are ignored here.
        popUtils.showCityPicker(this, cities, type, tvCity);
        popUtils.setListener(new PopUtils.PopReturnListener() {
            @Override
            public void onStringSelected(PopupWindow order_status_popwindow, String content, int type) {

            }
            @Override
            public void onCitySelected(PopupWindow order_status_popwindow, CityCodeBean.DataDTO item, int type) {
                tvCity.setText(item.getCityName());
                cityCode = item.getCityCode();
            }
        });

    }

    /**
     * 选择popupWindow
     *
     * @param views 依附的view
     */
    public void showPopWindow(final List<String> list, final int type, final View views) {
        //加载布局
        View popupView = LayoutInflater.from(LoginActivity.this).inflate(R.layout.item_pop_dialog_choose, null);
        // Closes any earlier drop-down before the field is replaced, so no older popup stays on
        // screen after the field no longer refers to it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        //创建popupWindow
        popupWindow = new CustomPopupWindow(popupView
                , ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // A non-focusable popup leaves key input with the window below, so the plate field keeps
        // taking typing while results are shown.
        popupWindow.setFocusable(false);
        popupWindow.setClippingEnabled(false);
        // 初始化组件
        RelativeLayout ll_view = popupView.findViewById(R.id.ll_view);
        //设置弹框高度
        if (list.size() <= 4) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300);
        }
        layoutParams.setMargins((int)getResources().getDimension(R.dimen.theme_40dp), 0, (int)getResources().getDimension(R.dimen.theme_40dp), 0);
        ll_view.setLayoutParams(layoutParams);

        RecyclerView  rv_oilType = popupView.findViewById(R.id.rv_oil_type);
        rv_oilType.setLayoutManager(new LinearLayoutManager(LoginActivity.this));
        SelectAdapter selectAdapter = new SelectAdapter();
        selectAdapter.bindToRecyclerView(rv_oilType);
        selectAdapter.setNewData(list);
        selectAdapter.notifyDataSetChanged();
        selectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: picking "出租车司机" with intentType 1 sets driverType "2", shows the
                // company and plate rows, and hides the city and invite-code rows. With intentType
                // 2, all three optional rows are hidden for either type.
                popupWindow.dismiss();
                if (type == 1) {
                    tvSf.setText(list.get(position));
                    if (list.get(position).contains("出租车")) {
                        llYqm.setVisibility(View.GONE);
                        driverType = "2";
                        if (intentType == 1) {
                            llCzcgs.setVisibility(View.VISIBLE);
                            llCph.setVisibility(View.VISIBLE);
                            llCity.setVisibility(View.GONE);
                        }else{
                            llCzcgs.setVisibility(View.GONE);
                            llCph.setVisibility(View.GONE);
                            llCity.setVisibility(View.GONE);
                        }
                    }else{
                        if (intentType == 1) {
                            llYqm.setVisibility(View.VISIBLE);
                        }else{
                            llYqm.setVisibility(View.GONE);
                        }
                        driverType = "1";
                        if (intentType == 1) {
                            llCzcgs.setVisibility(View.GONE);
                            llCph.setVisibility(View.GONE);
                            llCity.setVisibility(View.VISIBLE);
                        }else{
                            llCzcgs.setVisibility(View.GONE);
                            llCph.setVisibility(View.GONE);
                            llCity.setVisibility(View.GONE);
                        }
                    }
                }else if (type ==2) {
                    tvCzcgs.setText(companyList.get(position).getCompanyName());
                    companyId = companyList.get(position).getId();
                    // Clearing the plate fires the text watcher's empty branch, which resets
                    // carId, so a plate picked under the previous company is dropped.
                    etCph.setText("");
                }else if (type ==3) {
                    // Setting searchPlate before setText makes the watcher see the new text as
                    // already searched, so it neither sends a request nor clears carId. carId is
                    // then taken from the same row.
                    searchPlate = carList.get(position).getCarPlateNum();
                    etCph.setText(carList.get(position).getCarPlateNum());
                    carId = carList.get(position).getId();
                }
            }
        });

        popupWindow.showAsDropDown(views); // 显示在views下方
    }

    /**
     * Each row shows its option text, and the select icon is always visible.
     */
    public class SelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SelectAdapter() {
            super(R.layout.item_pop_choose);
        }

        @Override
        public void convert(BaseViewHolder helper, String item ) {
            helper.setText(R.id.tv_pay_order, item);
            helper.setVisible(R.id.iv_select, true);
        }
    }

    /**
     * Replaced on every showPopWindow call; only the newest drop-down uses it.
     */
    public RelativeLayout.LayoutParams layoutParams;               //选择弹框的布局参数


    /**
     * The updater is created once and reused on repeated checks. The popup appears only for a
     * response code of 200 with a server version above the installed one. Exceptions thrown while
     * building the request are ignored.
     */
    public void checkCode(){
        try{
            if (updateManager == null) {
                updateManager = new ApkUpdater();
            }
            showLoading(LoginActivity.this);
            ApiFactory.bindLifecycle(LoginActivity.this, ApiFactory.defaultService().getVersionMessage("1")).subscribe(new ApiCallback<VersonMessageBean>() {
                @Override
                public void onSuccess(VersonMessageBean versionBean) {
                    dismissLoading();
                    if (versionBean.getCode()==200) {
                        versionCode = versionBean.getVersionCode();
                        updateUrl = versionBean.getUrl();
                        updateType = versionBean.getUpdateType();
                        updateContent = versionBean.getUpdateContent();//更新内容
                        // Example: installed 12 and server 13 shows the popup; installed 13 and
                        // server 13 shows nothing.
                        if (ApkUpdater.getVersionCode(LoginActivity.this) < versionCode) {
                            updateManager.showPopup(LoginActivity.this,updateContent,updateType,updateUrl,versionCode);
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    dismissLoading();
                }
            });
        }catch(Exception exception){}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result for request 1001 shows the settings hint and runs the update check
        // again, so the update popup can reappear.
        if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case 1001:
                    ToastUtils.show("需要打开允许来自此来源，请去设置中开启此权限");
                    checkCode();
                    break;

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10008) {
            // Request 10008 asks for location permission again whatever the user answered.
            permissionHelper.requestLocationPermission();
        } else if (requestCode == 10009) {
            // grantResults can be empty when the request is interrupted, so length is checked
            // before reading the first entry.
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "权限开启成功", Toast.LENGTH_LONG).show();
                // 后台定位权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionHelper.requestBackgroundLocation();
                }
            }
        } else if (requestCode == 10010) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "权限开启成功", Toast.LENGTH_LONG).show();
            }
        }
    }
}
