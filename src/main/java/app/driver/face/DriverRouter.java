/*
 * Routes a driver to the next required step from three flags of a BaoBeiBean.DataDTO, and reports
 * the driver's status to the server when none of them is set. The flags are checked in a fixed
 * order and the first one equal to 1 wins. The face-check branch hands off to a FaceVerifier,
 * which clears msg1 and calls dispatch again after its upload succeeds.
 */
package app.driver.face;

import android.content.Intent;

import app.network.ApiCallback;
import app.network.ApiFactory;

import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.work.activity.HeJianActivity;
import com.albevel.wyc.work.activity.JkbbActivity;
import com.albevel.wyc.work.bean.BaoBeiBean;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.MapEventBean;

import org.greenrobot.eventbus.EventBus;

public class DriverRouter {
    public FaceVerifier faceVerifier;

    /**
     * Precedence is msg3, then msg1, then msg2. For example, msg3=0, msg1=1 and msg2=1 starts face
     * verification, and the msg2 screen is reached only after the verifier sets msg1 to 0 and
     * dispatches again.
     */
    public void dispatch(ThemeActivity activity, BaoBeiBean.DataDTO dataBean) {
        if (dataBean.getMsg3() == 1) {
            Intent intent = new Intent(activity, JkbbActivity.class);
            intent.putExtra("intentType", "home");
            intent.putExtra("dataBean", dataBean);
            activity.startActivity(intent);
        } else if (dataBean.getMsg1() == 1) {
            faceVerifier = new FaceVerifier(activity);
            faceVerifier.setDataBean(dataBean);
            // A non-empty stored "image" selects the "zdy" type, so the verifier sends that stored
            // photo instead of name and ID number.
            if (!EventLogger.get("image", "").toString().equals("")) {
                faceVerifier.setPhotoType("zdy", "home");
            } else {
                faceVerifier.setPhotoType("123", "home");
            }
            faceVerifier.fetchAccessToken();
        } else if (dataBean.getMsg2() == 1) {
            Intent intent = new Intent(activity, HeJianActivity.class);
            intent.putExtra("intentType", "home");
            intent.putExtra("dataBean", dataBean);
            activity.startActivity(intent);
        } else {
            updateDriverState("2", activity);
        }
    }

    public void updateDriverState(String newStatus, ThemeActivity activity) {
        // On success this records driverStatus 2 in EventLogger, plays voice "8" and posts a
        // type-5 MapEventBean to the default EventBus; a failure only shows the message.
        ApiCallback<BaseResponse> callback = new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                EventLogger.put("driverStatus", 2);
                OrderVoicePlayer.playOrderVoice("8");
                MapEventBean mapEventBean = new MapEventBean();
                mapEventBean.setType(5);
                EventBus.getDefault().post(mapEventBean);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }
        };
        ApiFactory.bindLifecycle(activity, ApiFactory.defaultService().updateDriverState(newStatus)).subscribe(callback);
    }
}
