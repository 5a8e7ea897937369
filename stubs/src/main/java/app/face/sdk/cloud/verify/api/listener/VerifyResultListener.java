// Stand-in for the face-verification SDK's result listener (remote service; no registry serves it).
package app.face.sdk.cloud.verify.api.listener;

import app.face.sdk.cloud.verify.api.result.VerifyResult;

public interface VerifyResultListener {
    void onResult(VerifyResult result);
}
