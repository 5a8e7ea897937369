/*
 * Reads a bank-card picture and sends it for recognition in two chained requests. requestToken
 * shows the loading view and asks ApiFactory.baiduService() for an access token with client
 * credentials. On success it calls recognize, which sends the file at imagePath as Base64 in a
 * form body and posts a full result to EventBus. setImagePath has to be called first, since
 * recognize builds a File from imagePath. The loading view raised in requestToken is dismissed by
 * whichever callback ends the chain.
 */
package app.driver.face;

import android.util.Base64;

import app.network.ApiCallback;
import app.network.ApiFactory;
import app.network.RequestBodies;

import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.work.bean.BankResultBean;
import com.albevel.wyc.work.bean.BaoDuTokenBean;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;

public class OcrRecognizer {
    public ThemeActivity activity;
    public String imagePath;
    public HashMap<String, String> params = new HashMap<>();
    public String clientId = "YOUR_API_KEY";
    public String clientSecret = "YOUR_SECRET_KEY";

    public void setImagePath(String imgPath) {
        this.imagePath = imgPath;
    }

    public OcrRecognizer(ThemeActivity activity) {
        this.activity = activity;
    }

    public void requestToken() {
        this.activity.showLoading(this.activity);
        ApiFactory.bindLifecycle(this.activity,ApiFactory.baiduService().getAccessToken("client_credentials", this.clientId, this.clientSecret)).subscribe(new ApiCallback<BaoDuTokenBean>() {
            public void onSuccess(BaoDuTokenBean tokenBean) {
                LogUtils.log("11111111111111111111");
                // The loading view stays up here; recognize's callbacks dismiss it.
                OcrRecognizer.this.recognize(tokenBean.getAccess_token());
            }

            public void onFailure(String error) {
                LogUtils.log("222222222222222222222222");
                OcrRecognizer.this.activity.dismissLoading();
                ToastUtils.show(error);
            }
        });
    }

    public void recognize(String access_token) {
        // params is reused by each instance, so it is cleared before the new image is put in.
        this.params.clear();
        try {
            // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the form
            // value.
            this.params.put("image", Base64.encodeToString(Files.readAllBytes(new File(this.imagePath).toPath()), Base64.NO_WRAP));
        } catch (IOException e) {
            // An unreadable picture goes without an image; the service answers that with an error.
        }
        ApiFactory.bindLifecycle(this.activity,ApiFactory.baiduService().recognizeBankCard(RequestBodies.buildFormBody(this.params), access_token)).subscribe(new ApiCallback<BankResultBean>() {
            public void onSuccess(BankResultBean t) {
                OcrRecognizer.this.activity.dismissLoading();
                // A reply without a result is shown as an error; a full result is handed on
                // through EventBus.
                if (t.getResult() == null) {
                    ToastUtils.show("识别错误请重新再试");
                } else {
                    EventBus.getDefault().post(t);
                }
            }

            public void onFailure(String error) {
                OcrRecognizer.this.activity.dismissLoading();
                ToastUtils.show(error);
            }
        });
    }
}
