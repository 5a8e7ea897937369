/*
 * Shows a paged list of reward campaigns split into three tabs: in progress, not started and
 * ended. Each tab maps to a state code, and selecting a tab resets paging to page 1 and fetches
 * that state's list. Pull-to-refresh, a reload from a status page and the adapter's load-more all
 * go through loadCampaigns, which reads the shared fields page, loadMore and stateType. The
 * response either replaces dataList or is appended to it, and it picks between content, NoDataPage
 * and EmptyStatePage. initRecyclerView must run before initTabs, because the first tab selection
 * already uses adapter and statusLayout.
 */
package com.albevel.wyc.work.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiCallback;
import app.network.ApiFactory;
import app.network.RequestBodies;
import app.driver.core.ui.state.EmptyStatePage;
import app.driver.core.ui.state.NoDataPage;
import app.driver.face.CommonUtils;
import app.driver.face.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import butterknife.Bind;

import com.albevel.wyc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.view.TitleBar;
import com.albevel.wyc.work.adapter.HdListAdapter;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.HdListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部奖励
 */
public class AllHdActivity extends ThemeActivity {
    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.rv_hd)
    public RecyclerView rv_hd;
    @Bind(R.id.srlOrderList)
    public SmartRefreshLayout srlOrderList;
    public HdListAdapter adapter;
    @Bind(R.id.refuelListTablayout)
    public TabLayout refuelListTablayout;
    /**
     * Page number sent with the next request: it starts at 1, is reset to 1 by tab selection,
     * refresh and reload, is raised by load-more, and is lowered again when a load-more fails.
     */
    public int page = 1;
    /**
     * Tells the response handlers whether the reply belongs to a load-more, which appends, or to a
     * first page, which replaces the list.
     */
    public boolean loadMore = false;
    /**
     * Holds only the rows of the latest response; dataList is what the adapter shows and what item
     * clicks read.
     */
    public List<HdListBean.DataDTO.PaginDTO.RecordsDTO> records;
    /**
     * Rows on screen and the source for item clicks; after a first-page response it becomes the
     * response's own list object, which can be null.
     */
    public List<HdListBean.DataDTO.PaginDTO.RecordsDTO> dataList = new ArrayList<>();
    /**
     * Wraps srlOrderList so the screen can switch between the list, NoDataPage and EmptyStatePage;
     * it is created in initRecyclerView.
     */
    public com.kingja.loadsir.core.LoadService statusLayout;
    /**
     * 请求参数
     */
    public Map<String, Object> requestParams = new HashMap<>();
    /**
     * State code sent as "state": tab 0 sets "1", tab 1 sets "3" and tab 2 sets "4"; the initial
     * value matches tab 0.
     */
    public String stateType = "1";
    @Bind(R.id.tv_hd)
    public TextView tv_hd;
    @Bind(R.id.ll_bg_hd)
    public LinearLayout ll_bg_hd;
    @Bind(R.id.ll_hd_top)
    public LinearLayout ll_hd_top;
    @Bind(R.id.ll_hd)
    public LinearLayout ll_hd;


    @Override
    public int getLayoutId() {
        return R.layout.activity_all_hd;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The order matters: selecting tab 0 inside initTabs calls adapter.removeAllHeaderView and
        // loadCampaigns, which need the adapter and statusLayout that initRecyclerView creates.
        initRecyclerView();
        initTabs();
        title.showTitleWithBack(this, "全部奖励");
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Holds the last label updateTab touched, whether that tab was selected or not, so it is not
     * always the selected tab's label.
     */
    public TextView selectedTabText;


    /**
     * Builds one tab per title, each with a custom label view, then styles the first as selected
     * and the rest as unselected.
     */
    public final void initTabs() {
        List<String> titles = new ArrayList<>();
        titles.add("进行中");
        titles.add("未开始");
        titles.add("已结束");
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = refuelListTablayout.newTab();//创建Tab
            View tabView = View.inflate(this, R.layout.custom_tab_text, null);
            TextView textView = tabView.findViewById(R.id.title_text);
            textView.setText(titles.get(i));
            tab.setCustomView(tabView);
            refuelListTablayout.addTab(tab);
            // Marking tab 0 as selected here also resets paging and fires the first loadCampaigns
            // request, so the page loads without a separate initial call.
            if (i == 0) {
                updateTab(refuelListTablayout.getTabAt(0), true);
            } else {
                updateTab(refuelListTablayout.getTabAt(i), false);
            }
        }

        // The listener is attached only after the tabs are added, so adding them triggers no
        // callback here. Reselecting the current tab runs updateTab with true again, which reloads
        // page 1.
        refuelListTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //被选中
                updateTab(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //未被选中
                updateTab(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //再次被选中
                updateTab(tab, true);
            }

        });

    }


    /**
     * With selected true, the tab becomes the active one: its label turns dark, paging restarts at
     * page 1 and a fresh list request is sent. With selected false, only the label turns grey.
     */
    public final void updateTab(TabLayout.Tab tab, boolean selected) {
        if (selected) {
            selectedTabText = tab.getCustomView().findViewById(R.id.title_text);
            selectedTabText.setTextColor(Color.parseColor("#333333"));
            // Resetting page and loadMore before loadCampaigns makes the coming response replace
            // the list rather than append to the previous tab's rows.
            page = 1;
            loadMore = false;
            adapter.removeAllHeaderView();

            int tabPosition = tab.getPosition();//术语，指安排在表格或列表中时事物所占的位置。
            // Tabs 0 and 1 give ll_hd the main_margin_10 padding on all sides, tint ll_hd_top and
            // show ll_bg_hd. Tab 2 removes the padding and background and hides ll_bg_hd. A
            // position outside 0 to 2 would keep the previous stateType and layout.
            switch (tabPosition) {
                case 0:
                    stateType = "1";
                    ll_hd.setPadding((int) getResources().getDimension(R.dimen.main_margin_10),
                            (int) getResources().getDimension(R.dimen.main_margin_10),
                            (int) getResources().getDimension(R.dimen.main_margin_10),
                            (int) getResources().getDimension(R.dimen.main_margin_10));
                    ll_hd_top.setBackgroundColor(Color.parseColor("#ffffefc8"));
                    ll_bg_hd.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    stateType = "3";
                    ll_hd.setPadding((int) getResources().getDimension(R.dimen.main_margin_10),
                            (int) getResources().getDimension(R.dimen.main_margin_10),
                            (int) getResources().getDimension(R.dimen.main_margin_10),
                            (int) getResources().getDimension(R.dimen.main_margin_10));
                    ll_hd_top.setBackgroundColor(Color.parseColor("#ffffefc8"));
                    ll_bg_hd.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    stateType = "4";
                    ll_hd.setPadding(0, 0, 0, 0);
                    ll_hd_top.setBackground(null);
                    ll_bg_hd.setVisibility(View.GONE);
                    break;
            }

            loadCampaigns();
        } else {
            selectedTabText = tab.getCustomView().findViewById(R.id.title_text);
            selectedTabText.setTextColor(Color.parseColor("#999999"));
        }


    }


    /**
     * Registers the status layout around srlOrderList and wires three paths into loadCampaigns: a
     * reload from a status page and pull-to-refresh, which both restart at page 1, and adapter
     * load-more, which asks for the next page.
     */
    public final void initRecyclerView() {
        //实例化状态布局
        statusLayout = com.kingja.loadsir.core.LoadSir.getDefault().register(srlOrderList, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View view) {

                loadMore = false;
                page = 1;
                loadCampaigns();
            }
        });

        rv_hd.setNestedScrollingEnabled(false);
        srlOrderList.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMore = false;
                page = 1;
                loadCampaigns();
            }
        });
        adapter = new HdListAdapter(this);
        rv_hd.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(rv_hd);
        // Lets the adapter request the next page while 5 rows are still left before the end of the
        // list.
        adapter.setPreLoadNumber(5);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is advanced before the request; onFail rolls it back, so after a failed
                // load-more the next attempt asks for the same page again.
                loadMore = true;
                page += 1;
                loadCampaigns();
            }
        }, rv_hd);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used directly as an index into dataList, which is the same list
                // handed to the adapter by setNewData.
                Intent intent = new Intent(getActivity(), HdDetailActivity.class);
                intent.putExtra("dataBean", dataList.get(position));
                startActivity(intent);
            }
        });
    }


    /**
     * Rebuilds requestParams from scratch and sends page, a fixed size of 10, the tab's state code
     * and type "2" as a JSON body. The call is bound to this activity's lifecycle.
     */
    public final void loadCampaigns() {
        requestParams.clear();
        requestParams.put("page", page);
        // The size of 10 is also the cutoff in onSuccess: a page with fewer than 10 rows is
        // treated as the last one.
        requestParams.put("size", 10);
        requestParams.put("state", stateType);
        requestParams.put("type", "2");

        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().getHdList(RequestBodies.buildJsonBody(requestParams)))
                .subscribe(new ApiCallback<BaseResponse<HdListBean.DataDTO>>() {
                    @Override
                    public void onSuccess(BaseResponse<HdListBean.DataDTO> response) {
                        dismissLoading();
                        // tv_hd is updated from the response content on every success, whether it
                        // is a first page or a load-more.
                        tv_hd.setText(CommonUtils.emptyIfBlank(response.getData().getContent()));
                        records = response.getData().getPagin().getRecords();
                        // Example: with 10 rows shown, page 2 returning 10 rows grows dataList to
                        // 20 and load-more stays open; page 3 returning 4 rows grows it to 24 and
                        // ends load-more.
                        if (loadMore) {
                            if (records != null) {
                                dataList.addAll(records);
                            }
                            adapter.setNewData(dataList);
                            adapter.notifyDataSetChanged();
                            //加载更多成功；没有 records 的一页也是最后一页
                            if (records == null || records.size() < 10) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // The old list is emptied and then replaced by the response's list; if
                            // records is null, dataList becomes null and NoDataPage is shown.
                            if (dataList != null) {
                                dataList.clear();
                            }
                            dataList = records;
                            adapter.setNewData(dataList);
                            //刷新成功
                            adapter.notifyDataSetChanged();
                            if (dataList != null && dataList.size() > 0) {
                                statusLayout.showSuccess();
                                if (dataList.size() < 10) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                statusLayout.showCallback(NoDataPage.class);
                            }
                            // Only the first-page branch stops the refresh animation on success;
                            // onFail stops it in both cases.
                            srlOrderList.finishRefresh();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.showToast(msg);
                        // A failed load-more keeps the rows on screen and lets the adapter ask for
                        // the same page again; any other failure shows EmptyStatePage.
                        if (loadMore) {
                            page -= 1;
                            adapter.loadMoreComplete();
                        } else {
                            statusLayout.showCallback(EmptyStatePage.class);
                        }
                        srlOrderList.finishRefresh();
                    }
                });
    }

}
