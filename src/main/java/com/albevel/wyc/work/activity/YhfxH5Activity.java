/*
 * Shows the agreement and privacy page: only a back-enabled title is set, since the content comes
 * from the layout.
 */
package com.albevel.wyc.work.activity;

import android.os.Bundle;

import com.albevel.wyc.R;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.view.TitleBar;

/**
 * User agreement and privacy policy page; the text is in the layout.
 */
public class YhfxH5Activity extends ThemeActivity {

    public TitleBar title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_yhfx_h5;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title = findViewById(R.id.title);
        title.showTitleWithBack(this, "\u7528\u6237\u534f\u8bae\u53ca\u9690\u79c1\u653f\u7b56");
    }

    /**
     * Left empty because there is nothing to fetch or fill in.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
    }
}
