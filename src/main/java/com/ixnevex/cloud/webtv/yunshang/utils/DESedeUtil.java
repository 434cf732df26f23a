package com.ixnevex.cloud.webtv.yunshang.utils;

import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * The encrypted APIs' DESede scheme (DESede/ECB/PKCS5Padding with the key's first 24 bytes). A
 * request's key is built from its timestamp, which the URL carries.
 */
public class DESedeUtil {

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24);
        SecretKey secret = SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(k));
        Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        c.init(mode, secret);
        return c;
    }

    public static byte[] encryptMode(String key, String src) {
        try {
            return cipher(Cipher.ENCRYPT_MODE, key).doFinal(src.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    public static String decryptMode(String key, byte[] src) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(src), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String timestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
    }

    /** The url with a timestamp, for requests encrypted with {@link MyConfig#codeKey}. */
    public static String encodeUrl(String url) {
        return url + "?timestamp=" + timestamp();
    }

    /** "url": the url with a timestamp; "codeKey": the key built from that timestamp. */
    @SuppressWarnings("unchecked")
    public static <T> Map<String, T> encodeMapUrl(String url) {
        String time = timestamp();
        Map<String, Object> map = new HashMap<>();
        map.put("url", url + "?timestamp=" + time);
        map.put("codeKey", "KEY_PREFIX" + time + "KEY_SUFFIX");
        return (Map<String, T>) map;
    }
}
