/*
 * Shows one article as HTML in a text view under a title bar with a back button. The article comes
 * from one of two sources. If the intent has a "type" extra, it is the first result of a network
 * query for that type. Otherwise it is a serialized item passed in the intent. Both paths end in
 * bindArticle, which requires dataBean to be set.
 */
package com.albevel.wyc.work.activity;

import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import app.network.ApiCallback;
import app.network.ApiFactory;
import app.driver.face.ToastUtils;
import app.driver.face.HtmlImageGetter;

import butterknife.Bind;

import com.albevel.wyc.R;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.view.TitleBar;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.GzflBean;

import java.util.List;

public class WzDetailActivity extends ThemeActivity {

    @Bind(R.id.title)
    public TitleBar title;

    @Bind(R.id.tvDemo)
    public TextView   tvDemo;
    LevelListDrawable mDefaultDrawable = new LevelListDrawable();
    @Bind(R.id.iv1)
    public ImageView  iv1;
    @Bind(R.id.iv2)
    public ImageView  iv2;

    public GzflBean.DataDTO dataBean;

    public String articleType = "4";

    @Override
    public int getLayoutId() {
        return R.layout.activity_wz_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // When the type extra is present, any "dataBean" extra is ignored and the content loads
        // asynchronously.
        if (getIntent().hasExtra("type")) {
            articleType = getIntent().getStringExtra("type");
            findAtricleByType();
        }
        else {
            // The launching intent must carry a GzflBean.DataDTO under "dataBean", because
            // bindArticle dereferences it at once.
            dataBean = (GzflBean.DataDTO) getIntent().getSerializableExtra("dataBean");
            bindArticle();
        }
    }

    public final void bindArticle() {
        title.showTitleWithBack(this, dataBean.getAtrTitle());
        // LinkMovementMethod makes links in the rendered HTML clickable.
        tvDemo.setMovementMethod(LinkMovementMethod.getInstance());
        HtmlImageGetter imageGetter = new HtmlImageGetter(this, tvDemo);
        // Html.fromHtml asks the image getter for a drawable for each img tag. A null tag handler
        // leaves unknown tags to default handling.
        tvDemo.setText(Html.fromHtml(dataBean.getAtrContent(), imageGetter, null));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }


    public void findAtricleByType() {
        showLoading(this);
        // bindLifecycle ties the request to this activity. Both callbacks dismiss the loading
        // indicator.
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().getArticlesByType(articleType)).subscribe(new ApiCallback<BaseResponse<List<GzflBean.DataDTO>>>() {
            @Override
            public void onSuccess(BaseResponse<List<GzflBean.DataDTO>> response) {
                dismissLoading();
                // Show the first article returned for this type
                if (response.getData().size() > 0) {
                    dataBean = response.getData().get(0);
                    bindArticle();
                }
            }

            @Override
            public void onError(String msg) {
                dismissLoading();
                ToastUtils.show(msg);
            }
        });
    }

}
