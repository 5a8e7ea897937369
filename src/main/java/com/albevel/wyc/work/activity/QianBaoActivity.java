/*
 * Shows the driver's wallet: a balance figure and a month-filtered list of records, both reloaded
 * each time the screen resumes. The chosen month lives only as yyyy-MM text in tvTime. initTime
 * sets it to the current month, the time picker replaces it, and loadRecords parses it back into
 * year and month for the request range. Three tabs set filterType before reloading, and both
 * network loads reuse the shared params map, clearing it first. The last records response is kept
 * in data, which gates opening TxActivity, and the last balance is passed to that screen.
 */
package com.albevel.wyc.work.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiCallback;
import app.network.ApiFactory;
import app.network.RequestBodies;
import app.driver.face.CommonUtils;
import app.driver.face.DateUtils;
import app.driver.face.EventLogger;
import app.driver.face.StatusBarUtil;
import app.driver.face.ToastUtils;
import app.driver.core.widget.TimePickerDialog;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevel.wyc.R;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.utils.PopUtils;
import com.albevel.wyc.work.adapter.TxjlAdapter;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.ListLsBean;
import com.albevel.wyc.work.bean.QianBaoBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class QianBaoActivity extends ThemeActivity {
    @Bind(R.id.ll_top)
    public LinearLayout llTop;
    /**
     * Rebuilt by showTimePicker on each tap of tvTime, so it is null until the first such tap.
     */
    public TimePickerDialog datePicker;
    //最大选择时间
    public String maxTime;
    //当前时间
    public String currentTime;
    @Bind(R.id.tv_money)
    public TextView tvMoney;
    @Bind(R.id.tv_tx)
    public TextView tvTx;
    @Bind(R.id.tv_txjl)
    public TextView tvTxjl;
    @Bind(R.id.tv_yhk)
    public TextView tvYhk;
    @Bind(R.id.tv_time)
    public TextView tvTime;
    @Bind(R.id.tv_qb)
    public TextView tvQb;
    @Bind(R.id.tv_dsr)
    public TextView tvDsr;
    @Bind(R.id.tv_dzf)
    public TextView tvDzf;
    @Bind(R.id.ry_order)
    public RecyclerView ryOrder;
    public TxjlAdapter adapter;
    /**
     * Null until a records response succeeds; onClick relies on that to ignore taps on tvTx before
     * then.
     */
    public QianBaoBean.DataDTO data;
    /**
     * Starts empty so the adapter has a list at setup; each successful response replaces the
     * reference rather than filling this list.
     */
    public List<ListLsBean.DataBean.RecordsBean> records = new ArrayList<>();
    /**
     * Shared by loadRecords and loadBalance; each clears it before putting its own keys, so it
     * holds only the keys of the latest request.
     */
    public Map<String, Object> params = new HashMap<>();
    /**
     * Kept as parsed so onClick passes the same value that tvMoney shows.
     */
    public float balance = 0;
    /**
     * Sent as the type parameter: "0" is all records, tvDsr sets "2" and tvDzf sets "1".
     */
    public String filterType = "0";
    public PopUtils popUtils = new PopUtils();

    @Override
    public int getLayoutId() {
        return R.layout.activity_qianbao;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        //设置全面屏
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setPaddingTop(this, llTop);

        // tvTime must hold yyyy-MM text before loadRecords runs, since that method parses
        // characters 0–4 and 5–7; initTime writes that text.
        initTime();
        initRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        //得到流水
        loadRecords();
        //得到余额(和选择月份不相关)
        loadBalance();
    }

    /**
     * 初始化时间
     */
    public final void initTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            // Parsing and then reformatting a fixed string gives the latest time the picker
            // allows; a ParseException would leave maxTime, currentTime and tvTime unset.
            Date date = sdf.parse("2050-01-01 00:00");
            maxTime = sdf.format(date);
            currentTime = sdf.format(System.currentTimeMillis());
            //当前时间(月份)
            tvTime.setText(currentTime.substring(0, 7));

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    public final void initRecyclerView() {
        adapter = new TxjlAdapter(this);
        ryOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(ryOrder);
        //预加载
        adapter.setPreLoadNumber(10);
        // Handing the empty records list to the adapter gives it a list to show before any
        // response arrives.
        adapter.setNewData(records);
        adapter.notifyDataSetChanged();
    }

    /**
     * 请求记录
     */
    public final void loadRecords() {
        params.clear();
        params.put("page", 1);
        // Only page 1 is requested, with room for up to 10000 records in that one page.
        params.put("size", 10000);
        params.put("type", filterType);
        //选择时间
        params.put("beginTime", DateUtils.getFirstDayOfMonth(Integer.parseInt(tvTime.getText().toString().substring(0, 4)) , Integer.parseInt(tvTime.getText().toString().substring(5, 7))));
        params.put("endTime", DateUtils.getLastDayOfMonth(Integer.parseInt(tvTime.getText().toString().substring(0, 4)) , Integer.parseInt(tvTime.getText().toString().substring(5, 7))));
        showLoading(this);
        ApiFactory.bindLifecycle(QianBaoActivity.this, ApiFactory.defaultService()
                        .getWalletRecords(RequestBodies.buildJsonBody(params)))
                .subscribe(new ApiCallback<BaseResponse<QianBaoBean.DataDTO>>() {
                    @Override
                    public void onSuccess(BaseResponse<QianBaoBean.DataDTO> response) {
                        dismissLoading();
                        data = response.getData();
                        // The adapter receives the response's list object itself, and the records
                        // field now points to that same list.
                        records = response.getData().getPage().getRecords();
                        adapter.setNewData(records);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String e) {
                        dismissLoading();
                        ToastUtils.show(e);
                    }
                });
    }

    public final void loadBalance() {
        params.clear();
        // The driver id is read from EventLogger with an empty-string default and sent as id.
        params.put("id", EventLogger.get("driverId", "").toString());
        showLoading(this);
        ApiFactory.bindLifecycle(QianBaoActivity.this, ApiFactory.defaultService()
                        .getDriverBalance(RequestBodies.buildJsonBody(params)))
                .subscribe(new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        dismissLoading();
                        //余额
                        balance = Float.parseFloat(CommonUtils.zeroIfEmpty(response.getData().toString()));
                        tvMoney.setText(balance + "元");
                    }

                    @Override
                    public void onFailure(String e) {
                        ToastUtils.show(e);
                        dismissLoading();
                    }
                });
    }

    @OnClick({R.id.tv_tx, R.id.tv_txjl, R.id.tv_yhk, R.id.tv_time, R.id.ll_top, R.id.tv_qb, R.id.tv_dsr, R.id.tv_dzf,R.id.ll_fee})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tx:
                // data is null until loadRecords succeeds, so a tap before then does nothing.
                if (data == null) {
                    return;
                }
                Intent intent = new Intent(this, TxActivity.class);
                // The extra key totleMoney carries the float balance as last loaded.
                intent.putExtra("totleMoney", balance);
                startActivity(intent);
                break;
            case R.id.tv_txjl:
                Intent txjlIntent = new Intent(this, TxjlActivity.class);
                startActivity(txjlIntent);
                break;
            case R.id.tv_yhk:
                Intent intentYhk = new Intent(this, BankListActivity.class);
                startActivity(intentYhk);
                break;
            case R.id.tv_time:
                // The dialog is built fresh with its own range, and then show opens it at
                // currentTime, the moment captured in initTime.
                showTimePicker(1, "1900-01-01 00:00");
                datePicker.show(currentTime);
                break;
            case R.id.ll_top:
               finish();
                break;
            case R.id.tv_qb:
                // The tapped tab is made bold and the other tabs are reset to normal weight.
                tvQb.setTypeface(null, Typeface.BOLD);
                tvQb.setTextColor(Color.parseColor("#fffc9153"));
                tvDsr.setTextColor(Color.parseColor("#ff333333"));
                tvDsr.setTypeface(null, Typeface.NORMAL);
                tvDzf.setTextColor(Color.parseColor("#ff333333"));
                tvDzf.setTypeface(null, Typeface.NORMAL);
                //0全部
                filterType = "0";
                loadRecords();
                break;
            case R.id.tv_dsr:
                // Each tab resets the other two to normal weight and color, then reloads with its
                // own filterType.
                tvQb.setTextColor(Color.parseColor("#ff333333"));
                tvQb.setTypeface(null, Typeface.NORMAL);
                tvDsr.setTextColor(Color.parseColor("#fffc9153"));
                tvDsr.setTypeface(null, Typeface.BOLD);
                tvDzf.setTextColor(Color.parseColor("#ff333333"));
                tvDzf.setTypeface(null, Typeface.NORMAL);
                filterType = "2";
                loadRecords();
                break;
            case R.id.tv_dzf:
                tvQb.setTextColor(Color.parseColor("#ff333333"));
                tvQb.setTypeface(null, Typeface.NORMAL);
                tvDsr.setTextColor(Color.parseColor("#ff333333"));
                tvDsr.setTypeface(null, Typeface.NORMAL);
                tvDzf.setTextColor(Color.parseColor("#fffc9153"));
                tvDzf.setTypeface(null, Typeface.BOLD);
                filterType = "1";
                loadRecords();
                break;
            case R.id.ll_fee:
                popUtils.showSimpleDialog(this);
                break;
        }
    }

    /**
     * @param type            显示类型
     * @param startSelectTime 最小时间
     */
    public final void showTimePicker(int type, String startSelectTime) {
        // A chosen time keeps only its yyyy-MM prefix, the form loadRecords parses, and then the
        // list reloads; the balance is not reloaded.
        datePicker = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String time) {
                tvTime.setText(time.substring(0, 7));
                loadRecords();
            }
        }, startSelectTime, maxTime);
        // 允许点击屏幕或物理返回键关闭
        datePicker.setTouchCancelable(true);
        // 不显示秒
        datePicker.setShowSeconds(false);
        datePicker.setShowTitle(true);
    }
}
