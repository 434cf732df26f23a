/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp): GET requests, the parameters
 * appended to the URL's query.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public GetBuilder params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    @Override
    public RequestCall build() {
        HttpUrl base = url == null ? null : HttpUrl.parse(url);
        // When url is null, okhttputils throws IllegalArgumentException from build(); this stub
        // instead returns a call that fails only once it is executed.
        if (base == null) {
            // The request fails when executed, through the callback's onError.
            return new RequestCall(null, "bad url: " + url);
        }
        HttpUrl.Builder b = base.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null) {
                b.addQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        Request request = new Request.Builder().url(b.build()).tag(tag).get().build();
        return new RequestCall(request, null);
    }
}
