/*
 * Stand-in for the network library's security helper (no registry serves it): AES-128 of sync
 * data, the key derived (MD5) from the key alias instead of read from the device's key store.
 */
package com.alipay.mobile.common.netsdkextdependapi.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class SecurityUtil {

    private SecurityUtil() {
    }

    public static byte[] decrypt(byte[] data, String keyAlias) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest(keyAlias.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
