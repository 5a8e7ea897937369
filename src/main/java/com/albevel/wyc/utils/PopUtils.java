/*
 * Builds and shows the app's popups: dropdown lists anchored below a view, bottom sheets, and
 * centered confirmation, payment, loading, privacy and signing dialogs. Two shared slots,
 * popupWindow and statusPopup, hold the current windows, and each show method first dismisses
 * whatever is showing in its own slot before replacing it. Each method inflates a layout, wires
 * click handlers, sizes the window and shows it over the activity's content view or below an
 * anchor. Choices leave by three routes: the PopReturnListener given to setListener, EventBus
 * events (MessageEvent, PayBean, EventCityBean), or navigation by starting an activity or calling
 * DriverRouter. callRequest finishes the flow that showYanQianPopup starts and closes whatever
 * popupWindow holds when the request succeeds.
 */
package com.albevel.wyc.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiCallback;
import app.network.ApiFactory;
import app.driver.face.ToastUtils;
import app.driver.face.ActivityUtils;
import app.driver.face.DriverRouter;
import app.driver.face.EventLogger;
import app.driver.face.GlideImageLoader;
import app.driver.face.StatusBarUtil;
import app.driver.face.widget.CustomPopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.wyc.R;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.work.activity.WebViewActivity;
import com.albevel.wyc.work.activity.YhfxH5Activity;
import com.albevel.wyc.work.bean.BaoBeiBean;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.CityCodeBean;
import com.albevel.wyc.work.bean.EventCityBean;
import com.albevel.wyc.work.bean.MessageEvent;
import com.albevel.wyc.work.bean.OrderDetail;
import com.albevel.wyc.work.bean.PayBean;
import com.albevel.wyc.work.bean.YanQianBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

@SuppressLint("NewApi")
public class PopUtils {
    /**
     * Slot shared by the dropdown, loading, title, privacy and signing popups. Each of those
     * methods dismisses the window showing here before replacing it, and callRequest dismisses
     * whatever it holds on success.
     */
    public PopupWindow popupWindow;
    /**
     * Slot shared by the bottom-sheet and dialog methods. A new one closes the previous one but
     * never touches popupWindow, so one window from each slot can be on screen at once.
     */
    public PopupWindow statusPopup;
    /**
     * Only showCityPicker sets popView and popContainer, so they keep pointing at the views of the
     * last city picker.
     */
    public View popView;
    public RelativeLayout popContainer;
    /**
     * Reused layout objects. showCityPicker and showTitleList overwrite popLayoutParams, and
     * showStringListPopup overwrites listLayoutParams, on every call.
     */
    public RelativeLayout.LayoutParams popLayoutParams, listLayoutParams;
    /**
     * Receives picks from showCityPicker and showTitleList only. It must be set through
     * setListener before the user taps an item, because both click handlers call it directly.
     */
    public PopReturnListener listener;
    public DriverRouter driverRouter = new DriverRouter();


    /**
     * Each call passes the popup the pick came from and the caller's type value unchanged, so one
     * listener can tell several pickers apart by type.
     */
    public interface PopReturnListener {
        void onCitySelected(PopupWindow popupWindow, CityCodeBean.DataDTO data, int type);

        void onStringSelected(PopupWindow popupWindow, String data, int type);
    }

    public void setListener(PopReturnListener listener) {
        this.listener = listener;
    }

