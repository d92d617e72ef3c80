/*
 * Turns a text HTTP answer into a typed Response with Gson and passes it to the two-argument
 * onSuccess. Subclasses handle the parsed result there.
 */
package com.work.yyjiayou.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.work.yyjiayou.bean.Response;

import cz.msebera.android.httpclient.Header;

/**
 * Parses the backend's answer into a Response of T and hands it to onSuccess.
 */
public abstract class JsonResponseHandler<T> extends TextHttpResponseHandler {
    private final TypeToken<Response<T>> type;

    /**
     * The caller supplies the TypeToken because generic types are erased at runtime. For example,
     * new TypeToken<Response<UserInfoBean>>(){} keeps the inner type for Gson.
     */
    public JsonResponseHandler(TypeToken<Response<T>> type) {
        this.type = type;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Response<T> response = new Gson().fromJson(responseString, type.getType());
        onSuccess(statusCode, response);
    }

    public abstract void onSuccess(int statusCode, Response<T> response);
}
