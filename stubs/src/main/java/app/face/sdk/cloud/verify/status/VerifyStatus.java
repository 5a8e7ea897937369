// Stand-in for the face-verification SDK's status types (a remote service with a camera and a licence
// server; no registry serves it): the verification modes the app chooses from.
package app.face.sdk.cloud.verify.status;

public class VerifyStatus {

    public enum Mode {
        // Liveness by actions, then comparison with the reference photo.
        GRADE
    }
}
