package com.ixnevex.cloud.webtv.yunshang.base;

import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;

import okhttp3.Response;

/**
 * For the encrypted APIs: the reply body is DESede-encrypted with the same key as the request,
 * and is decrypted before it is parsed.
 */
public abstract class DeCodeGenericsCallback<T> extends GenericsCallback<T> {
    private final String mKey;

    public DeCodeGenericsCallback(JsonGenericsSerializator serializator, String key) {
        super(serializator);
        mKey = key;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        return parse(DESedeUtil.decryptMode(mKey, response.body().bytes()));
    }
}
