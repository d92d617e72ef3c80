package com.work.yyjiayou.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.work.yyjiayou.CaiNiaoApplication;
import com.work.yyjiayou.utils.SpUtils;

import java.util.concurrent.Executors;

/**
 * Sends the app's requests to its backend. A request without a token carries the stored login
 * token. The system property backend.url, when set, takes the place of the backend's host.
 */
public class HttpClient {
    public static final String HOST = "http://www.app-backend.example";
    private static final AsyncHttpClient client = new AsyncHttpClient();

    static {
        // One request at a time: the client's requests share one HttpContext, and two running
        // together can pick up each other's connection.
        client.setThreadPool(Executors.newSingleThreadExecutor());
    }

    public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        if (!params.has("token")) {
            params.put("token", SpUtils.getString(CaiNiaoApplication.getInstance(), "token", ""));
        }
        String backend = System.getProperty("backend.url");
        if (backend != null && url.startsWith(HOST)) {
            url = backend + url.substring(HOST.length());
        }
        client.post(url, params, handler);
    }
}
