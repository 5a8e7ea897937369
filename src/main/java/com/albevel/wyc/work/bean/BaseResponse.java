package com.albevel.wyc.work.bean;

/**
 * Envelope of every default-service answer: a numeric code (200 = success), a message and the
 * payload, whose type the service method names. A raw BaseResponse keeps data as whatever Gson
 * builds for it (text, number, map).
 */
public class BaseResponse<T> {
    /**
     * An int, so an answer without a code reads as 0, not success.
     */
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
