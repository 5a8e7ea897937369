/*
 * Shows the bank-selection screen from activity_select_bank, with a title bar that has a back
 * action and the time text hidden.
 */
package com.albevel.wyc.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.albevel.wyc.R;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.view.TitleBar;

/**
 * 选择银行
 */
public class SelectBankActivity extends ThemeActivity {

    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.tv_time)
    public TextView tvTime;
    @Bind(R.id.rv_order_list)
    public RecyclerView rvOrderList;
    @Bind(R.id.srl_order_list)
    public SmartRefreshLayout srlOrderList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_bank;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // TitleBar.showTitleWithBack receives this activity along with the title text.
        title.showTitleWithBack(this, "选择银行");
        // GONE rather than INVISIBLE, so the hidden text also gives up its layout space.
        tvTime.setVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

}
