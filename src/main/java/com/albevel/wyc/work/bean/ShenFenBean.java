package com.albevel.wyc.work.bean;

/**
 * Face-id answer; code "0" is success.
 */
public class ShenFenBean {
    /**
     * Text code: test it with "0".equals(code), which is null-safe; == on strings compares
     * identity.
     */
    public String code;
    public String msg;
    /**
     * Null when absent; check before reading faceId.
     */
    public ResultBean result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Face id and business serial number of the verification.
     */
    public static class ResultBean {
        public String faceId;
        public String bizSeqNo;

        public String getFaceId() {
            return faceId;
        }

        public String getBizSeqNo() {
            return bizSeqNo;
        }
    }
}
