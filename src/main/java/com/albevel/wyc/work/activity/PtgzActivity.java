/*
 * Lists the platform-rule categories fetched from the server and opens the rules of a category
 * when one is tapped. initViews builds the list, the LoadSir state pages and the pull-to-refresh
 * hook. initData, the refresh gesture and the retry page all call loadCategories, whose callbacks
 * use loadService, adapter and srlOrderList, so those must be set first. Each successful load
 * replaces dataList with the response list and hands that same list to the adapter, which keeps
 * item positions and dataList in step for the click handler.
 */
package com.albevel.wyc.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiCallback;
import app.network.ApiFactory;
import app.driver.core.ui.state.EmptyStatePage;
import app.driver.core.ui.state.NoDataPage;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.albevel.wyc.R;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.view.TitleBar;
import com.albevel.wyc.work.adapter.WzListAdapter;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.FenLeiListBean;

import java.util.ArrayList;
import java.util.List;

public class PtgzActivity extends ThemeActivity {
    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.rywz)
    public RecyclerView rywz;
    @Bind(R.id.srlOrderList)
    public SmartRefreshLayout srlOrderList;
    public WzListAdapter adapter;
    public com.kingja.loadsir.core.LoadService loadService;
    public List<FenLeiListBean.DataDTO> dataList = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        loadCategories();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ptgz;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.showTitleWithBack(this, "平台规则");
        setupListAndAdapter();
    }

    public void loadCategories() {
        showLoading(this);
        // Categories are requested with argument 2, and the observable goes through
        // ApiFactory.bindLifecycle with this activity before it is subscribed.
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().getRuleCategories(2))
                .subscribe(new ApiCallback<BaseResponse<List<FenLeiListBean.DataDTO>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<FenLeiListBean.DataDTO>> response) {
                        dismissLoading();
                        dataList = response.getData();
                        // A non-empty list shows the content; an empty one swaps in the no-data
                        // page instead of a blank list.
                        if (dataList.size() > 0) {
                            loadService.showSuccess();
                            adapter.setNewData(dataList);
                            adapter.notifyDataSetChanged();
                        } else {
                            loadService.showCallback(NoDataPage.class);
                        }
                        // finishRefresh runs in both outcomes, so the pull-to-refresh indicator
                        // stops whether the call worked or not.
                        srlOrderList.finishRefresh();
                    }

                    @Override
                    public void onError(String message) {
                        dismissLoading();
                        srlOrderList.finishRefresh();
                        loadService.showCallback(EmptyStatePage.class);
                    }
                });
    }

    public final void setupListAndAdapter() {
        // LoadSir wraps srlOrderList, so its state pages cover the refresh layout's content; its
        // reload listener reruns loadCategories.
        loadService = com.kingja.loadsir.core.LoadSir.getDefault().register(srlOrderList, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View view) {
                loadCategories();
            }
        });
        srlOrderList.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadCategories();
            }
        });
        adapter = new WzListAdapter(getContext());
        rywz.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(rywz);
        adapter.setPreLoadNumber(5);
        // The adapter starts with the initially empty dataList, so the list is blank until the
        // first load succeeds.
        adapter.setNewData(dataList);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(PtgzActivity.this, PtgzFenLeiActivity.class);
                // The position indexes dataList, which is the list last given to the adapter, so
                // the id sent as "cid" belongs to the tapped row.
                intent.putExtra("cid", dataList.get(position).getId());
                startActivity(intent);
            }
        });
    }
}
