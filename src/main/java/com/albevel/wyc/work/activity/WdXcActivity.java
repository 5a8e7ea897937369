/*
 * Lists orders for one calendar month, ten per page, with pull-to-refresh, load-more paging and a
 * month picker. The month lives only as 'yyyy-MM' text in tvTime, and getOrderByDriverId parses it
 * on every request into the first and last day of that month, so initTime must set it before the
 * first load. pageNumber and isLoadingMore are shared by all triggers: a resume, a reload, a
 * refresh or a new month resets them to page one in replace mode, while load-more advances the
 * page in append mode. Tapping an order fetches its detail and opens one of two screens depending
 * on its status.
 */
package com.albevel.wyc.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.network.ApiCallback;
import app.network.ApiFactory;
import app.network.RequestBodies;
import app.driver.face.ActivityUtils;
import app.driver.face.DateUtils;
import app.driver.core.widget.TimePickerDialog;
import app.driver.core.ui.state.EmptyStatePage;
import app.driver.core.ui.state.NoDataPage;

import butterknife.Bind;

import com.albevel.wyc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.view.TitleBar;
import com.albevel.wyc.work.adapter.OrderListAdapter;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.OrderDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 我的行程
 */

public class WdXcActivity extends ThemeActivity {

    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.tv_time)
    public TextView tvTime;
    @Bind(R.id.rv_order_list)
    public RecyclerView rvOrderList;
    @Bind(R.id.srl_order_list)
    public SmartRefreshLayout srlOrderList;
    public OrderListAdapter orderAdapter;
    /**
     * A 1-based page number sent as "page"; load-more increments it, and every other trigger
     * resets it to 1.
     */
    public int pageNumber = 1;
    /**
     * True only during a load-more request; when the response arrives, it picks append over
     * replace.
     */
    public boolean isLoadingMore = false;
    public TimePickerDialog timePicker;
    /**
     * The upper bound for the picker, set once in initTime in the 'yyyy-MM-dd HH:mm' form.
     */
    public String maxTime;
    /**
     * The time at startup, in the same form; the picker opens at it on every tap, even after
     * another month was chosen.
     */
    public String currentTime;
    /**
     * Wraps srlOrderList so the screen can switch between the list, NoDataPage and EmptyStatePage.
     */
    public LoadService statusLayout;

    //我的订单、行程Map
    public Map<String, Object> queryParams = new HashMap<>();
    /**
     * Holds the rows the adapter shows, and item-click positions index into it; replace mode may
     * swap in the response's own list, so keep no other reference to it.
     */
    public List<OrderDetail.DataBean.RecordsBean> orderList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_wdxc_list;
    }

    /**
     * Reloads page one on every resume, so returning from a detail screen shows fresh data; tvTime
     * must already hold its month text by then.
     */
    @Override
    public void onResume() {
        super.onResume();
        isLoadingMore = false;
        pageNumber = 1;
        getOrderByDriverId();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.showTitleWithBack(this, "我的行程");
        // initTime fills tvTime, which every request parses.
        initTime();
        initListAndAdapter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on each tap, with choices from this fixed start time up to
                // maxTime; timePicker stays null until the first tap.
                openTimePicker(1, "1900-01-01 00:00");
                timePicker.show(currentTime);
            }
        });
    }

    public final void initListAndAdapter() {
        // register wraps srlOrderList in the status layout; onReload, triggered from a status
        // page, restarts at page one like a pull refresh.
        statusLayout = LoadSir.getDefault().register(srlOrderList, new Callback.OnReloadListener() {
            @Override
            public void onReload(View view) {
                isLoadingMore = false;
                pageNumber = 1;
                getOrderByDriverId();
            }
        });
        srlOrderList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isLoadingMore = false;
                pageNumber = 1;
                getOrderByDriverId();
            }
        });
        orderAdapter = new OrderListAdapter(this);
        rvOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderAdapter.bindToRecyclerView(rvOrderList);
        // With 1, load-more is requested once the last row comes into view.
        orderAdapter.setPreLoadNumber(1);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This index is valid because orderList is the list handed to the adapter, so
                // adapter positions and orderList indexes match.
                getDuZuOrderById(orderList.get(position).getId());
            }
        });
        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isLoadingMore = true;
                // The next page is requested with the same month and size; for example, after page
                // 1, pageNumber becomes 2.
                pageNumber++;
                getOrderByDriverId();
            }
        }, rvOrderList);
    }

    public final void getOrderByDriverId() {
        queryParams.clear();
        // Year is read from characters 0-3 of tvTime and month from characters 5-6, so the text
        // must start in 'yyyy-MM' form. Shorter text throws StringIndexOutOfBoundsException, and
        // non-digits throw NumberFormatException, before any request is sent.
        queryParams.put("beginTime", DateUtils.getFirstDayOfMonth(Integer.parseInt(tvTime.getText().toString().substring(0, 4)), Integer.parseInt(tvTime.getText().toString().substring(5, 7))));
        queryParams.put("endTime", DateUtils.getLastDayOfMonth(Integer.parseInt(tvTime.getText().toString().substring(0, 4)), Integer.parseInt(tvTime.getText().toString().substring(5, 7))));
        queryParams.put("page", pageNumber);
        // This 10 must match the row count the callback compares against when it decides whether
        // another page exists.
        queryParams.put("size", 10);

        ThemeActivity.showLoading(this);
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().getOrderList(RequestBodies.buildJsonBody(queryParams))).subscribe(new ApiCallback<OrderDetail>() {
            @Override
            public void onSuccess(OrderDetail response) {
                dismissLoading();
                // Only code 200 counts as data; any other code gets the same screen as a network
                // error.
                if (response.getCode() == 200) {
                    List<OrderDetail.DataBean.RecordsBean> listData = response.getData().getRecords();
                    // Append mode: a page under 10 rows, or none, ends paging, otherwise load-more
                    // is re-enabled for the next page.
                    if (isLoadingMore) {
                        if (listData != null) {
                            orderList.addAll(listData);
                        }
                        // setNewData receives the same orderList again after addAll, and
                        // notifyDataSetChanged redraws all rows. For example, 10 rows shown plus a
                        // page of 7 gives 17 rows and ends paging.
                        orderAdapter.setNewData(orderList);
                        orderAdapter.notifyDataSetChanged();
                        if (listData == null || listData.size() < 10) {
                            orderAdapter.loadMoreEnd();
                        } else {
                            orderAdapter.loadMoreComplete();
                        }
                    } else {
                        orderList.clear();
                        // Replace mode: orderList becomes the response list itself, or stays the
                        // cleared list when the page has none.
                        if (listData != null) {
                            orderList = listData;
                        }
                        orderAdapter.setNewData(orderList);
                        orderAdapter.notifyDataSetChanged();
                        // Replace mode decides paging from the full list: exactly 10 rows keeps
                        // load-more on, so page 2 is still requested, and an empty page 2 then
                        // ends paging.
                        if (orderList != null && orderList.size() > 0) {
                            statusLayout.showSuccess();
                            if (orderList.size() < 10) {
                                orderAdapter.loadMoreEnd();
                            } else {
                                orderAdapter.loadMoreComplete();
                            }
                        } else {
                            // A month with no orders shows NoDataPage instead of the list.
                            statusLayout.showCallback(NoDataPage.class);
                        }
                        // The refresh animation is finished only in replace mode, the mode a pull
                        // refresh uses.
                        srlOrderList.finishRefresh();
                    }
                } else {
                    srlOrderList.finishRefresh();
                    statusLayout.showCallback(EmptyStatePage.class);
                }
            }

            @Override
            public void onError(String e) {
                dismissLoading();
                srlOrderList.finishRefresh();
                // The outcome matches a non-200 code: the spinner and refresh stop, and
                // EmptyStatePage replaces the list; its reload restarts at page one.
                statusLayout.showCallback(EmptyStatePage.class);
            }
        });
    }

    /**
     * Fetches one order by id and opens a screen for it, passing the full record as the extra
     * "dataBean". The request is bound to the lifecycle of the top activity rather than this one.
     * Status 2, 3, 4 or 5 opens DaoHangActivity, and any other status opens XcDetailActivity; for
     * example, status 6 goes to XcDetailActivity. On error, only the loading indicator is
     * dismissed.
     */
    public void getDuZuOrderById(String orderId) {
        ThemeActivity.showLoading(this);
        ApiFactory.bindLifecycle((ThemeActivity) ActivityUtils.getTopActivity(), ApiFactory.defaultService().getOrderDetail(orderId)).subscribe(new ApiCallback<BaseResponse<OrderDetail.DataBean.RecordsBean>>() {
            @Override
            public void onSuccess(BaseResponse<OrderDetail.DataBean.RecordsBean> response) {
                dismissLoading();
                if (response.getData().getOrderStatus() == 2 || response.getData().getOrderStatus() == 3 || response.getData().getOrderStatus() == 4 || response.getData().getOrderStatus() == 5) {
                    Intent intent = new Intent(WdXcActivity.this, DaoHangActivity.class);
                    intent.putExtra("dataBean", response.getData());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), XcDetailActivity.class);
                    intent.putExtra("dataBean", response.getData());
                    startActivity(intent);
                }

            }

            @Override
            public void onError(String e) {
                dismissLoading();
            }
        });
    }

    public final void initTime() {
        // A fixed locale keeps formatting and parsing independent of the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            // maxTime is a parse and reformat of this constant, so it ends up equal to the
            // constant string.
            Date t = sdf.parse("2050-01-01 00:00");
            maxTime = sdf.format(t);
            currentTime = sdf.format(System.currentTimeMillis());
            // The first 7 characters of 'yyyy-MM-dd HH:mm' are 'yyyy-MM', the current month that
            // getOrderByDriverId reads.
            tvTime.setText(currentTime.substring(0, 7));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * startSelectTime and maxTime bound the choices; a selection keeps only its 'yyyy-MM' prefix
     * and reloads page one in replace mode.
     */
    public final void openTimePicker(int checkWay, String startSelectTime) {
        timePicker = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String time) {
                tvTime.setText(time.substring(0, 7));
                pageNumber = 1;
                isLoadingMore = false;
                getOrderByDriverId();
            }
        }, startSelectTime, maxTime);
        timePicker.setShowTime(true);
        timePicker.setLoop(false);
        timePicker.setTouchCancelable(true);
    }
}
