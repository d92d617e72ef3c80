package com.work.yyjiayou.bean;

/**
 * The backend's answer: code 0 is success, msg the message, data what was asked for.
 */
public class Response<T> {
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
