package com.albevel.wyc.work.bean;

/**
 * App version answer. The version fields sit at the top level next to code and msg, not inside
 * a data object.
 */
public class VersonMessageBean {
    /**
     * code, msg and the version fields all sit at one level, so an answer like
     * {"code":200,"versionCode":3} fills versionCode directly.
     */
    public int code;
    public String msg;
    public int versionCode;
    /**
     * APK download address.
     */
    public String url;
    /**
     * 2 means a forced update.
     */
    public int updateType;
    public String updateContent;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getUrl() {
        return url;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getUpdateContent() {
        return updateContent;
    }
}
