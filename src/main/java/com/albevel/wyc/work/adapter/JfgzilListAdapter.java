package com.albevel.wyc.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.driver.face.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.wyc.R;
import com.albevel.wyc.work.bean.JfgzBean;
import com.albevel.wyc.work.bean.JfgzListBean;

/**
 * One row per pricing component: its title, then one name/value line per description entry.
 */
public class JfgzilListAdapter extends BaseQuickAdapter<JfgzListBean, BaseViewHolder> {
    /**
     * Kept for inflating the description lines in convert.
     */
    public Context context;

    public JfgzilListAdapter(Context context) {
        super(R.layout.item_jfgz);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, JfgzListBean item) {
        helper.setText(R.id.tv_jfgz_title, item.getTitle());
        LinearLayout descLayout = helper.getView(R.id.ll_jfgz_desc);
        // Lines are rebuilt each time, so a reused row never keeps the previous component's lines.
        descLayout.removeAllViews();
        // A component the server left out (null list) shows only its title.
        if (item.getList() != null) {
            for (JfgzBean.DataDTO.MileagePriceDescDTO desc : item.getList()) {
                // Inflated with descLayout as parent but not attached, so it gets LinearLayout
                // params. The addView below attaches it once.
                View line = LayoutInflater.from(context).inflate(R.layout.item_jfgz_desc, descLayout, false);
                ((TextView) line.findViewById(R.id.tv_desc_name)).setText(CommonUtils.emptyIfBlank(desc.getName()));
                ((TextView) line.findViewById(R.id.tv_desc_value)).setText(CommonUtils.emptyIfBlank(desc.getVale()));
                descLayout.addView(line);
            }
        }
        // The block is visible only when it got at least one line. A null or empty list hides it,
        // leaving the title alone.
        helper.setGone(R.id.ll_jfgz_desc, descLayout.getChildCount() > 0);
    }
}
