/*
 * Shows the fare rules for the city code stored under "cityCode" as a list of label and
 * description rows. initViews sets up the title bar and requests the rules. initData sets up the
 * list adapter over priceList. The success callback appends five rows and refreshes that adapter.
 */
package com.albevel.wyc.work.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiCallback;
import app.network.ApiFactory;
import app.driver.face.EventLogger;

import butterknife.Bind;

import com.albevel.wyc.R;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.view.TitleBar;
import com.albevel.wyc.work.adapter.JfgzilListAdapter;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.JfgzBean;
import com.albevel.wyc.work.bean.JfgzListBean;

import java.util.ArrayList;
import java.util.List;

public class JfgzActivity extends ThemeActivity {
    @Bind(R.id.title)
    public TitleBar title;
    public JfgzilListAdapter adapter;
    public List<JfgzListBean> priceList = new ArrayList<>();

    //计费列表布局
    @Override
    public int getLayoutId() {

        return R.layout.activity_jfgz;
    }

    //初始化子布局设置页面显示
    @Override
    public void initViews(Bundle savedInstanceState) {

        title.showTitleWithBack(this, "计价规则");

        loadPriceRules();
    }

    //初始化页面数据
    @Override
    public void initData(Bundle savedInstanceState) {
        setupRecycler();
    }

    /**
     * The recycler is looked up directly rather than bound. The adapter created here is the one
     * loadPriceRules refreshes, so this must have run before a response arrives.
     */
    public final void setupRecycler() {
        RecyclerView ry_detail = findViewById(R.id.ry_detail);
        adapter = new JfgzilListAdapter(this);
        ry_detail.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(ry_detail);
        adapter.setPreLoadNumber(10);
        adapter.setNewData(priceList);
        adapter.notifyDataSetChanged();

    }

    public void loadPriceRules() {
        showLoading(JfgzActivity.this);
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().getPriceRule(EventLogger.getString("cityCode", "").toString())).subscribe(new ApiCallback<BaseResponse<JfgzBean.DataDTO>>() {
            @Override
            public void onSuccess(BaseResponse<JfgzBean.DataDTO> response) {
                dismissLoading();

                // Each success appends five rows in a fixed order without clearing priceList, so a
                // second successful load would show ten rows.
                priceList.add(new JfgzListBean("起步价", response.getData().getStartPriceDesc()));
                priceList.add(new JfgzListBean("时长费", response.getData().getTimeCostDesc()));
                priceList.add(new JfgzListBean("里程费", response.getData().getMileagePriceDesc()));
                priceList.add(new JfgzListBean("等时费", response.getData().getWaitingTimeCostDesc()));
                priceList.add(new JfgzListBean("远途费", response.getData().getLongDistanceCostDesc()));

                adapter.setNewData(priceList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMsg) {
                dismissLoading();
            }
        });
    }
}
