/*
 * Lets the user pick a destination by typing a keyword. Each text change starts an asynchronous
 * AMap POI search limited to the current city, and the reply refills poiList, which the adapter
 * shows. Tapping a row hides the keyboard, posts that row's PoiBean on the default EventBus and
 * closes the screen. The city starts from the application's stored value and can be replaced by a
 * MessageEvent; the city-switch row opens CitySelectActivity. The query field holds the latest
 * search, and onPoiSearched compares each reply against it.
 */
package com.albevel.wyc.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.driver.face.EventLogger;
import app.driver.face.StatusBarUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.albevel.wyc.R;
import com.albevel.wyc.base.MyApp;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.work.adapter.SearchAddressAdapter;
import com.albevel.wyc.work.bean.MessageEvent;
import com.albevel.wyc.work.bean.PoiBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EndAddressSelectActivity extends ThemeActivity implements LocationSource, AMapLocationListener, PoiSearch.OnPoiSearchListener {
    @Bind(R.id.view1)
    public View view1;
    @Bind(R.id.iv_back)
    public ImageView ivBack;
    @Bind(R.id.editText)
    public EditText editText;

    /**
     * Last text typed into the search box; it stays empty until the first change.
     */
    public String keyword = "";
    public int pageNum;// 第一页
    //源数据（数据集合，所有的数据都存放在里面）
    public List<PoiBean> poiList = new ArrayList<>();
    @Bind(R.id.recycleView)
    public RecyclerView recycleView;
    /**
     * The most recent query; searchPoi replaces it, and onPoiSearched drops any reply whose query
     * does not equal it.
     */
    public PoiSearch.Query query;
    public PoiSearch poiSearch;
    public SearchAddressAdapter adapter;
    @Bind(R.id.ll_et)
    public RelativeLayout llEt;
    @Bind(R.id.tv_city_name)
    public TextView tv_city_name;
    /**
     * City name used to limit searches; an empty string is shown on screen as the nationwide
     * label.
     */
    public String city = "";
    @Bind(R.id.search_lin1)
    public LinearLayout searchLin1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_address;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucent(this);
        initListeners();
        city = MyApp.getApplications().getCity();
        // An empty stored city shows the nationwide label, while city itself stays empty and is
        // passed to the search unchanged.
        if (MyApp.getApplications().getCity().equals("")) {
            tv_city_name.setText("全国");
        } else {
            tv_city_name.setText(city);
        }
    }

    public final void initListeners() {
        addSearchTextWatcher();//搜索事件
        initRecyclerView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }


    public final void initRecyclerView() {
        adapter = new SearchAddressAdapter(this);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(recycleView);
        adapter.setPreLoadNumber(10);
        adapter.setNewData(poiList);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // The tapped row's window token serves even when no view has focus.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // The subscriber receives the tapped row's PoiBean with its title, joined address
                // text and LatLonPoint, and finish then closes this screen.
                EventBus.getDefault().post(poiList.get(position));
                finish();
            }
        });

    }

    public final void addSearchTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so each change starts a new search; only the reply to
                // the latest query is shown.
                keyword = String.valueOf(s);
                if ("".equals(keyword)) {
                    // An emptied box keeps the old results on screen and only shows the toast
                    // asking for a keyword; no search runs.
                    Toast.makeText(getContext(), "请输入搜索关键字", Toast.LENGTH_SHORT).show();
                } else {
                    recycleView.setVisibility(View.VISIBLE);
                    searchPoi(keyword, city);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 开始搜索POI兴趣点
     */
    public void searchPoi(String key, String cityName) {
        try {
            // Each search restarts at page 0 and asks for up to 50 items, so only the first page
            // is loaded here.
            pageNum = 0;// 第一页
            query = new PoiSearch.Query(key, "", cityName);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
            query.setPageSize(50);// 设置每页最多返回多少条poiitem
            query.setPageNum(pageNum);// 设置查第一页

            query.setCityLimit(true);// 设置是否只返回指定城市的数据
            // A new PoiSearch is built for every call with this activity as listener; the reply
            // arrives in onPoiSearched.
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();// 异步搜索
        } catch (Exception e) {
            // Errors from building or starting the search are printed and swallowed, leaving the
            // list as it was.
            e.printStackTrace();
        }

    }

    /**
     * A city chosen elsewhere arrives here on the main thread. An empty message shows the stored
     * "city" value or the nationwide label, while the city field itself stays empty for later
     * searches.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        city = messageEvent.getMessage();
        if (city.equals("")) {
            tv_city_name.setText(EventLogger.get("city", "全国").toString());
        } else {
            tv_city_name.setText(city);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rcode) {

        // 1000 is the success code this method checks; any other code, or a reply to an earlier
        // query, leaves the current list unchanged.
        if (rcode == 1000 && poiResult.getQuery().equals(query)) {
            poiList.clear();
            for (int i = 0; i < poiResult.getPois().size(); i++) {
                PoiBean bean = new PoiBean();
                // The address line joins the province, city, district, direction and snippet
                // strings with no separator. For example, province A, city B and district C give
                // "ABC" followed by the direction and snippet.
                bean.setAddRess(poiResult.getPois().get(i).getProvinceName()
                        + poiResult.getPois().get(i).getCityName()
                        + poiResult.getPois().get(i).getAdName()
                        + poiResult.getPois().get(i).getDirection()
                        + poiResult.getPois().get(i).getSnippet()
                );
                bean.setTitlename(poiResult.getPois().get(i).getTitle());
                bean.setPoint(poiResult.getPois().get(i).getLatLonPoint());
                poiList.add(bean);
            }
            // Rebinding poiList and notifying refreshes every row at once.
            adapter.setNewData(poiList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Handles both the back button and the city-switch row; clicks arrive through the binder's
     * listeners.
     */
    @OnClick({R.id.iv_back, R.id.ll_qiehuan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_qiehuan:
                // The screen is opened with startActivity, so no result returns through
                // onActivityResult; the city changes only through onMessageEvent.
                Intent intent = new Intent(this, CitySelectActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
