/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp): a built request, run with its own
 * time-outs on the shared client. execute(Callback) runs the call on OkHttp's threads, parses the
 * reply there (Callback.parseNetworkResponse) and delivers onResponse/onError/inProgress on the
 * Android main thread; execute() runs it on the calling thread.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class RequestCall {
    private final Request request;
    private final String buildError;
    private long connTimeOut;
    private long readTimeOut;
    private long writeTimeOut;
    private Call call;

    public RequestCall(Request request, String buildError) {
        this.request = request;
        this.buildError = buildError;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    private OkHttpClient client() {
        OkHttpClient shared = OkHttpUtils.getInstance().getOkHttpClient();
        if (connTimeOut <= 0 && readTimeOut <= 0 && writeTimeOut <= 0) {
            return shared;
        }
        // newBuilder() shares the dispatcher and keeps the interceptors (the server rewrite).
        OkHttpClient.Builder b = shared.newBuilder();
        if (connTimeOut > 0) {
            b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        }
        if (readTimeOut > 0) {
            b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        }
        if (writeTimeOut > 0) {
            b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        }
        return b.build();
    }

    /** Runs the request on the calling thread and returns the reply (the caller closes it). */
    public Response execute() throws IOException {
        if (request == null) {
            throw new IOException(buildError);
        }
        call = client().newCall(request);
        return call.execute();
    }

    public void execute(Callback callback) {
        final Callback cb = callback == null ? Callback.NONE : callback;
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        if (request == null) {
            // A call that is never run, so that onError gets a Call as usual (not cancelled).
            final Call failed = client().newCall(new Request.Builder().url("http://invalid.invalid/").build());
            utils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    cb.onError(failed, new IOException(buildError), 0);
                }
            });
            return;
        }
        Request toSend = request;
        if (request.body() != null) {
            toSend = request.newBuilder()
                    .method(request.method(), new ProgressBody(request.body(), cb, utils))
                    .build();
        }
        call = client().newCall(toSend);
        // Unlike okhttputils, this stub calls no onBefore before the call is queued and no onAfter
        // after onResponse or onError, since its Callback has neither method.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call c, final IOException e) {
                utils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        cb.onError(c, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(final Call c, Response response) {
                try {
                    if (c.isCanceled()) {
                        throw new IOException("Canceled!");
                    }
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is: " + response.code());
                    }
                    // The id given to every callback is fixed at 0 here; in okhttputils it is the
                    // value set with the builder's id(), which these builders do not offer.
                    final Object result = cb.parseNetworkResponse(response, 0);
                    utils.runOnMain(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            cb.onResponse(result, 0);
                        }
                    });
                } catch (final Exception e) {
                    utils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            cb.onError(c, e, 0);
                        }
                    });
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    /** A request body that reports the share written so far to Callback.inProgress. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final Callback cb;
        private final OkHttpUtils utils;

        ProgressBody(RequestBody delegate, Callback cb, OkHttpUtils utils) {
            this.delegate = delegate;
            this.cb = cb;
            this.utils = utils;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final float progress = total > 0 ? written * 1.0f / total : 0f;
                    utils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            cb.inProgress(progress, total, 0);
                        }
                    });
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            buffered.flush();
        }
    }
}
