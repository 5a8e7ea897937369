/*
 * Shows the driver's invite money and a list that switches between invite records and
 * reward-withdrawal records, with an entry to the withdrawal screen. initViews sets up the
 * RecyclerView over the shared records list, and initData loads the money and the invite records.
 * The two tabs restyle themselves, set currentType and call refreshList, which picks one of the
 * two queries. Both queries rebuild the same records list with an empty record first and hand it
 * back to the adapter. loadRewardMoney stores the withdrawable balance through EventLogger, and
 * the tv_tx click reads it back for TxActivity.
 */
package com.albevel.wyc.work.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.driver.face.CommonUtils;
import app.driver.face.EventLogger;
import app.driver.face.StatusBarUtil;
import app.network.ApiCallback;
import app.network.ApiFactory;
import app.network.RequestBodies;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevel.wyc.R;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.work.adapter.TuiJianListAdapter;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.JlListBean;
import com.albevel.wyc.work.bean.JlTotleMoney;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuiJianListActivity extends ThemeActivity {
    @Bind(R.id.tv_money)
    public TextView tvMoney;
    @Bind(R.id.ry_jl)
    public RecyclerView ryJl;
    @Bind(R.id.tv_yqjl)
    public TextView tvYqjl;
    @Bind(R.id.tv_txjl)
    public TextView tvTxjl;
    public TuiJianListAdapter adapter;
    /**
     * Shared by both queries and the adapter. After each rebuild, index 0 holds an empty
     * RecordsDTO ahead of any fetched records.
     */
    public List<JlListBean.DataDTO.RecordsDTO> records = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_tj_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucent(this);
        // Cleared before initRecycler adds the leading empty record, so that record is the only
        // item until a query returns.
        records.clear();
        initRecycler();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadRewardMoney();
        queryAll();
    }

    public final void initRecycler() {
        records.add(new JlListBean.DataDTO.RecordsDTO());
        adapter = new TuiJianListAdapter(getContext());
        ryJl.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(ryJl);
        adapter.setPreLoadNumber(5);
        adapter.setNewData(records);
        adapter.notifyDataSetChanged();
    }

    public void queryAll() {
        showLoading(this);
        // Requests page "1" with a page size of "99999". No other page is ever requested, so the
        // list holds at most that many fetched records.
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().getInviteRecords("1", "99999")).subscribe(new ApiCallback<BaseResponse<JlListBean.DataDTO>>() {
            @Override
            public void onSuccess(BaseResponse<JlListBean.DataDTO> response) {
                dismissLoading();
                // The list is cleared, then the empty first record is re-added before the fetched
                // ones; for example, 3 fetched records give a 4-item list.
                records.clear();
                records.add(new JlListBean.DataDTO.RecordsDTO());
                records.addAll(response.getData().getRecords());
                adapter.setNewData(records);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String e) {
                dismissLoading();
            }
        });
    }

    public void queryExpenditureByDriverList() {
        showLoading(this);
        // params is a shared field, so it is cleared first to keep keys from an earlier call out
        // of this request body.
        params.clear();
        params.put("page", 1);
        params.put("size", 999999);
        params.put("type", "\u63a8\u8350\u5956\u52b1\u63d0\u73b0");
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().getWithdrawRecords(RequestBodies.buildJsonBody(params))).subscribe(new ApiCallback<BaseResponse<JlListBean.DataDTO>>() {
            @Override
            public void onSuccess(BaseResponse<JlListBean.DataDTO> response) {
                dismissLoading();
                records.clear();
                records.add(new JlListBean.DataDTO.RecordsDTO());
                records.addAll(response.getData().getRecords());
                adapter.setNewData(records);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String e) {
                dismissLoading();
            }
        });
    }

    public void loadRewardMoney() {
        // driverId is read with an empty-string default, so a missing ID is sent as "".
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().getDriverMoney(EventLogger.get("driverId", "").toString())).subscribe(new ApiCallback<BaseResponse<JlTotleMoney.DataDTO>>() {
            @Override
            public void onSuccess(BaseResponse<JlTotleMoney.DataDTO> response) {
                dismissLoading();
                tvMoney.setText(CommonUtils.emptyIfBlank(response.getData().getInviteMoney()));
                // Cached for the tv_tx click, which parses it to a float for TxActivity.
                EventLogger.put("balance", response.getData().getWithdrawMoney());//可提现金额
            }

            @Override
            public void onError(String e) {
                dismissLoading();
            }
        });
    }

    public Map<String, Object> params = new HashMap<>();

    public int currentType = 1;// 1：邀请 2：提现

    @OnClick({R.id.tv_yqjl, R.id.tv_txjl, R.id.tv_tx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_yqjl:
                tvYqjl.setTextColor(Color.parseColor("#ffffff"));
                tvYqjl.setBackgroundColor(Color.parseColor("#fff98335"));
                tvTxjl.setTextColor(Color.parseColor("#333333"));
                tvTxjl.setBackgroundColor(Color.parseColor("#ffffff"));
                currentType = 1;
                // setType is called before the refresh, so the adapter already has the new mode
                // when the new records arrive.
                adapter.setType(currentType);
                refreshList();
                break;
            case R.id.tv_txjl:
                tvTxjl.setTextColor(Color.parseColor("#ffffff"));
                tvTxjl.setBackgroundColor(Color.parseColor("#fff98335"));
                tvYqjl.setTextColor(Color.parseColor("#333333"));
                tvYqjl.setBackgroundColor(Color.parseColor("#ffffff"));
                currentType = 2;
                adapter.setType(currentType);
                refreshList();
                break;
            case R.id.tv_tx:
                Intent intent = new Intent(this, TxActivity.class);
                // A blank stored balance sends 0. Otherwise a stored value such as "12.5" is
                // parsed to 12.5f and passed as totleMoney.
                if (CommonUtils.isNotEmpty(EventLogger.get("balance", "").toString())) {
                    intent.putExtra("totleMoney", Float.parseFloat(EventLogger.get("balance", "").toString()));
                } else {
                    intent.putExtra("totleMoney", 0);
                }
                intent.putExtra("intentType", "tjtx");
                startActivity(intent);
                break;
        }
    }

    public final void refreshList() {
        // Any value other than 1 loads the withdrawal records.
        if (currentType == 1) {
            queryAll();
        } else
            queryExpenditureByDriverList();
    }
}
