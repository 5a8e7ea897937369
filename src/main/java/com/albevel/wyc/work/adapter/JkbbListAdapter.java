/*
 * Shows JkbbBean items as rows with a title and a check box whose drawable and checked state
 * mirror each item's check flag. Tapping the box flips the flag in the backing data and redraws
 * the whole list.
 */
package com.albevel.wyc.work.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.wyc.R;
import com.albevel.wyc.work.bean.JkbbBean;

public class JkbbListAdapter extends BaseQuickAdapter<JkbbBean, BaseViewHolder> {

    public JkbbListAdapter(Context context) {
        super(R.layout.item_jkbb_check);
    }

    @Override
    public void convert(BaseViewHolder helper, JkbbBean item) {
        // Keeps this holder out of the recycle pool, so the row's listener and check state stay
        // with its own view.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_title,item.getName());
        CheckBox checkBox=helper.getView(R.id.cb_check);
        if (item.isCheck()){
            checkBox.setButtonDrawable(R.drawable.gou);
            checkBox.setChecked(true);
        }else{
            checkBox.setButtonDrawable(R.drawable.quan);
            checkBox.setChecked(false);
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag of the entry at the holder's current position.
                // notifyDataSetChanged then rebinds every row, so each drawable and checked state
                // follows the new flags.
                getData().get(helper.getAdapterPosition()).setCheck(!item.isCheck());
                notifyDataSetChanged();
            }
        });
    }
}
