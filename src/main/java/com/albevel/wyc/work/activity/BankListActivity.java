/*
 * Lists the user's bank cards and opens AddBankActivity to add or change one. The list is fetched
 * again in every onResume, so returning from AddBankActivity shows the server's current cards.
 * Tapping a row opens AddBankActivity with that card and intentType "xg", while the addBank row
 * opens it with no extras. The addBank row is visible only when the fetched list is empty.
 */
package com.albevel.wyc.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiCallback;
import app.network.ApiFactory;

import butterknife.Bind;

import com.albevel.wyc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.view.TitleBar;
import com.albevel.wyc.work.adapter.BankListAdapter;
import com.albevel.wyc.work.bean.BankBean;
import com.albevel.wyc.work.bean.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡号
 */

public class BankListActivity extends ThemeActivity {
    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.ryBank)
    public RecyclerView ryBank;
    @Bind(R.id.addBank)
    public LinearLayout addBank;

    public BankListAdapter adapter;
    /**
     * Replaced by the server's list on each successful fetch; item clicks index into it, so it
     * must be the same list object the adapter displays.
     */
    public List<BankBean.DataDTO> bankItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.showTitleWithBack(this, "银行卡");
        addBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BankListActivity.this, AddBankActivity.class);
                startActivity(intent);
            }
        });
        initRecyclerView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in initData means the list is reloaded both on first display
        // and each time the screen comes back to the front.
        bankList();
    }

    public final void initRecyclerView() {
        adapter = new BankListAdapter(this);
        ryBank.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(ryBank);
        adapter.setPreLoadNumber(10);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(BankListActivity.this, AddBankActivity.class);
                intent.putExtra("dataBean", bankItems.get(position));
                // The extra "xg" together with dataBean separates a row tap from the addBank
                // button, which starts the same screen with no extras.
                intent.putExtra("intentType", "xg");
                startActivity(intent);
            }
        });
    }

    public void bankList() {
        showLoading(this);
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().getBankList())
                .subscribe(new ApiCallback<BaseResponse<List<BankBean.DataDTO>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<BankBean.DataDTO>> response) {
                        dismissLoading();
                        bankItems = response.getData();
                        adapter.setNewData(bankItems);
                        adapter.notifyDataSetChanged();
                        // Any card at all hides the add row; only an empty list shows it.
                        if (bankItems.size() > 0) {
                            addBank.setVisibility(View.GONE);
                        } else {
                            addBank.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onFail(String msg) {
                        // On failure only the loading indicator is closed; the previous list and
                        // the addBank visibility stay as they were.
                        dismissLoading();
                    }
                });
    }
}
