// Stand-in for OkGo's callback base (com.lzy.okgo, not served): converts the OkHttp response, then reports.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public abstract class Callback<T> {
    /** Runs on the OkHttp thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {}

    public void downloadProgress(Progress progress) {}
}
