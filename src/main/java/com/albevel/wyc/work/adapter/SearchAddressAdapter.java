/*
 * Binds each PoiBean search result to a row, with its address in tv_address and its title name in
 * tv_place_name, and keeps no other per-row state.
 */
package com.albevel.wyc.work.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.wyc.R;
import com.albevel.wyc.work.bean.PoiBean;

public class SearchAddressAdapter extends BaseQuickAdapter<PoiBean, BaseViewHolder> {

    public SearchAddressAdapter(Context context) {
        super(R.layout.list_address_item);
    }

    @Override
    public void convert(BaseViewHolder helper, PoiBean item) {
        helper.setText(R.id.tv_address, item.getAddRess());
        helper.setText(R.id.tv_place_name, item.getTitlename());
    }
}
