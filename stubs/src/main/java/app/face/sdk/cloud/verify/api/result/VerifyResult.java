// Stand-in for the face-verification SDK's verification result (remote service; no registry serves
// it): success, or the error that ended the verification.
package app.face.sdk.cloud.verify.api.result;

public class VerifyResult {

    private final boolean success;
    private final FaceError error;

    public VerifyResult(boolean success, FaceError error) {
        this.success = success;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public FaceError getError() {
        return error;
    }
}
