/*
 * Binds summary rows showing a name and a yuan amount, each with a nested list. Gson parses the
 * item's content as a JSON array of strings, and a fresh MoneyDetaiItemlListAdapter shows it in
 * the row's inner RecyclerView.
 */
package com.albevel.wyc.work.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.albevel.wyc.R;
import com.albevel.wyc.work.bean.DriverMoneyBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MoneyDetailListAdapter extends BaseQuickAdapter<DriverMoneyBean, BaseViewHolder> {
    /**
     * Kept so that convert can build the nested adapters and layout managers.
     */
    public Context context;
    public MoneyDetailListAdapter(Context context) {
        super(R.layout.item_list_moneydetail);
        this.context=context;
    }

    @Override
    public void convert(BaseViewHolder helper, DriverMoneyBean item) {
        helper.setText(R.id.tv_title,item.getName());
        helper.setText(R.id.tv_leftmoney,item.getMoney()+"元");
        // With null content the nested list is emptied, so a reused row keeps no previous entries.
        if(item.getContent()!=null){
            // The anonymous TypeToken subclass keeps the generic ArrayList<String> type. Gson
            // needs this type to build a list of strings rather than a raw list.
            Type listType = new TypeToken<ArrayList<String>>(){}.getType();
            Gson gson = new Gson();
            List<String> dataList=gson.fromJson( item.getContent(), listType );
            RecyclerView ry_detail=helper.getView(R.id.ry_detail);
            MoneyDetaiItemlListAdapter itemAdapter=new MoneyDetaiItemlListAdapter(context);
            ry_detail.setLayoutManager(new LinearLayoutManager(context));
            // A new adapter and layout manager are bound on every bind, so the inner list never
            // shares an adapter with another row.
            itemAdapter.bindToRecyclerView(ry_detail);
            itemAdapter.setPreLoadNumber(10);
            itemAdapter.setNewData(dataList);
            itemAdapter.notifyDataSetChanged();
        }else{
            ((RecyclerView) helper.getView(R.id.ry_detail)).setAdapter(null);
        }
    }
}
