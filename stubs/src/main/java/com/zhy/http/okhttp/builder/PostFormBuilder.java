/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp): POST requests with an
 * application/x-www-form-urlencoded body made of the parameters.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final Map<String, String> params = new LinkedHashMap<>();

    public PostFormBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    @Override
    public RequestCall build() {
        HttpUrl target = url == null ? null : HttpUrl.parse(url);
        // When url is null, okhttputils throws IllegalArgumentException from build(); this stub
        // instead returns a call that fails only once it is executed.
        if (target == null) {
            return new RequestCall(null, "bad url: " + url);
        }
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null) {
                body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        Request request = new Request.Builder().url(target).tag(tag).post(body.build()).build();
        return new RequestCall(request, null);
    }
}
