// Stand-in for OkGo's request builders (com.lzy.okgo, not served): query params for GET, form or JSON body for POST,
// sent through OkHttp; the callback hears on the main thread.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class Request<T> {
    private final String method;
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private String json;
    private Object tag;

    public Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public Request<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** Only NO_CACHE is asked for, and nothing is cached. */
    public Request<T> cacheMode(CacheMode mode) { return this; }

    public Request<T> params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Request<T> params(String key, int value) { return params(key, String.valueOf(value)); }

    public Request<T> upJson(String json) {
        this.json = json;
        return this;
    }

    public void execute(final Callback<T> callback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        if (method.equals("GET")) {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> p : params.entrySet()) u.addQueryParameter(p.getKey(), p.getValue());
            builder.url(u.build());
        } else if (json != null) {
            builder.url(url).post(RequestBody.create(json, MediaType.get("application/json;charset=utf-8")));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) form.add(p.getKey(), p.getValue());
            builder.url(url).post(form.build());
        }
        final OkGo okGo = OkGo.getInstance();
        okGo.getOkHttpClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                okGo.runOnMain(() -> callback.onError(new Response<>(null, -1, e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                final int code = response.code();
                try (okhttp3.Response r = response) {
                    final T body = callback.convertResponse(r);
                    okGo.runOnMain(() -> callback.onSuccess(new Response<>(body, code, null)));
                } catch (Throwable e) {
                    okGo.runOnMain(() -> callback.onError(new Response<>(null, code, e)));
                }
            }
        });
    }
}
