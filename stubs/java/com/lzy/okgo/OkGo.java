// Stand-in for OkGo (com.lzy.okgo, not served): the app's GET/POST requests, handed on to OkHttp.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.Request;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private final OkHttpClient client = new OkHttpClient();
    private Handler mainHandler;

    public static OkGo getInstance() { return INSTANCE; }

    public static <T> Request<T> get(String url) { return new Request<>("GET", url); }

    public static <T> Request<T> post(String url) { return new Request<>("POST", url); }

    public OkGo init(Application app) {
        mainHandler = new Handler(Looper.getMainLooper());
        return this;
    }

    public OkHttpClient getOkHttpClient() { return client; }

    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) if (tag.equals(call.request().tag())) call.cancel();
        for (Call call : client.dispatcher().runningCalls()) if (tag.equals(call.request().tag())) call.cancel();
    }

    /** Callbacks reach the app on the main thread, as they update views. */
    public void runOnMain(Runnable r) { mainHandler.post(r); }
}
