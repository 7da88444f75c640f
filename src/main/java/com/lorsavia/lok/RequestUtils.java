/*
 * Adds headers and an optional form POST body to the builder created by LHttp.setUrl, returning
 * itself for chaining; build returns that LHttp so execute can send it.
 */
package com.lorsavia.lok;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class RequestUtils implements RequestImpl<RequestUtils> {

    private final LHttp http;
    private final Request.Builder mBuilder;

    public RequestUtils(LHttp http, Request.Builder mBuilder) {
        this.http = http;
        this.mBuilder = mBuilder;
    }

    @Override
    public RequestUtils header(String key, String val) {
        this.mBuilder.header(key, val);

        return this;
    }

    @Override
    public RequestUtils header(Map<String, String> keys) {
        for (String key : keys.keySet()) {
            // header replaces an existing value of the same name.
            mBuilder.header(key, keys.get(key));
        }

        return this;
    }

    @Override
    public RequestUtils params(Map<String, String> params) {
        FormBody.Builder fBuilder = new FormBody.Builder();

        for (String key : params.keySet()) {
            fBuilder.add(key, params.get(key));
        }

        // Makes it a POST; an empty map posts an empty form.
        mBuilder.post(fBuilder.build());
        return this;
    }

    public LHttp build() {

        return http;
    }
}
