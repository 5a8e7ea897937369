/*
 * Shows the details of one activity record passed in through the intent: its title, state, start
 * time, HTML content, online progress, accumulated money, rule time windows and two lists of its
 * configuration entries. initViews reads the record from the 'dataBean' extra. initData builds the
 * progress and money HTML from that record, then fills both lists and the text views. Each helper
 * below reads the same record field.
 */
package com.albevel.wyc.work.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.driver.face.DateUtils;
import app.driver.face.StatusBarUtil;
import app.driver.face.CommonUtils;

import butterknife.Bind;

import com.albevel.wyc.R;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.work.adapter.HdDetailListAdapter;
import com.albevel.wyc.work.adapter.HdJinDuListAdapter;
import com.albevel.wyc.work.bean.HdListBean;

import java.util.ArrayList;
import java.util.List;

public class HdDetailActivity extends ThemeActivity {

    @Bind(R.id.tv_time)
    public TextView tvTime;
    @Bind(R.id.ry_hd_list)
    public RecyclerView ryHdList;
    @Bind(R.id.tv_online_time)
    public TextView tvOnlineTime;
    @Bind(R.id.tv_total_money)
    public TextView tvTotalMoney;
    @Bind(R.id.ry_jd)
    public RecyclerView ryJd;
    @Bind(R.id.tv_hdName)
    public TextView tvHdName;
    @Bind(R.id.tv_hdState)
    public TextView tvHdState;
    @Bind(R.id.tv_content)
    public TextView tvContent;
    @Bind(R.id.tv_startTime)
    public TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    public TextView tvEndTime;
    public String progressHtml;
    public String totalMoneyHtml;
    public HdDetailListAdapter hdListAdapter;
    public HdJinDuListAdapter jinDuAdapter;
    /**
     * Filled only by initViews from the 'dataBean' extra. initData and every helper below
     * dereference it, so it must be set before they run.
     */
    public HdListBean.DataDTO.PaginDTO.RecordsDTO record;
    public List<String> startTimes = new ArrayList<>();
    public List<String> endTimes = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_hd_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucent(this);

        record =
                (HdListBean.DataDTO.PaginDTO.RecordsDTO) getIntent().getSerializableExtra("dataBean");
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // A present duration is formatted through DateUtils.formatDuration and shown in orange
        // after a grey label. An empty one falls back to a fixed zero-hours value, so the progress
        // line never shows a blank amount.
        if (CommonUtils.isNotEmpty(record.getOnlineDuration())) {
            progressHtml = "当前进度：<font color=\"#999999\">已在线</font>" + "</font>" + "<font " + "color=\"#FF5A00\">" + DateUtils.formatDuration(record.getOnlineDuration()) + "</font>";
        } else {
            progressHtml = "当前进度：<font color=\"#666666\">已在线</font>" + "</font>" + "<font color=\"#FF5A00\">" + "0小时</font>";
        }
        // The total is inserted as-is with a 元 suffix. For example, a total of "12.5" renders as
        // 当前累计：12.5元 with the amount in orange, and an empty total shows 0元.
        if (CommonUtils.isNotEmpty(record.getTotalMoney())) {
            totalMoneyHtml = "当前累计：" + "<font color=\"#FF5A00\">" + record.getTotalMoney() + "元</font>";
        } else {
            totalMoneyHtml = "当前累计：" + "<font color=\"#FF5A00\">" + "0元</font>";
        }
        //活动列表
        setupHdList();
        //进度列表
        setupJinDuList();

        //设置数据
        tvOnlineTime.setText(Html.fromHtml(progressHtml));
        tvTotalMoney.setText(Html.fromHtml(totalMoneyHtml));
        tvHdName.setText(CommonUtils.nullToEmpty(record.getTitle()));

        updateState();

        tvTime.setText(CommonUtils.nullToEmpty(record.getStartTime()));
        tvContent.setText(Html.fromHtml(record.getContent()));

        //规则
        showRuleTimes();

    }

    /**
     * Maps the numeric state to a label; for example, 3 gives 未开始. Any value outside 1 to 5 leaves
     * tvHdState with whatever text it already had.
     */
    public final void updateState() {
        switch (record.getState()) {
            case 1:
                tvHdState.setText("进行中");
                break;
            case 2:
                tvHdState.setText("未上架");
                break;
            case 3:
                tvHdState.setText("未开始");
                break;
            case 4:
                tvHdState.setText("已结束");
                break;
            case 5:
                tvHdState.setText("已达上限");
                break;
            default:
                break;
        }
    }

    public final void showRuleTimes() {
        // Clearing first keeps repeated calls from appending the same times twice. A rule with an
        // empty start or end time is skipped for that column only, so the two lists can differ in
        // length.
        startTimes.clear();
        endTimes.clear();
        for (int i = 0; i < record.getRuleList().size(); i++) {
            if (CommonUtils.isNotEmpty(record.getRuleList().get(i).getOrderStartTime())) {
                startTimes.add(record.getRuleList().get(i).getOrderStartTime());
            }
            if (CommonUtils.isNotEmpty(record.getRuleList().get(i).getOrderEndTime())) {
                endTimes.add(record.getRuleList().get(i).getOrderEndTime());
            }
        }
        // List.toString gives the bracketed form. For example, times "08:00" and "17:00" show as
        // [08:00, 17:00], and no times show as [].
        tvStartTime.setText("在线时段要求：" + startTimes.toString());
        tvEndTime.setText("应答时段要求：" + endTimes.toString());
    }

    public final void setupHdList() {
        // Turns off nested scrolling so this list does not take part in nested scrolling with its
        // parent. Both lists are fed the record's conf list: this one vertically, and
        // setupJinDuList horizontally.
        ryHdList.setNestedScrollingEnabled(false);
        hdListAdapter = new HdDetailListAdapter(this);
        ryHdList.setLayoutManager(new LinearLayoutManager(getActivity()));
        hdListAdapter.bindToRecyclerView(ryHdList);
        hdListAdapter.setPreLoadNumber(5);
        hdListAdapter.setNewData(record.getConfList());
        hdListAdapter.notifyDataSetChanged();
    }

    public final void setupJinDuList() {
        ryJd.setNestedScrollingEnabled(false);
        jinDuAdapter = new HdJinDuListAdapter(this);
        ryJd.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        jinDuAdapter.bindToRecyclerView(ryJd);
        jinDuAdapter.setPreLoadNumber(5);
        jinDuAdapter.setNewData(record.getConfList());
        jinDuAdapter.notifyDataSetChanged();
    }
}
