/*
 * Runs a health-report screen. The user types a body temperature, ticks three fixed statements in
 * a list and a declaration checkbox, then taps save. initViews reads the optional dataBean extra,
 * and initData fills items before handing that same list to the adapter. A text watcher shows
 * tvTwyc while the typed value exceeds maxTemperature. onClick checks the temperature, then every
 * item, then the checkbox, and stops at the first failure. Only when all pass does submitReport
 * post the report; on success it routes dataBean onward and closes the screen.
 */
package com.albevel.wyc.work.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiCallback;
import app.network.ApiFactory;
import app.network.RequestBodies;
import app.driver.face.ActivityUtils;
import app.driver.face.DriverRouter;
import app.driver.face.EventLogger;
import app.driver.face.ToastUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevel.wyc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.albevel.wyc.base.MyApp;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.view.TitleBar;
import com.albevel.wyc.work.adapter.JkbbListAdapter;
import com.albevel.wyc.work.bean.BaoBeiBean;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.JkbbBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JkbbActivity extends ThemeActivity {
    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.ry_msg)
    public RecyclerView ryMsg;
    @Bind(R.id.et_input)
    public EditText etInput;
    @Bind(R.id.tv_bc)
    public TextView tvBc;
    @Bind(R.id.tv_twyc)
    public TextView tvTwyc;
    @Bind(R.id.cv_cn)
    public CheckBox cvCn;
    @Bind(R.id.ll_parent)
    public LinearLayout llParent;


    /**
     * The bound is not an error itself: 37.5 passes, while 37.6 shows the warning and blocks
     * saving, because both checks use a strict greater-than.
     */
    public double maxTemperature = 37.5;

    /**
     * This stays null when the launching intent has no dataBean extra, and submitReport then skips
     * the routing step.
     */
    public BaoBeiBean.DataDTO dataBean;

    public JkbbListAdapter adapter;

    /**
     * Sent as the report content on every submit, whatever the list shows; onClick first requires
     * every list item to be ticked.
     */
    public String healthTip = "健康码,行程码为绿色,已接种疫苗,无中高风险旅居史";


    //adapter列表数据源
    public List<JkbbBean> items = new ArrayList<>();

    /**
     * Reused by each submit and cleared first, so no key from an earlier attempt lingers.
     */
    public Map<String, Object> params = new HashMap<>();
    public DriverRouter driverRouter = new DriverRouter();
    @Override
    public int getLayoutId() {
        return R.layout.activity_jkbb;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (getIntent().hasExtra("intentType")) {
            String intentType = getIntent().getStringExtra("intentType");
        }

        if (getIntent().hasExtra("dataBean")) {
            dataBean = (BaoBeiBean.DataDTO) getIntent().getSerializableExtra("dataBean");
        }
        title.showTitleWithBack(this, "健康报备");

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Items must be filled before initRecycler, which gives the adapter this same list object.
        loadHealthItems();
        initRecycler();

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A field with no digit yet (empty, or a lone "." or sign) hides the warning; any
                // other text the decimal keypad lets through parses.
                if (s.toString().matches(".*\\d.*") && Double.parseDouble(s.toString()) > maxTemperature) {
                    // For example, "38" parses to 38.0, which is above 37.5, so the warning shows;
                    // "37.5" is not above it, so the warning hides.
                    tvTwyc.setVisibility(View.VISIBLE);
                } else {
                    tvTwyc.setVisibility(View.GONE);
                }
            }
        });
    }


    public final void loadHealthItems() {
        // Clearing first keeps a repeat call from duplicating the three statements.
        items.clear();
        items.add(new JkbbBean("健康码、行程码为绿色"));
        items.add(new JkbbBean("已接种疫苗"));
        items.add(new JkbbBean("无中高风险旅居史"));
    }

    public final void initRecycler() {
        adapter = new JkbbListAdapter(getContext());
        ryMsg.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(ryMsg);
        adapter.setPreLoadNumber(5);
        adapter.setNewData(items);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This flips the tapped item's flag in items, the list the adapter holds, then
                // sets it again to redraw.
                items.get(position).setCheck(!items.get(position).isCheck());
                JkbbActivity.this.adapter.setNewData(items);
                JkbbActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Returns false at the first unticked item; an empty list returns true.
     */
    public final boolean allItemsChecked() {
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isCheck()) {
                return false;
            }
        }
        return true;
    }

    public final void submitReport() {
        params.clear();
        params.put("temperature", etInput.getText().toString());
        params.put("content", healthTip);
        // lng, lat and place are read from the application-wide driver start message at the moment
        // of saving.
        params.put("lng", MyApp.getApplications().getDriverStartMsgBean().getActualStartLng());
        params.put("lat", MyApp.getApplications().getDriverStartMsgBean().getActualStartLat());
        params.put("carId", EventLogger.get("carId", "").toString());
        params.put("place", MyApp.getApplications().getDriverStartMsgBean().getActualStartPlace());
        // Both callbacks dismiss this loading indicator before doing anything else.
        ThemeActivity.showLoading(this);
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().submitHealthReport(RequestBodies.buildJsonBody(params))).subscribe(new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoading();

                ToastUtils.show(response.getMsg());

                // Only when the screen was opened with a dataBean: msg3 is set to 0, and the bean
                // is dispatched from the first activity in ActivityUtils' list, since this one
                // finishes just after.
                if (dataBean != null) {
                    dataBean.setMsg3(0);
                    driverRouter.dispatch((ThemeActivity) ActivityUtils.getActivities().get(0), dataBean);
                }

                finish();
            }

            @Override
            public void onFailure(String e) {
                // On failure the screen stays open with its inputs intact, so tapping save again
                // retries.
                dismissLoading();
                ToastUtils.show(e);
            }
        });
    }

    @OnClick({R.id.tv_bc, R.id.ll_parent})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_bc) {

            // Text with no digit, such as an empty field, is refused here, whereas the watcher
            // only hides the warning. For example, 38 fails and 36.8 passes.
            if (!etInput.getText().toString().matches(".*\\d.*") || Double.parseDouble(etInput.getText().toString()) > maxTemperature) {
                ToastUtils.show("体温异常");
                return;
            }

            if (!allItemsChecked()) {
                ToastUtils.show("当前健康状态请全部勾选");
                return;
            }

            if (!cvCn.isChecked()) {
                ToastUtils.show("请勾选《上述信息为本人填写，保证内容真实性》");
                return;
            }

            // Reached only after the temperature, all three items and the declaration checkbox
            // have passed.
            submitReport();

        }

    }
}
