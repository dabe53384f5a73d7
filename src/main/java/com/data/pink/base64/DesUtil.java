/*
 * Encrypts request JSON and decrypts response text with DES in CBC mode, with cipher bytes carried
 * as single-line Base64. Both directions build a fresh Cipher through cipher(), which uses the
 * same eight key bytes as the IV, so encrypt and decrypt are exact inverses.
 */
package com.data.pink.base64;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口报文加解密：DES/CBC/PKCS5Padding，密钥与向量同为 KEY，密文为不换行的 Base64
 */
public class DesUtil {

    private static final String KEY = "pink2026";

    /**
     * 明文 JSON 加密为表单字段 data 的值
     */
    public static String encrypt(String plain) throws Exception {
        // PKCS5 padding always adds 1 to 8 bytes: 5 plaintext bytes become 8 cipher bytes and 12
        // Base64 characters, 16 become 24 bytes and 32 characters.
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * 服务端返回的密文解密为 JSON
     */
    public static String decrypt(String cipherText) throws Exception {
        // Text that is not valid Base64, or cipher bytes with bad padding, makes decode or doFinal
        // throw to the caller.
        byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        // DES needs an 8-byte key and an 8-byte IV; KEY is 8 ASCII characters, so it supplies
        // both.
        byte[] key = KEY.getBytes(StandardCharsets.US_ASCII);
        // A new Cipher per call keeps concurrent callers from sharing cipher state.
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
        return cipher;
    }
}
