/*
 * Shows the receipt for a finished withdrawal. initViews reads the TiXianBean.DataDTO that
 * TxActivity passed as "dataBean" and fills the detail rows from it. The button then clears the
 * task and opens HomeActivity.
 */
package com.albevel.wyc.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.driver.face.ActivityUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevel.wyc.R;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.view.CustomInputView;
import com.albevel.wyc.view.TitleBar;
import com.albevel.wyc.work.bean.TiXianBean;

/***
 * 提现详情
 */
public class TxDetailActivity extends ThemeActivity {

    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.cv_txje)
    public CustomInputView cv_txje;
    @Bind(R.id.cvXm)
    public CustomInputView cvXm;
    @Bind(R.id.cvKh)
    public CustomInputView cvKh;
    @Bind(R.id.cvYh)
    public CustomInputView cvYh;
    @Bind(R.id.cvDdh)
    public CustomInputView cvDdh;
    @Bind(R.id.cvTjsj)
    public CustomInputView cvTjsj;
    @Bind(R.id.cvYjdzsj)
    public CustomInputView cvYjdzsj;
    @Bind(R.id.btnSubmit)
    public TextView btnSubmit;
    public TiXianBean.DataDTO withdrawData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tx_detail;
    }

    /**
     * Left empty because all setup happens in initViews, which reads the extra before showDetails
     * uses it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.showTitleWithBack(this, "提现详情");
        // The extra must be present: showDetails dereferences withdrawData on its first line.
        withdrawData=(TiXianBean.DataDTO)getIntent().getSerializableExtra("dataBean");
        showDetails();
    }

    public final void showDetails(){
        // The amount gets a "元" suffix, so a bean amount of "100" shows "100元".
        cv_txje.getCtenterTextView().setText(withdrawData.getMoney() + "元");
        cvXm.getCtenterTextView().setText(withdrawData.getDriverName());
        cvKh.getCtenterTextView().setText(withdrawData.getBankNo());
        cvYh.getCtenterTextView().setText(withdrawData.getBankName());
        cvDdh.getCtenterTextView().setText(withdrawData.getId());
        cvTjsj.getCtenterTextView().setText(withdrawData.getCreateTime());
        // The arrival-time row is fixed text and is not taken from the bean.
        cvYjdzsj.getCtenterTextView().setText("一到两个工作日");
    }

    @OnClick(R.id.btnSubmit)
    public void onClick() {
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, including this
        // one. Pressing back from HomeActivity therefore cannot return to the receipt or the form.
        ActivityUtils.getTopActivity().startActivity(new Intent(ActivityUtils.getTopActivity(), HomeActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
