package com.albevel.wyc.work.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albevel.wyc.R;
import com.albevel.wyc.view.flowlayout.FlowLayout;
import com.albevel.wyc.work.bean.CitySelectBean;
import com.albevel.wyc.work.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * One row per letter group: the letter, then the group's cities as tappable cells. Row index and
 * group index are the same, which the screen's letter bar relies on. Tapping a city posts it as a
 * MessageEvent and closes the screen, like a hot-city tap.
 */
public class CitySelectBaseAdapter extends BaseAdapter {
    public Context context;
    public List<CitySelectBean.CityBean> cities;

    public CitySelectBaseAdapter(Context context, List<CitySelectBean.CityBean> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, because groups carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when there is no row to reuse. Every field below is set again either way.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_group, parent, false);
        }
        CitySelectBean.CityBean group = cities.get(position);
        TextView letter = convertView.findViewById(R.id.tv_city_letter);
        letter.setText(group.getTitle());
        // A reused row drops the previous group's cells before getting this group's.
        FlowLayout names = convertView.findViewById(R.id.fl_city_names);
        names.removeAllViews();
        for (final String name : group.getLists()) {
            // Inflated with names as parent but not attached, so the addView below attaches it
            // exactly once with the flow layout's params.
            TextView cell = (TextView) LayoutInflater.from(context).inflate(R.layout.item_city_name, names, false);
            cell.setText(name);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener keeps its own cell's name. The post comes before finish, so
                    // subscribers receive the city.
                    EventBus.getDefault().post(new MessageEvent(name));
                    ((Activity) context).finish();
                }
            });
            names.addView(cell);
        }
        return convertView;
    }
}
