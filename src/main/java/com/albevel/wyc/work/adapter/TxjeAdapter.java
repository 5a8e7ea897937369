/*
 * Shows preset withdrawal amounts as buttons, with at most one selected. A tap toggles that entry,
 * clears all others, redraws the list and copies the item's money into the EditText supplied
 * through setMoneyEdit.
 */
package com.albevel.wyc.work.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.wyc.R;
import com.albevel.wyc.work.bean.TxjeBean;

public class TxjeAdapter extends BaseQuickAdapter<TxjeBean, BaseViewHolder> {

    /**
     * Must be set with setMoneyEdit before any button is tapped, because the click handler writes
     * to it directly.
     */
    public EditText moneyEdit;

    public void setMoneyEdit(EditText moneyEdit){
        this.moneyEdit=moneyEdit;
    }

    public TxjeAdapter(Context context) {
        super(R.layout.list_tx_item);
    }
    @Override
    public void convert(BaseViewHolder helper, TxjeBean item) {
        Button btn_tx =  helper.getView(R.id.txje_button);
        helper.setText(R.id.txje_button,item.getName());

        if(item.isSelect()){
            btn_tx.setBackgroundResource(R.drawable.btn_tx_ui);
            btn_tx.setTextColor(Color.parseColor("#FF7C00"));

        }else {
            btn_tx.setBackgroundResource(R.drawable.btn_tx2);
            btn_tx.setTextColor(Color.parseColor("#333333"));

        }

        btn_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with three items and the second selected, tapping the first selects it
                // and clears the second. Tapping the already selected button deselects it, and its
                // amount is still copied into the edit field.
                for (int i=0;i<getData().size();i++){
                    if(i==helper.getAdapterPosition()){
                        getData().get(helper.getAdapterPosition()).setSelect(!getData().get(helper.getAdapterPosition()).isSelect());
                    }else {
                        getData().get(i).setSelect(false);
                    }
                }
                notifyDataSetChanged();
                moneyEdit.setText(item.getMoney());
            }
        });
    }
}
