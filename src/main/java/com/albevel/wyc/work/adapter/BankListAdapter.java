package com.albevel.wyc.work.adapter;

import android.content.Context;

import app.driver.face.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.wyc.R;
import com.albevel.wyc.work.bean.BankBean;

/**
 * One card per bound bank account: bank, holder, branch and the card number with only its last
 * four digits shown.
 */
public class BankListAdapter extends BaseQuickAdapter<BankBean.DataDTO, BaseViewHolder> {

    public BankListAdapter(Context context) {
        super(R.layout.item_bank);
    }

    @Override
    public void convert(BaseViewHolder helper, BankBean.DataDTO item) {
        helper.setText(R.id.tv_bank_name, CommonUtils.emptyIfBlank(item.getBankName()));
        helper.setText(R.id.tv_bank_owner, CommonUtils.emptyIfBlank(item.getDriverName()));
        helper.setText(R.id.tv_bank_branch, CommonUtils.emptyIfBlank(item.getBankSubBranchName()));
        // The length test runs on the value returned by emptyIfBlank. The mask always has three
        // fixed blocks, whatever the real length.
        String bankNo = CommonUtils.emptyIfBlank(item.getBankNo());
        // "6222021234567890123" is shown as "**** **** **** 0123"; numbers of four digits or
        // fewer are shown whole.
        if (bankNo.length() > 4) {
            bankNo = "**** **** **** " + bankNo.substring(bankNo.length() - 4);
        }
        // The full number stays in the bean. Only the view gets the masked form.
        helper.setText(R.id.tv_bank_no, bankNo);
    }
}
