/*
 * Runs the withdrawal form. It shows the withdrawable balance passed in the intent and offers
 * preset amount tiles tied to the amount field. On start it loads the bank card list. Tapping tvTx
 * checks the agreement box, the amount and the card list, then posts one of two withdrawal
 * requests: the bank-based one when intentType is "tjtx", and the driver-id one otherwise. On
 * success, both paths pass the response bean and the entered amount to TxDetailActivity and then
 * finish. The two requests share one params map.
 */
package com.albevel.wyc.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiCallback;
import app.network.ApiFactory;
import app.network.RequestBodies;
import app.driver.face.EventLogger;
import app.driver.face.ToastUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevel.wyc.R;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.view.TitleBar;
import com.albevel.wyc.work.adapter.TxjeAdapter;
import com.albevel.wyc.work.bean.BankBean;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.TiXianBean;
import com.albevel.wyc.work.bean.TxjeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 提现
 */
public class TxActivity extends ThemeActivity {

    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.tvYe)
    public TextView tvYe;
    @Bind(R.id.ryJe)
    public RecyclerView ryJe;
    @Bind(R.id.cb)
    public CheckBox cb;
    @Bind(R.id.tvTx)
    public TextView tvTx;
    @Bind(R.id.tv_txxy)
    public TextView tv_txxy;
    @Bind(R.id.etMoney)
    public EditText etMoney;
    public TxjeAdapter txjeAdapter;
    /**
     * totleMoney is read from the intent in initData, before setupAmountGrid uses it as the value
     * of the "全部" tile.
     */
    public float totleMoney = 0;
    /**
     * intentType stays empty when the intent has no such extra, and that routes submission to
     * withdrawByDriver.
     */
    public String intentType = "";
    public List<TxjeBean> txjeList = new ArrayList<>();
    /**
     * bankCards is replaced by the list from bankList, and only entry 0 is read. Until that
     * request succeeds it is empty, so a submit shows "未绑定银行卡".
     */
    public List<BankBean.DataDTO> bankCards = new ArrayList<>();
    /**
     * Each withdraw method clears params before filling it, so keys from one request type never
     * reach the other.
     */
    public Map<String, Object> params = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_tx;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.showTitleWithBack(this, "提现");
        tv_txxy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intentWz = new Intent(TxActivity.this, WzDetailActivity.class);
                intentWz.putExtra("type", "5");
                startActivity(intentWz);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Defaults to 0f when the extra is absent. Float concatenation decides the text: 88.5f
        // shows "当前可提现金额88.5元", and 100f shows "100.0元".
        totleMoney = getIntent().getFloatExtra("totleMoney", 0f);
        if (getIntent().hasExtra("intentType")) {
            intentType = getIntent().getStringExtra("intentType");
        }
        tvYe.setText("当前可提现金额" + totleMoney + "元");
        // The listener only swaps the drawable. onClick reads the checked state itself through
        // cb.isChecked().
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    //设置已选中的图片
                    cb.setButtonDrawable(R.drawable.yuanxuan);
                } else {
                    //设置未选中图片
                    cb.setButtonDrawable(R.drawable.yuanweixuan);
                }
            }
        });
        //金额列表
        setupAmountGrid();
        //加载银行卡信息
        bankList();
    }


    /**
     * Builds six tiles: five fixed amounts, plus one whose value is totleMoney as text (88.5f
     * becomes "88.5"). etMoney is handed to the adapter. txjeList is appended to and never
     * cleared, so this runs once, from initData.
     */
    public final void setupAmountGrid() {
        txjeList.add(new TxjeBean("100", "100元", false));
        txjeList.add(new TxjeBean("200", "200元", false));
        txjeList.add(new TxjeBean("300", "300元", false));
        txjeList.add(new TxjeBean("500", "500元", false));
        txjeList.add(new TxjeBean("1000", "1000元", false));
        txjeList.add(new TxjeBean(totleMoney + "", "全部", false));
        txjeAdapter = new TxjeAdapter(getContext());
        txjeAdapter.setMoneyEdit(etMoney);
        // With three spans, the six tiles fill two rows of three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        ryJe.setLayoutManager(gridLayoutManager);
        txjeAdapter.bindToRecyclerView(ryJe);
        txjeAdapter.setPreLoadNumber(5);
        txjeAdapter.setNewData(txjeList);
        txjeAdapter.notifyDataSetChanged();

    }


    /**
     * Shows the loading dialog and, on success, replaces bankCards with the server list. On error
     * bankCards keeps its previous value, which is empty on a first load, and a later submit then
     * reports no bound card.
     */
    public void bankList() {
        showLoading(this);
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().getBankList()).subscribe(new ApiCallback<BaseResponse<List<BankBean.DataDTO>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BankBean.DataDTO>> response) {
                dismissLoading();
                bankCards = response.getData();
            }

            @Override
            public void onError(String message) {
                dismissLoading();
            }
        });
    }

    @OnClick(R.id.tvTx)
    public void onClick() {
        // The checks run in this order: agreement box, at least one digit, a nonzero amount, then
        // at least one card. Each failure shows its own toast and returns early.
        if (cb.isChecked()) {
            // An amount with no digit yet (empty, or a lone "." from the decimal keypad) counts as
            // none entered; any other text the keypad lets through parses.
            if (!etMoney.getText().toString().matches(".*\\d.*")) {
                ToastUtils.show("请输入要提现的金额");
                return;
            }
            // Text with digits that parses to zero, such as "0.00", reaches this check and gets
            // the zero-amount toast.
            if (Double.parseDouble(etMoney.getText().toString()) == 0) {
                ToastUtils.show("提现金额不能为0");
                return;
            }
            if (bankCards.size() > 0) {
                if (intentType.equals("tjtx")) {
                    withdrawWithBank();
                } else {
                    withdrawByDriver();
                }
            } else {
                ToastUtils.show("未绑定银行卡");
            }
        } else {
            ToastUtils.show("请阅读并勾选提现协议后提现");
        }
    }

    public TiXianBean.DataDTO withdrawData;

    /**
     * Sends the raw text of etMoney together with the name and number of the first card. On
     * success it copies the driver name, the card fields and the amount into the response bean,
     * which the detail screen displays. finish removes this form from the back stack.
     */
    public final void withdrawWithBank() {
        params.clear();
        params.put("money", etMoney.getText().toString());
        params.put("bank", bankCards.get(0).getBankName());
        params.put("bankId", bankCards.get(0).getBankNo());
        showLoading(this);
        ApiFactory.bindLifecycle(
                this, ApiFactory.defaultService().withdrawBank(RequestBodies.buildJsonBody(params))).subscribe(new ApiCallback<BaseResponse<TiXianBean.DataDTO>>() {
            @Override
            public void onSuccess(BaseResponse<TiXianBean.DataDTO> response) {
                dismissLoading();
                ToastUtils.show("提现成功，到账时间1-2个工作日");
                withdrawData = response.getData();
                // The driver name comes from EventLogger under "driverName", with "" as the
                // default.
                withdrawData.setDriverName(EventLogger.get("driverName", "").toString());
                withdrawData.setBankName(bankCards.get(0).getBankName());
                withdrawData.setBankNo(bankCards.get(0).getBankNo());
                withdrawData.setMoney(etMoney.getText().toString());
                Intent intent = new Intent(TxActivity.this, TxDetailActivity.class);
                withdrawData.setMoney(etMoney.getText().toString());
                intent.putExtra("dataBean", withdrawData);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String message) {
                // On failure the server message is shown and the form stays filled, so the user
                // can retry.
                ToastUtils.show(message);
                dismissLoading();
            }
        });
    }

    /**
     * Sends only the driver id, read from EventLogger with an empty default, and the amount. Only
     * the amount is set on the response bean, so the other detail rows show whatever the server
     * returned.
     */
    public final void withdrawByDriver() {
        params.clear();
        params.put("id", EventLogger.get("driverId", "").toString());
        params.put("money", etMoney.getText().toString());
        showLoading(this);
        ApiFactory.bindLifecycle(
                this, ApiFactory.defaultService().withdrawDriver(RequestBodies.buildJsonBody(params))).subscribe(new ApiCallback<BaseResponse<TiXianBean.DataDTO>>() {
            @Override
            public void onSuccess(BaseResponse<TiXianBean.DataDTO> response) {
                dismissLoading();
                ToastUtils.show("提现成功，到账时间1-2个工作日");
                withdrawData = response.getData();
                Intent intent = new Intent(TxActivity.this, TxDetailActivity.class);
                withdrawData.setMoney(etMoney.getText().toString());
                intent.putExtra("dataBean", withdrawData);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(message);
                dismissLoading();
            }
        });
    }

}
