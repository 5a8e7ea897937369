/*
 * Lists withdrawal records with pull to refresh, paged load-more and a status overlay for the
 * empty and error states. page and loadMore are shared state: each trigger sets them first, then
 * calls loadRecords. Its callbacks branch on loadMore to either append rows or replace them.
 * statusView wraps the refresh layout, so an empty or error page covers the whole list.
 */
package com.albevel.wyc.work.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiCallback;
import app.network.ApiFactory;
import app.network.RequestBodies;
import app.driver.core.ui.state.EmptyStatePage;
import app.driver.core.ui.state.NoDataPage;
import app.driver.face.ToastUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import butterknife.Bind;

import com.albevel.wyc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.view.TitleBar;
import com.albevel.wyc.work.adapter.TxjlAdapter;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.ListLsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 提现记录
 */
public class TxjlActivity extends ThemeActivity {

    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.rvOrderList)
    public RecyclerView rvOrderList;
    @Bind(R.id.srlOrderList)
    public SmartRefreshLayout srlOrderList;
    /**
     * The page number is 1-based. Refresh and reload reset it to 1, load-more raises it, and a
     * failed load-more lowers it again.
     */
    public int page = 1;
    /**
     * When loadMore is true, the next response is appended. When false, it replaces the list and
     * updates the status overlay.
     */
    public boolean loadMore = false;
    /**
     * On a first-page load, records is replaced by the server's list, so it is null when the
     * response has no records.
     */
    public List<ListLsBean.DataBean.RecordsBean> records = new ArrayList<>();
    public TxjlAdapter adapter;
    public com.kingja.loadsir.core.LoadService statusView;
    public Map<String, Object> params = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_txjl;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.showTitleWithBack(this, "提现记录");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupList();
        loadRecords();
    }

    public final void setupList() {
        // Registering wraps srlOrderList in a LoadSir status layer. A tap on a status page reloads
        // page 1, the same way a pull to refresh does.
        statusView = com.kingja.loadsir.core.LoadSir.getDefault().register(srlOrderList, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View view) {
                loadMore = false;
                page = 1;
                loadRecords();
            }
        });
        srlOrderList.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadMore = false;
                page = 1;
                loadRecords();
            }
        });
        //实例化TXjlAdapter
        adapter = new TxjlAdapter(TxjlActivity.this);
        rvOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(rvOrderList);
        //设置预加载
        adapter.setPreLoadNumber(10);
        // The adapter fires this when the list scrolls near its end, within the 10-row preload set
        // above.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore = true;
                // Incremented before the request; onError rolls it back if it fails.
                page++;
                loadRecords();
            }
        }, rvOrderList);

    }

    public final void loadRecords() {
        params.clear();
        params.put("page", page);
        params.put("size", 10000);
        showLoading(this);

        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().getRecordList(RequestBodies.buildJsonBody(params)))
                .subscribe(new ApiCallback<BaseResponse<ListLsBean.DataBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ListLsBean.DataBean> response) {
                        dismissLoading();
                        // getData() is dereferenced directly, so the response must carry a data
                        // object.
                        List<ListLsBean.DataBean.RecordsBean> listData = response.getData().getRecords();
                        if (loadMore) {
                            if (listData != null) {
                                records.addAll(listData);
                            }
                            // The adapter is handed the same grown list, and notifyDataSetChanged
                            // redraws all rows.
                            adapter.setNewData(records);
                            adapter.notifyDataSetChanged();
                            // Fewer than 10 rows, or none (null), is taken as the last page.
                            if (listData == null || listData.size() < 10) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // Clearing empties the old list object before the reference moves to
                            // listData.
                            if (records != null) {
                                records.clear();
                            }
                            records = listData;
                            adapter.setNewData(records);
                            adapter.notifyDataSetChanged();
                            // A first page of 3 rows shows the list and ends paging. A page of 25
                            // shows it and lets the adapter ask for page 2.
                            if (records != null && records.size() > 0) {
                                statusView.showSuccess();
                                if (records.size() < 10) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // A null or empty first page shows the NoDataPage overlay instead
                                // of the list.
                                statusView.showCallback(NoDataPage.class);
                            }
                            // Stops the refresh animation; of the success paths only the first-page
                            // one does this.
                            srlOrderList.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        dismissLoading();
                        ToastUtils.show(message);
                        // A failed load-more keeps the rows on screen and lets the adapter ask for
                        // the same page again; any other failure swaps in the empty-state page.
                        if (loadMore) {
                            page--;
                            adapter.loadMoreComplete();
                        } else {
                            // A failed first-page load replaces the list with EmptyStatePage. A
                            // tap on that page triggers onReload.
                            statusView.showCallback(EmptyStatePage.class);
                        }
                        // Both failure paths stop the refresh animation, whichever action started
                        // the load.
                        srlOrderList.finishRefresh();
                    }
                });
    }


}
