package com.albevel.wyc.work.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.wyc.R;

/**
 * Hot-city grid cells, one city name each; the screen handles the clicks.
 */
public class CityReMenAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CityReMenAdapter(Context context) {
        super(R.layout.item_city_hot);
    }

    /**
     * Only the text is bound here. Clicks are set by the screen, so nothing here needs the
     * context.
     */
    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_hot_city, item);
    }
}
