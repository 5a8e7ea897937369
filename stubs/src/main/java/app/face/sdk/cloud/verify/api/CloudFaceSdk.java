// Stand-in for the face-verification SDK (a remote service with a camera and a licence server; no
// registry serves it), with the members FaceVerifier calls. Its licence check stays in force: login
// checks the parameters, then always refuses the licence, as the licence server does for a licence it
// does not know, so no verification can start; startVerify without a login fails.
package app.face.sdk.cloud.verify.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.face.sdk.cloud.verify.api.listener.LoginListener;
import app.face.sdk.cloud.verify.api.listener.VerifyResultListener;
import app.face.sdk.cloud.verify.api.result.FaceError;
import app.face.sdk.cloud.verify.api.result.VerifyResult;
import app.face.sdk.cloud.verify.status.VerifyStatus;

import java.io.Serializable;

public class CloudFaceSdk {

    private static CloudFaceSdk instance;

    // Answers come on the main thread after the call returns, as from a server.
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized CloudFaceSdk getInstance() {
        if (instance == null) {
            instance = new CloudFaceSdk();
        }
        return instance;
    }

    /**
     * Reads the VerifyInput under "inputData" and asks for a session; the licence is refused.
     */
    public void login(Context context, Bundle data, final LoginListener listener) {
        VerifyInput input = (VerifyInput) data.getSerializable("inputData");
        final FaceError error;
        if (input == null || isEmpty(input.faceId) || isEmpty(input.orderNo) || isEmpty(input.appId) || isEmpty(input.sign)) {
            error = new FaceError("WBFaceErrorDomainParams", "PARAMS_MISSING", "parameters missing",
                    "inputData lacks faceId, orderNo, appId or sign");
        } else {
            error = new FaceError("WBFaceErrorDomainLoginServer", "LICENCE_INVALID", "licence is not valid",
                    "the licence is not valid for appId " + input.appId);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginFailed(error);
            }
        });
    }

    /**
     * Starts a verification of the logged-in session; as no login succeeds, it fails.
     */
    public void startVerify(Context context, final VerifyResultListener listener) {
        final VerifyResult result = new VerifyResult(false, new FaceError("WBFaceErrorDomainNativeProcess",
                "NOT_LOGGED_IN", "not logged in", "startVerify called without a successful login"));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

    /**
     * Ends the session; no login succeeds, so none is open and nothing is held.
     */
    public void release() {
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * What one verification is about, put in the login Bundle under "inputData".
     */
    public static class VerifyInput implements Serializable {

        public final String faceId;
        public final String orderNo;
        public final String appId;
        public final String version;
        public final String nonce;
        public final String userId;
        public final String sign;
        public final VerifyStatus.Mode mode;
        public final String licence;

        public VerifyInput(String faceId, String orderNo, String appId, String version, String nonce,
                           String userId, String sign, VerifyStatus.Mode mode, String licence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.mode = mode;
            this.licence = licence;
        }
    }
}