    /**
     * 弹出省市区列表
     */
    public PopupWindow showCityPicker(Context mActivity, List<CityCodeBean.DataDTO> list, int type, View views) {
        popView = LayoutInflater.from(mActivity).inflate(R.layout.popup_city_pick, null);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = new CustomPopupWindow(popView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setClippingEnabled(false);
        popContainer = popView.findViewById(R.id.ll_view);
        if (list.size() <= 4) {
            popLayoutParams = new RelativeLayout.LayoutParams((int) mActivity.getResources().getDimension(R.dimen.h_250), RelativeLayout.LayoutParams.WRAP_CONTENT);
        } else {
            popLayoutParams = new RelativeLayout.LayoutParams((int) mActivity.getResources().getDimension(R.dimen.h_250), 500);
        }
        popLayoutParams.setMargins(0, 40, 0, 0);
        popContainer.setLayoutParams(popLayoutParams);

        RecyclerView rv_oilType = popView.findViewById(R.id.rv_oilType);
        CityAdapter cityAdapter = new CityAdapter();
        rv_oilType.setLayoutManager(new LinearLayoutManager(mActivity));
        cityAdapter.bindToRecyclerView(rv_oilType);
        cityAdapter.setNewData(list);
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener hears the pick before the dismiss, so it gets a window that is
                // still showing. position indexes the same list the adapter displays.
                listener.onCitySelected(popupWindow, list.get(position), type);
                popupWindow.dismiss();
            }
        });
        popupWindow.showAsDropDown(views);
        return popupWindow;

    }

    /**
     * 弹出选择列表
     */
    public void showTitleList(Context mActivity, List<String> strings, String title, int type) {
        View order_status_view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_select_list, null);
        if (statusPopup != null && statusPopup.isShowing()) {
            statusPopup.dismiss();
        }
        // The constructor's focusable flag of true is overridden by setFocusable(false) two lines
        // below.
        statusPopup = new PopupWindow(order_status_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        statusPopup.setOutsideTouchable(true);
        statusPopup.setFocusable(false);
        RelativeLayout rl_title = order_status_view.findViewById(R.id.rl_view);
        ImageView iv_delete = order_status_view.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusPopup.dismiss();
            }
        });
        statusPopup.setAnimationStyle(R.style.MyPopWindow_anim_style);
        statusPopup.setClippingEnabled(false);
        View view = order_status_view.findViewById(R.id.view_line);
        popLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600);
        popLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl_title.setLayoutParams(popLayoutParams);

        RecyclerView rv_oilType = order_status_view.findViewById(R.id.rv_oilType);
        TextView tv_select_title = order_status_view.findViewById(R.id.tv_select_title);
        tv_select_title.setText(title);
        SimpleStringAdapter stringAdapter = new SimpleStringAdapter();
        rv_oilType.setLayoutManager(new LinearLayoutManager(mActivity));
        stringAdapter.bindToRecyclerView(rv_oilType);
        stringAdapter.setNewData(strings);
        stringAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Here the dismiss comes first, so the listener gets an already dismissed window,
                // which is the reverse of the order in showCityPicker.
                statusPopup.dismiss();
                listener.onStringSelected(statusPopup, strings.get(position), type);
            }
        });
        if (statusPopup.isShowing()) {
            view.setAlpha(0.3f);
        }
        // Tapping view_line closes the sheet and restores the line's full opacity.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusPopup.dismiss();
                view.setAlpha(1f);
            }
        });
        // Starts the panel 100 px below its resting place and slides it up over 200 ms. It is set
        // on the view before the window is shown, so it runs as the sheet appears.
        TranslateAnimation trans = new TranslateAnimation(0, 0, 100, 0);
        trans.setDuration(200);
        rl_title.setAnimation(trans);

        statusPopup.showAtLocation(((Activity) mActivity).<View>findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 从底部弹出的窗口，点击 tv_dis 时发送 dismiss 事件
     */
    public PopupWindow showStatusPopup(Context mActivity) {
        View order_status_view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_top_for_pop, null);
        if (statusPopup != null && statusPopup.isShowing()) {
            statusPopup.dismiss();
        }
        statusPopup = new PopupWindow(order_status_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        statusPopup.setOutsideTouchable(true);
        LinearLayout rl_title = order_status_view.findViewById(R.id.rl_view);
        TextView tv_dis = order_status_view.findViewById(R.id.tv_dis);
        View view = order_status_view.findViewById(R.id.view_line);
        tv_dis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent("dismiss"));
                statusPopup.dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusPopup.dismiss();
            }
        });
        statusPopup.setAnimationStyle(R.style.MyPopWindow_anim_style);
        TranslateAnimation trans = new TranslateAnimation(0, 0, 100, 0);
        trans.setDuration(200);
        rl_title.setAnimation(trans);
        // With Gravity.BOTTOM, the y offset lifts the window off the bottom edge by the height
        // that StatusBarUtil.getBarHeight reports.
        statusPopup.showAtLocation(((Activity) mActivity).<View>findViewById(android.R.id.content), Gravity.BOTTOM, 0, StatusBarUtil.getBarHeight(mActivity));
        return statusPopup;

    }

    /**
     * Shows pop_yuecheck_layout full screen and centered over the activity content and returns the
     * window. No click handlers are attached here, so the window's own touch and focus settings
     * are what close it.
     */
    public PopupWindow showRecordPopup(Activity mActivity, OrderDetail.DataBean.RecordsBean recordsBean, String title) {
        View order_status_view = LayoutInflater.from(mActivity).inflate(R.layout.pop_yuecheck_layout, null);
        if (statusPopup != null && statusPopup.isShowing()) {
            statusPopup.dismiss();
        }
        statusPopup = new PopupWindow(order_status_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        statusPopup.setOutsideTouchable(true);
        statusPopup.setFocusable(true);
        statusPopup.setClippingEnabled(false);
        statusPopup.showAtLocation(mActivity.<View>findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        return statusPopup;

    }

    /**
     * 带标题和内容的确认弹窗
     */
    public void showMessageDialog(Activity mActivity, String tiltleStr, String contentStr, BaoBeiBean.DataDTO dataDTO) {
        View order_status_view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_bind_payorder, null);
        if (statusPopup != null && statusPopup.isShowing()) {
            statusPopup.dismiss();
        }
        statusPopup = new PopupWindow(order_status_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        statusPopup.setOutsideTouchable(true);
        TextView btn_login = order_status_view.findViewById(R.id.btn_login);
        TextView tv_title = order_status_view.findViewById(R.id.tv_title);
        TextView tv_content = order_status_view.findViewById(R.id.tv_content);
        tv_title.setText(tiltleStr);
        tv_content.setText(contentStr);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusPopup.dismiss();
                driverRouter.dispatch((ThemeActivity) mActivity, dataDTO);
            }
        });
        TextView btn_dismiss = order_status_view.findViewById(R.id.btn_dismiss);
        btn_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusPopup.dismiss();
            }
        });
        statusPopup.setFocusable(true);
        statusPopup.setClippingEnabled(false);
        statusPopup.showAtLocation(mActivity.<View>findViewById(android.R.id.content), Gravity.CENTER, 0, 0);

    }

    /**
     * 单按钮提示弹窗
     */
    public void showSimpleDialog(Activity mActivity) {
        View order_status_view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_bind_order_done, null);
        if (statusPopup != null && statusPopup.isShowing()) {
            statusPopup.dismiss();
        }
        statusPopup = new PopupWindow(order_status_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        statusPopup.setOutsideTouchable(true);
        TextView btn_login = order_status_view.findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusPopup.dismiss();
            }
        });
        statusPopup.setFocusable(true);
        statusPopup.setClippingEnabled(false);
        statusPopup.showAtLocation(mActivity.<View>findViewById(android.R.id.content), Gravity.CENTER, 0, 0);

    }

    /**
     * 支付方式选择
     */
    public void showPayPopup() {
        View order_status_view = LayoutInflater.from(ActivityUtils.getTopActivity()).inflate(R.layout.dialog_price_input, null);
        if (statusPopup != null && statusPopup.isShowing()) {
            statusPopup.dismiss();
        }
        statusPopup = new PopupWindow(order_status_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        statusPopup.setOutsideTouchable(true);
        EditText et_dzbz = order_status_view.findViewById(R.id.et_dzbz);
        TextView btn_pay_xs = order_status_view.findViewById(R.id.btn_pay_xs);
        TextView btn_pay_xxzf = order_status_view.findViewById(R.id.btn_pay_xxzf);
        btn_pay_xs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online payment rejects input without a digit (empty, or a lone ".") and an amount
                // of zero.
                if (!et_dzbz.getText().toString().matches(".*\\d.*") || Double.parseDouble(et_dzbz.getText().toString()) == 0) {
                    ToastUtils.show("请先输入正确金额");
                    return;
                }
                // Type 2 marks the online button, and the amount is posted as the raw text rather
                // than the parsed double. Example: "0.5" passes both checks and is posted as
                // "0.5", while "0.0" contains a digit but parses to zero and is rejected.
                EventBus.getDefault().post(new PayBean(2, et_dzbz.getText().toString()));
                statusPopup.dismiss();
            }
        });
        btn_pay_xxzf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline payment only checks for input without a digit, so a zero amount is
                // accepted here, unlike the online button.
                if (!et_dzbz.getText().toString().matches(".*\\d.*")) {
                    ToastUtils.show("请先输入金额");
                    return;
                }
                // Type 1 marks the offline button. Example: "0" passes the digit check and is
                // posted as "0".
                EventBus.getDefault().post(new PayBean(1, et_dzbz.getText().toString()));
                statusPopup.dismiss();
            }
        });
        statusPopup.setFocusable(true);
        statusPopup.setClippingEnabled(false);
        statusPopup.showAtLocation(ActivityUtils.getTopActivity().<View>findViewById(android.R.id.content), Gravity.CENTER, 0, 0);

    }

    /**
     * Row for showTitleList. It writes the text into tv_city and leaves view_line at whatever
     * visibility the item_pop_list layout gives it.
     */
    public class SimpleStringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public SimpleStringAdapter() {
            super(R.layout.item_pop_list);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_city, item);
        }
    }

    /**
     * Same row as SimpleStringAdapter, but it forces view_line visible, so each entry in
     * showStringListPopup gets a divider.
     */
    public class PopListStringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public PopListStringAdapter() {
            super(R.layout.item_pop_list);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_city, item);
            helper.setVisible(R.id.view_line, true);
        }
    }

    /**
     * Row for showCityPicker. It shows each entry's getCityName() and forces view_line visible.
     */
    public static class CityAdapter extends BaseQuickAdapter<CityCodeBean.DataDTO, BaseViewHolder> {
        public CityAdapter() {
            super(R.layout.item_pop_list);
        }

        @Override
        public void convert(BaseViewHolder helper, CityCodeBean.DataDTO item) {
            helper.setText(R.id.tv_city, item.getCityName());
            helper.setVisible(R.id.view_line, true);
        }
    }

    /**
     * Full-width dropdown of strings below the views anchor. Example: up to 4 items wrap to their
     * content, while 5 or more fix the height at the h_350 dimension so the list scrolls. A pick
     * posts an EventCityBean with the type, position and item on EventBus instead of calling the
     * listener, then closes the dropdown.
     */
    public void showStringListPopup(List<String> list, int type, View views, Activity mActivity) {
        View order_status_view = LayoutInflater.from(mActivity).inflate(R.layout.popup_city_pick, null);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = new CustomPopupWindow(order_status_view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setClippingEnabled(false);
        RelativeLayout ll_view = order_status_view.findViewById(R.id.ll_view);
        if (list.size() <= 4) {
            listLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            listLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mActivity.getResources().getDimension(R.dimen.h_350));
        }
        // Zero margins here, while showCityPicker, which inflates the same layout, sets a 40 px
        // top margin.
        listLayoutParams.setMargins(0, 0, 0, 0);
        ll_view.setLayoutParams(listLayoutParams);
        RecyclerView rv_oilType = order_status_view.findViewById(R.id.rv_oilType);
        rv_oilType.setLayoutManager(new LinearLayoutManager(mActivity));
        PopListStringAdapter stringAdapter = new PopListStringAdapter();
        stringAdapter.bindToRecyclerView(rv_oilType);
        stringAdapter.setNewData(list);
        stringAdapter.notifyDataSetChanged();
        stringAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventBus.getDefault().post(new EventCityBean(type, position, list.get(position)));
                popupWindow.dismiss();
            }
        });
        popupWindow.showAsDropDown(views);
    }

    /**
     * Full-screen loading overlay showing default_ic cropped to a circle by GlideImageLoader. It
     * is returned so the caller can dismiss it, but any later popupWindow method also dismisses
     * and replaces it.
     */
    public PopupWindow showLoadingPopup(Activity mActivity) {
        View order_status_view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_loading_layout, null);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(order_status_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ImageView iv_loading = order_status_view.findViewById(R.id.iv_loading);
        GlideImageLoader.loadCircleImage(mActivity, R.drawable.default_ic, iv_loading);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.showAtLocation(mActivity.<View>findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        return popupWindow;

    }

    /**
     * 带标题的提示弹窗，确认后发送支付事件
     */
    public void showTitlePopup(Activity mActivity, String title) {
        View order_status_view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_bind_order_done, null);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(order_status_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        TextView btn_login = order_status_view.findViewById(R.id.btn_login);
        TextView tv_title = order_status_view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                EventBus.getDefault().post(new PayBean(5, "1111"));
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.showAtLocation(mActivity.<View>findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }

    /**
     * 用户隐私协议
     */
    public void showPrivacyPopup(Activity mActivity) {
        View order_status_view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_yszc_layout, null);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The handlers are wired before the window is created below. They read the popupWindow
        // field at click time, so they act on the new window and not on any earlier one dismissed
        // above.
        TextView tv_yes = order_status_view.findViewById(R.id.tv_yes);
        TextView tv_no = order_status_view.findViewById(R.id.tv_no);
        TextView tv_content = order_status_view.findViewById(R.id.tv_content);
        // Html.fromHtml renders the font tag, so the bracketed title shows in blue. The click
        // handler covers the whole TextView, not only that phrase.
        tv_content.setText(Html.fromHtml("   你可阅读 <font color=\"#2d76f0\">《隐私政策》</font>了解详细信息。如果你同意，请点击下面按钮开始接受我们的服务。"));
        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, YhfxH5Activity.class);
                mActivity.startActivity(intent);
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.put("yszc", "yes");
                popupWindow.dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        popupWindow = new PopupWindow(order_status_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.showAtLocation(mActivity.<View>findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }

    /**
     * Signing dialog whose body is the bean's content rendered as HTML. The underlined tv_url
     * opens WebViewActivity with the bean's url under the "url" extra. Confirm calls callRequest,
     * so the dialog stays open until the server accepts.
     */
    public void showYanQianPopup(ThemeActivity mActivity, YanQianBean yanQianBean) {
        View order_status_view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_yanqian_lay, null);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        TextView btn_login = order_status_view.findViewById(R.id.btn_login);
        TextView tv_content = order_status_view.findViewById(R.id.tv_content);
        tv_content.setText(Html.fromHtml(yanQianBean.getData().getContent()));
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callRequest(mActivity);

            }
        });
        TextView tv_url = order_status_view.findViewById(R.id.tv_url);
        // setFlags replaces the paint's whole flag set with the underline flag alone.
        tv_url.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //设置下划线
        tv_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("url", yanQianBean.getData().getUrl());
                mActivity.startActivity(intent);
            }
        });
        popupWindow = new PopupWindow(order_status_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.showAtLocation(mActivity.<View>findViewById(android.R.id.content), Gravity.CENTER, 0, 0);

    }

    /**
     * 发起请求，成功后关闭弹窗
     */
    public final void callRequest(ThemeActivity mActivity) {
        ThemeActivity.showLoading(mActivity);
        ApiFactory.bindLifecycle(mActivity, ApiFactory.defaultService().confirmYanQian()).subscribe(new ApiCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                ThemeActivity.dismissLoading();
                popupWindow.dismiss();
            }

            @Override
            public void onError(String message) {
                ThemeActivity.dismissLoading();
                ToastUtils.show(message);
            }
        });
    }

}
