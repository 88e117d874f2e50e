/*
 * Encrypts a UTF-8 string with the AES transformation named below and returns the ciphertext as
 * Base64 without line breaks.
 */
package com.fenrolin.shibie.utils.net;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    /**
     * AES/ECB/PKCS5Padding, Base64 输出; 密钥字节不足 16/24/32 时以 0 补足 (同 PHP openssl)。
     */
    public static String encryptData(String key, String data) throws Exception {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        // Key length picks the AES size, for example a 20-byte key is padded with zero bytes to 24
        // (AES-192), and keys longer than 32 bytes are cut to 32.
        byte[] keyBytes = Arrays.copyOf(k, k.length <= 16 ? 16 : k.length <= 24 ? 24 : 32);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
