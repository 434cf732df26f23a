/*
 * Stand-in server: the DESede scheme of the app's utils.DESedeUtil (DESede/ECB/PKCS5Padding, the
 * key's first 24 UTF-8 bytes), so encrypted endpoints can read requests and answer in kind.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public final class Crypto {
    /** The fixed key of the app's config.MyConfig.codeKey. */
    public static final String FIXED_KEY = "KEY_PREFIXcodeKEY_SUFFIX";

    private Crypto() {
    }

    /** The keys the app derives from a request timestamp, then its fixed key. */
    public static List<String> candidateKeys(String timestamp) {
        List<String> keys = new ArrayList<>();
        if (timestamp != null) {
            keys.addAll(Arrays.asList("KEY_PREFIX" + timestamp + "KEY_SUFFIX",
                    "<KEY_PREFIX>" + timestamp + "<KEY_SUFFIX>", "XX" + timestamp + "XXXXX"));
        }
        keys.add(FIXED_KEY);
        return keys;
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24);
        SecretKey secret = SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(k));
        Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        c.init(mode, secret);
        return c;
    }

    public static byte[] encrypt(String key, String plain) {
        try {
            return cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Returns null when the bytes were not encrypted with this key. */
    public static String decrypt(String key, byte[] data) {
        try {
            String s = new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(data), StandardCharsets.UTF_8);
            return s.contains("\uFFFD") ? null : s;
        } catch (Exception e) {
            return null;
        }
    }
}
