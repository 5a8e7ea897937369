// Stand-in for the face-verification SDK's error (remote service; no registry serves it): where it
// arose (domain, e.g. "WBFaceErrorDomainLoginServer"), its code, a description and the reason.
package app.face.sdk.cloud.verify.api.result;

public class FaceError {

    private final String domain;
    private final String code;
    private final String desc;
    private final String reason;

    public FaceError(String domain, String code, String desc, String reason) {
        this.domain = domain;
        this.code = code;
        this.desc = desc;
        this.reason = reason;
    }

    public String getDomain() {
        return domain;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getReason() {
        return reason;
    }
}
