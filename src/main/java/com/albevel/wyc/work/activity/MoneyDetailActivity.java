/*
 * Shows the charge details of one order record that arrives in the "dataBean" intent extra: the
 * amount, a status label and a list of fee lines. initViews reads the record first and then fills
 * the header and the list. Both of those dereference the record, so the read must come before
 * them. The fee list is decoded from a JSON string in the record, and one more row for other
 * expenses is appended to it.
 */
package com.albevel.wyc.work.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.driver.face.EventLogger;
import app.driver.face.LogUtils;

import butterknife.Bind;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.albevel.wyc.R;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.view.TitleBar;
import com.albevel.wyc.work.adapter.MoneyDetailListAdapter;
import com.albevel.wyc.work.bean.DriverMoneyBean;
import com.albevel.wyc.work.bean.OrderDetail;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MoneyDetailActivity extends ThemeActivity {

    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.tvState)
    public TextView tvState;
    @Bind(R.id.tvMoney)
    public TextView tvMoney;
    @Bind(R.id.ry_other_money)
    public RecyclerView ry_other_money;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    public OrderDetail.DataBean.RecordsBean dataBean;
    public MoneyDetailListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_money_detail;

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.showTitleWithBack(this, "收费明细");

        dataBean = (OrderDetail.DataBean.RecordsBean) getIntent().getSerializableExtra("dataBean");
        showMoneyAndState();
        showDetailList();
    }

    public final void showMoneyAndState() {
        // The stored "type" value decides which amount is shown, with "" used when it is absent:
        // "1" shows the driver's income, and any other value shows the charged amount.
        if (!EventLogger.get("type", "").toString().equals("1")) {
            tvMoney.setText(dataBean.getPayMoney());//收费金额
        } else {
            tvMoney.setText(dataBean.getDriverMoney());//总收入
        }
        int state = dataBean.getOrderStatus();//状态
        // Only statuses 6, 7 and 8 set a label (awaiting payment, cancelled, paid); any other
        // value leaves tvState as the layout left it.
        switch (state) {
            case 6:
                tvState.setText("待支付");
                break;
            case 7:
                tvState.setText("已取消");
                break;
            case 8:
                tvState.setText("已支付");
                break;
        }
    }

    public final void showDetailList() {
        // With no detail JSON the adapter is never created and the list stays empty.
        if (dataBean.getDriverDetails() != null) {
            // The anonymous TypeToken subclass keeps the generic type ArrayList<DriverMoneyBean>,
            // so Gson builds typed beans rather than untyped maps.
            Type listType = new TypeToken<ArrayList<DriverMoneyBean>>() {
            }.getType();
            List<DriverMoneyBean> dataBeanList = new Gson().fromJson(dataBean.getDriverDetails(), listType);
            LogUtils.log("driverDetails：" + dataBean.getDriverDetails());
            DriverMoneyBean driverMoneyBean = new DriverMoneyBean();
            driverMoneyBean.setName("其他费用");
            driverMoneyBean.setMoney(dataBean.getOtherExpense());
            // The other-expense row is added last, so two decoded entries give three rows with
            // "其他费用" at the bottom.
            dataBeanList.add(driverMoneyBean);

            adapter = new MoneyDetailListAdapter(this);

            ry_other_money.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter.bindToRecyclerView(ry_other_money);
            adapter.setPreLoadNumber(10);
            adapter.setNewData(dataBeanList);
            adapter.notifyDataSetChanged();
        }
    }
}
