/*
 * Lists the platform rules inside one category and opens a rule's detail screen when it is tapped.
 * The category id arrives as the "cid" extra from the category list and is stored in categoryId
 * during initViews; loadRules sends it with each request. The layout, loading states, refresh hook
 * and data flow follow the category screen. initData, pull-to-refresh and the LoadSir reload all
 * call loadRules, whose callbacks need loadService, adapter and srlOrderList from
 * setupListAndAdapter.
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
import com.albevel.wyc.work.adapter.PtgzFenLeiAdapter;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.GzflBean;

import java.util.ArrayList;
import java.util.List;

public class PtgzFenLeiActivity extends ThemeActivity {
    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.rywz)
    public RecyclerView rywz;
    @Bind(R.id.srlOrderList)
    public SmartRefreshLayout srlOrderList;
    public PtgzFenLeiAdapter adapter;
    /**
     * Overwritten by the "cid" extra in initViews; each loadRules call reads it at that moment, so
     * reloads reuse the same category.
     */
    public String categoryId = "";
    public com.kingja.loadsir.core.LoadService loadService;
    public List<GzflBean.DataDTO> dataList = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        loadRules();
    }

    @Override
    public int getLayoutId() {
        // Reuses the category screen's layout, so both screens share the title, rywz and
        // srlOrderList ids.
        return R.layout.activity_ptgz;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.showTitleWithBack(this, "平台规则");
        categoryId = getIntent().getStringExtra("cid");
        setupListAndAdapter();

    }

    public void loadRules() {
        showLoading();
        // The request passes through ApiFactory.bindLifecycle with this activity before
        // subscribing; unlike the category screen, showLoading is called here without arguments.
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().getRuleList(categoryId))
                .subscribe(new ApiCallback<BaseResponse<List<GzflBean.DataDTO>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<GzflBean.DataDTO>> response) {
                        dismissLoading();
                        // The response list replaces dataList rather than being copied into it, so
                        // the click handler indexes the same list the adapter shows.
                        dataList = response.getData();
                        if (dataList.size() > 0) {
                            loadService.showSuccess();
                            adapter.setNewData(dataList);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Zero rules shows the no-data page, a failure in onError shows
                            // EmptyStatePage, and both paths finish the refresh gesture.
                            loadService.showCallback(NoDataPage.class);
                        }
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
        // LoadSir wraps srlOrderList, so its state pages cover the list area; the reload listener
        // reruns loadRules for the same category.
        loadService = com.kingja.loadsir.core.LoadSir.getDefault().register(srlOrderList, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View view) {
                loadRules();
            }
        });
        srlOrderList.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadRules();
            }
        });
        adapter = new PtgzFenLeiAdapter(getContext());
        rywz.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(rywz);
        adapter.setPreLoadNumber(5);
        // The adapter begins with the empty initial dataList; rows appear only after the first
        // successful loadRules.
        adapter.setNewData(dataList);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(PtgzFenLeiActivity.this, WzDetailActivity.class);
                // The item is Serializable, so it travels as the "dataBean" extra.
                intent.putExtra("dataBean", dataList.get(position));
                startActivity(intent);
            }
        });
    }
}
