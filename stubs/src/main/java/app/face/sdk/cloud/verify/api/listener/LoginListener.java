// Stand-in for the face-verification SDK's login listener (remote service; no registry serves it).
package app.face.sdk.cloud.verify.api.listener;

import app.face.sdk.cloud.verify.api.result.FaceError;

public interface LoginListener {
    void onLoginSuccess();

    void onLoginFailed(FaceError error);
}
