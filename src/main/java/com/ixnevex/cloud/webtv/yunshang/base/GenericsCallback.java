package com.ixnevex.cloud.webtv.yunshang.base;

import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses a JSON reply into the callback's type argument, e.g. GenericsCallback&lt;JsonUser&gt;.
 */
public abstract class GenericsCallback<T> extends Callback<T> {
    protected final JsonGenericsSerializator mGenericsSerializator;

    public GenericsCallback(JsonGenericsSerializator serializator) {
        mGenericsSerializator = serializator;
    }

    /** The T of the anonymous subclass. */
    protected Type entityType() {
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    /** Parses the reply text; a plain String callback gets the text itself. */
    @SuppressWarnings("unchecked")
    protected T parse(String text) {
        Type type = entityType();
        if (type == String.class) {
            return (T) text;
        }
        return mGenericsSerializator.transform(text, type);
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        return parse(response.body().string());
    }
}
