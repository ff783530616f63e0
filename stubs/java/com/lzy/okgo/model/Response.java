// Stand-in for OkGo's Response (com.lzy.okgo, not served): the converted body and the HTTP code.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final int code;

    public Response(T body, int code) {
        this.body = body;
        this.code = code;
    }

    public T body() { return body; }

    public int code() { return code; }

    public boolean isSuccessful() { return code >= 200 && code < 300; }
}
