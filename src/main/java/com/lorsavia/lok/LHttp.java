/*
 * Sends blocking HTTP requests through one shared OkHttp client and returns the response body as
 * text; setUrl starts a new request builder, and execute builds, sends and reads it.
 */
package com.lorsavia.lok;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class LHttp extends BaseHttp<RequestUtils> {

    /**
     * One instance per thread, so each thread keeps its own builder and response fields.
     */
    private final static ThreadLocal<LHttp> instance = ThreadLocal.withInitial(LHttp::new);

    public static LHttp newHttp() {
        return instance.get();
    }


    private final static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();


    @Override
    public RequestUtils setUrl(String url) {
        mBuilder = new Request.Builder();
        mBuilder.url(url);

        return new RequestUtils(this, mBuilder);
    }

    @Override
    public String execute() {
        try {
            // setUrl must run first to create mBuilder.
            mRequest = mBuilder.build();
            mCall = client.newCall(mRequest);
            mResponse = mCall.execute();

            return mResponse.body().string();
        } catch (IOException e) {
            // network or read failure yields an empty body
            return "";
        }
    }
}
