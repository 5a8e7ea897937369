/*
 * Shows a popup over an activity's content view: full width, centered, with a message and one
 * button, in three variants built from the same layout. The two instance methods keep their popup
 * in the shared popupWindow field, so each call replaces the reference that the button and the
 * countdown handler dismiss. The static variant keeps its own popup and returns it. The handler
 * counts seconds down into countdownView and at zero finishes the top activity unless it is
 * HomeActivity, then closes the popup.
 */
package app.driver.face;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albevel.wyc.R;
import com.albevel.wyc.base.MyApp;
import com.albevel.wyc.work.activity.HomeActivity;
import com.albevel.wyc.work.bean.ChangeAddresssBean;
import com.albevel.wyc.work.bean.MapEventBean;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class OrderStatusPopup {
    public PopupWindow popupWindow;
    public TextView countdownView;
    /**
     * Seconds left in the countdown; it is decremented in place and not reset here, so once it
     * reaches 0 any later message 200 closes the popup at once.
     */
    public int countdown = 2;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so the
     * object must be built on the main thread for the view updates to run there.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 200 drives the countdown, and countdownView and popupWindow must be set
            // before it arrives; with countdown at 2 it shows "2s", then "1s" a second later, and
            // the third message closes.
            if (msg.what == 200) {
                if (countdown > 0) {
                    countdownView.setText(countdown + "s");
                    countdown--;
                    handler.sendEmptyMessageDelayed(200, 1000);
                } else {
                    // The top activity's class name is matched by substring, so any class whose
                    // name contains "HomeActivity" stays open.
                    if (!ActivityUtils.getTopActivity().getComponentName().getClassName().contains("HomeActivity")) {
                        ActivityUtils.getTopActivity().finish();
                    }
                    popupWindow.dismiss();
                }
            }
        }

    };

    /**
     * With isDisMiss false the button only dismisses; with true it first returns to the home
     * screen: on HomeActivity it posts a MapEventBean of type 3 over EventBus, and elsewhere it
     * finishes the top activity and starts HomeActivity.
     */
    public void showPopup(Context context, String msg, boolean isDisMiss) {
        View order_status_view = LayoutInflater.from(context).inflate(R.layout.order_status_popwindow, null);
        // Focusable plus outside-touchable lets a tap outside close the popup, which skips the
        // button's navigation.
        popupWindow = new PopupWindow(order_status_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.date_pw_style);
        RelativeLayout layout = order_status_view.findViewById(R.id.rl);
        TextView tv_msg = order_status_view.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        TextView login = order_status_view.findViewById(R.id.tv_sign);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isDisMiss){
                    if (ActivityUtils.getTopActivity().getComponentName().getClassName().contains("HomeActivity")) {
                        //通知HomeActivity
                        MapEventBean mapEventBean = new MapEventBean();
                        mapEventBean.setType(3);
                        EventBus.getDefault().post(mapEventBean);
                    } else {

                        ActivityUtils.getTopActivity().finish();
                        ActivityUtils.getTopActivity().startActivity(new Intent(MyApp.getApplication(), HomeActivity.class));
                    }
                }

                popupWindow.dismiss();

            }
        });
        // The context must be an Activity; the popup is centered over its android.R.id.content
        // view.
        popupWindow.showAtLocation(((Activity) context).<View>findViewById(android.R.id.content), Gravity.CENTER, 0, 0);

    }

    /**
     * The same popup showing msg; its button only dismisses it.
     */
    @SuppressLint("NewApi")
    public void showAddressPopup(Context context, String msg, Map<String, Object> mapData, ChangeAddresssBean changeAddresssBean) {
        View order_status_view = LayoutInflater.from(context).inflate(R.layout.order_status_popwindow, null);
        popupWindow = new PopupWindow(order_status_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.date_pw_style);
        RelativeLayout layout = order_status_view.findViewById(R.id.rl);
        TextView tv_msg = order_status_view.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        TextView login = order_status_view.findViewById(R.id.tv_sign);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();

            }
        });
        popupWindow.showAtLocation(((Activity) context).<View>findViewById(android.R.id.content), Gravity.CENTER, 0, 0);

    }

    /**
     * Builds its own popup without touching the shared field and returns it, so the caller can
     * dismiss it later; when location is off, the button opens the system location settings with
     * request code 1 for the top activity's onActivityResult, and the popup closes either way.
     */
    @SuppressLint("NewApi")
	public static PopupWindow createStatusPopup(Context context, String msg) {
        View order_status_view = LayoutInflater.from(context).inflate(R.layout.order_status_popwindow, null);
        PopupWindow order_status_popwindow = new PopupWindow(order_status_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        order_status_popwindow.setOutsideTouchable(true);
        order_status_popwindow.setFocusable(true);
        order_status_popwindow.setAnimationStyle(R.style.date_pw_style);
        RelativeLayout layout = order_status_view.findViewById(R.id.rl);
        TextView tv_msg = order_status_view.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        TextView login = order_status_view.findViewById(R.id.tv_sign);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LocationUtils.isLocationEnabled(ActivityUtils.getTopActivity())) {
                    Intent intent1 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    ActivityUtils.getTopActivity().startActivityForResult(intent1, 1);
                }
                order_status_popwindow.dismiss();
            }
        });
        order_status_popwindow.showAtLocation(((Activity) context).<View>findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        return order_status_popwindow;
    }
}
