// Stand-in for OkGo's Response (com.lzy.okgo, not served): the converted body, the HTTP code and a failure's cause.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final int code;
    private final Throwable exception;

    public Response(T body, int code, Throwable exception) {
        this.body = body;
        this.code = code;
        this.exception = exception;
    }

    public T body() { return body; }

    public int code() { return code; }

    public Throwable getException() { return exception; }

    public boolean isSuccessful() { return code >= 200 && code < 300; }
}
