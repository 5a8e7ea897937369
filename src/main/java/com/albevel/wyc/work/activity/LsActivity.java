/*
 * Shows one month's records and totals, ten records per page. The month lives only in tvTime's
 * text as "yyyy-MM": initDate sets it to the current month, the picker replaces it, and loadData
 * parses year and month back out to build the date range. Four triggers reload page 1 in replace
 * mode: onResume, pull-to-refresh, state-layout reload and a month pick. Reaching the bottom of sv
 * after a full page appends the next one instead. page, loadingMore, pageRecords and allRecords
 * are shared between these triggers and the single response handler, which uses loadingMore to
 * choose between appending and replacing.
 */
package com.albevel.wyc.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiCallback;
import app.network.ApiFactory;
import app.network.RequestBodies;
import app.driver.face.CommonUtils;
import app.driver.face.DateUtils;
import app.driver.face.ToastUtils;
import app.driver.core.widget.TimePickerDialog;
import app.driver.core.ui.state.EmptyStatePage;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevel.wyc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.albevel.wyc.base.MyApp;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.view.TitleBar;
import com.albevel.wyc.work.adapter.LsListAdapter;
import com.albevel.wyc.work.bean.LsListBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LsActivity extends ThemeActivity {
    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.tv_time)
    public TextView tvTime;
    @Bind(R.id.tv_jccf)
    public TextView tvJccf;
    @Bind(R.id.tv_qtfy)
    public TextView tvQtfy;
    @Bind(R.id.ry_ls)
    public RecyclerView ryLs;
    @Bind(R.id.srl_order_list)
    public SmartRefreshLayout srlOrderList;
    @Bind(R.id.tv_money)
    public TextView tvMoney;
    @Bind(R.id.ll_other)
    public LinearLayout ll_other;
    @Bind(R.id.tv_jccf_title)
    public TextView tvJccfTitle;
    @Bind(R.id.tv_qt_title)
    public TextView tvQtTitle;
    @Bind(R.id.tv_other_sm)
    public TextView tvOtherSm;
    @Bind(R.id.sv)
    public NestedScrollView sv;
    /**
     * The dialog is rebuilt on every tap of tv_time.
     */
    public TimePickerDialog timePicker;
    /**
     * maxTime is the picker's upper bound. nowTime is set once in initDate and is the picker's
     * starting selection, so the picker reopens at the current month even after another month is
     * chosen.
     */
    public String maxTime, nowTime;
    /**
     * This wraps srlOrderList; showSuccess reveals the list, and showCallback swaps in the empty
     * page.
     */
    public com.kingja.loadsir.core.LoadService stateLayout;
    public LsListAdapter adapter;


    /**
     * Holds only the most recently received page and is null until one arrives. A size of exactly
     * 10 is what allows the next page to be requested.
     */
    public List<LsListBean.DataDTO.PageDTO.RecordsDTO> pageRecords;
    public int page = 1;
    /**
     * True while an appended page is in flight. Triggers set it before calling loadData, and its
     * callbacks read it and reset it.
     */
    public boolean loadingMore = false;
    /**
     * The list handed to the adapter. In replace mode it becomes the response's own list, which
     * later pages are then added to.
     */
    public List<LsListBean.DataDTO.PageDTO.RecordsDTO> allRecords = new ArrayList<>();
    public Map<String, Object> params = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_ls;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.showTitleWithBack(this, "流水");
        // initDate fills tvTime, which loadData parses, so it must run before the first load.
        initDate();
        initRefresh();

        // When isTaixDriver is true, the two totals are labelled online and offline payment and
        // tvOtherSm is hidden; otherwise they read base fare and other.
        if (MyApp.getApplications().isTaixDriver()) {
            tvJccfTitle.setText("线上支付");
            tvQtTitle.setText("线下支付");
            tvOtherSm.setVisibility(View.GONE);
        } else {
            tvJccfTitle.setText("基础车费");
            tvQtTitle.setText("其他");
        }


    }

    @Override
    public void initData(Bundle savedInstanceState) {


    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen reloads from page 1 in replace mode.
        loadingMore = false;
        page = 1;
        loadData();
    }

    public final void initRefresh() {
        // 初始化状态布局帮助类
        stateLayout = com.kingja.loadsir.core.LoadSir.getDefault().register(srlOrderList, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadingMore = false;
                page = 1;
                loadData();

            }
        });

        // sv does the scrolling, so the list's nested scrolling is off. Paging is driven by sv's
        // scroll listener, not by the adapter's load-more.
        ryLs.setNestedScrollingEnabled(false);
        srlOrderList.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadingMore = false;
                page = 1;
                loadData();
            }
        });

        adapter = new LsListAdapter(this);
        ryLs.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(ryLs);
        adapter.setPreLoadNumber(0);

        sv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // 滑到底部且当前页满10条时加载下一页
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // The bottom is reached when scrollY equals the child height minus the
                    // viewport height; a child of 2400 in a viewport of 1600 is at the bottom at
                    // 800. If page 2 brought 10 records, page becomes 3; if it brought 7, nothing
                    // more is requested.
                    if (pageRecords != null && pageRecords.size() == 10) {
                        loadingMore = true;
                        page += 1;
                        loadData();
                    }
                }
            }
        });
    }

    public final void loadData() {
        params.clear();
        // page is 1-based, and size must stay 10 to match the full-page checks in the scroll
        // listener and in onSuccess.
        params.put("page", page);
        params.put("size", 10);
        // Characters 0 to 3 of tvTime are the year and 5 to 6 are the month, so the text must keep
        // the "yyyy-MM" shape. DateUtils turns these into the month's first and last day.
        params.put("startTime", DateUtils.getFirstDayOfMonth(Integer.parseInt(tvTime.getText().toString().substring(0, 4)),Integer.parseInt(tvTime.getText().toString().substring(5, 7))  ) );
        params.put("endTime", DateUtils.getLastDayOfMonth(Integer.parseInt(tvTime.getText().toString().substring(0, 4)),Integer.parseInt(tvTime.getText().toString().substring(5, 7))  ) );

        ThemeActivity.showLoading(this);
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().getFlowList(RequestBodies.buildJsonBody(params))).subscribe(new ApiCallback<LsListBean>() {
            @Override
            public void onSuccess(LsListBean response) {
                dismissLoading();
                // Only code 200 updates the totals or list. Any other code ends the refresh and
                // shows the empty page.
                if (response.getCode() == 200) {

                    tvMoney.setText(CommonUtils.emptyIfBlank(response.getData().getSumMoney()));
                    if (MyApp.getApplications().isTaixDriver()) {
                        // The two totals follow the same driver split as the titles set in
                        // initViews.
                        tvJccf.setText(CommonUtils.emptyIfBlank(response.getData().getOnLine()) + "元");
                        tvQtfy.setText(CommonUtils.emptyIfBlank(response.getData().getOffline()) + "元");
                    } else {
                        tvJccf.setText(CommonUtils.emptyIfBlank(response.getData().getActualMoney()) + "元");
                        tvQtfy.setText(CommonUtils.emptyIfBlank(response.getData().getOtherExpense()) + "元");
                    }

                    // A missing page object empties the list and ends load-more, whichever mode
                    // asked for it.
                    if (response.getData().getPage() != null) {
                        pageRecords = response.getData().getPage().getRecords();
                        if (loadingMore) {
                            if (pageRecords != null) {
                                allRecords.addAll(pageRecords);
                            }
                            adapter.setNewData(allRecords);
                            adapter.notifyDataSetChanged();

                            // A short or missing page tells the adapter there is nothing more to
                            // load; a full page leaves further loading open.
                            if (pageRecords == null || pageRecords.size() < 10) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                            loadingMore = false;
                        } else {
                            allRecords.clear();
                            // Replaces the list with the response's own list, so later pages are
                            // appended into it; a page without records keeps the cleared list.
                            if (pageRecords != null) {
                                allRecords = pageRecords;
                            }
                            adapter.setNewData(allRecords);
                            adapter.notifyDataSetChanged();

                            // Only replace-mode loads reveal the list and stop the pull-to-refresh
                            // animation.
                            stateLayout.showSuccess();
                            // 关闭下拉刷新
                            srlOrderList.finishRefresh();
                        }
                    } else {
                        allRecords.clear();
                        adapter.setNewData(allRecords);
                        adapter.notifyDataSetChanged();

                        stateLayout.showSuccess();
                        // 关闭下拉刷新
                        srlOrderList.finishRefresh();
                        adapter.loadMoreEnd();
                    }

                } else {
                    srlOrderList.finishRefresh();
                    stateLayout.showCallback(EmptyStatePage.class);
                }
            }

            @Override
            public void onFailure(String e) {
                dismissLoading();
                ToastUtils.show(e);
                srlOrderList.finishRefresh();
                // A failed page is asked for again on the next scroll.
                if (loadingMore) {
                    loadingMore = false;
                    page -= 1;
                }
            }
        });
    }


    @OnClick(R.id.tv_time)
    public void onClick() {
        // The picker is rebuilt with a fixed lower bound and maxTime, then opened at nowTime.
        showTimePicker(1, "1900-01-01 00:00");
        timePicker.show(nowTime);
    }

    public final void initDate() {

        // A fixed pattern and locale give the same "yyyy-MM-dd HH:mm" shape that the substring
        // calls below rely on.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date date;
        try {
            // Parsing and reformatting the fixed string yields the picker's upper bound in the
            // same pattern.
            date = sdf.parse("2050-01-01 00:00");
            maxTime = sdf.format(date);
            nowTime = sdf.format(System.currentTimeMillis());
            // The first seven characters of "yyyy-MM-dd HH:mm" are the "yyyy-MM" month that
            // loadData parses.
            tvTime.setText(nowTime.substring(0, 7));
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    public final void showTimePicker(int type, String startSelectTime) {
        timePicker = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String time) {
                // Keeps only the year-month of the picked time, then reloads page 1 in replace
                // mode for that month.
                tvTime.setText(time.substring(0, 7) );
                page = 1;
                loadingMore = false;
                loadData();
            }
        }, startSelectTime, maxTime);
        timePicker.setShowTime(true);
        timePicker.setLoop(false);
        timePicker.setCanShowAnim(true);
    }
}
