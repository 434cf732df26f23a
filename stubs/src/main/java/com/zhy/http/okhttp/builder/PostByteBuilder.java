/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp), the fork with postByte(): POST
 * requests whose body is the given content (the callers pass the encrypted text) sent as is with
 * the given media type.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.nio.charset.Charset;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostByteBuilder extends OkHttpRequestBuilder<PostByteBuilder> {
    private static final MediaType DEFAULT_TYPE = MediaType.parse("application/octet-stream");

    private String content;
    private byte[] contentBytes;
    private MediaType mediaType;

    public PostByteBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostByteBuilder content(byte[] content) {
        this.contentBytes = content;
        return this;
    }

    public PostByteBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        HttpUrl target = url == null ? null : HttpUrl.parse(url);
        if (target == null) {
            return new RequestCall(null, "bad url: " + url);
        }
        MediaType type = mediaType == null ? DEFAULT_TYPE : mediaType;
        Charset charset = type.charset(Charset.forName("UTF-8"));
        byte[] bytes = contentBytes != null ? contentBytes : content == null ? new byte[0] : content.getBytes(charset);
        Request request = new Request.Builder().url(target).tag(tag)
                .post(RequestBody.create(type, bytes)).build();
        return new RequestCall(request, null);
    }
}
