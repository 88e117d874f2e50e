/*
 * Encrypts a UTF-8 string with the embedded RSA public key. The bytes are split into chunks that
 * PKCS#1 padding can hold, each chunk is encrypted on its own, and the blocks are joined and
 * Base64-encoded.
 */
package com.fenrolin.shibie.utils.net;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {
    // 1024 位 RSA 公钥 (X.509, Base64)
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDZ3d5ixKQHFSO5B+FBRyYAlTC164JB9xpV3Bf8SsYJXlmJ3S7pPQdulK7p8lkQyHkpMld7dce8zjoDGDNa4Xxay28IivUx3e27ByFPRSL6ECrRgKysiTvEwMrg7iSmgauh+Lqw9nIaX9R4omndjZzkbmxR9X5sTnBpcbVSy9S9wIDAQAB";
    // PKCS1 填充下 1024 位密钥每段最多 117 字节
    private static final int MAX_ENCRYPT_BLOCK = 117;

    public static String encryptByPublicKey(String data) throws Exception {
        // The key is decoded and parsed again on every call and is never cached.
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] in = data.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each chunk becomes one block the size of the key modulus: 250 input bytes go as 117, 117
        // and 16, giving three blocks, and empty input gives an empty string.
        for (int i = 0; i < in.length; i += MAX_ENCRYPT_BLOCK) {
            out.write(cipher.doFinal(in, i, Math.min(MAX_ENCRYPT_BLOCK, in.length - i)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
