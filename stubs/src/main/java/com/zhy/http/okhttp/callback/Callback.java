/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp): the callback of an asynchronous
 * request. parseNetworkResponse runs on OkHttp's thread; the other methods on the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Upload (request body) or download progress, from 0 to 1, of a body of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Turns the successful reply into the value handed to onResponse. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Used when execute is given no callback: the reply is read and dropped. */
    public static final Callback NONE = new Callback() {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            return null;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(Object response, int id) {
        }
    };
}
