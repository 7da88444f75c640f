/*
 * Abstract base holding OkHttp call state; subclasses start a request with setUrl and send it with
 * execute.
 */
package com.lorsavia.lok;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseHttp<T extends RequestUtils> {

    protected Call mCall;
    protected Response mResponse;
    protected Request.Builder mBuilder;
    protected Request mRequest;

    public abstract T setUrl(String url);

    public abstract String execute();
}
