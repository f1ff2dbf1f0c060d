/*
 * Encrypts and decrypts data with AES in CBC mode without padding. The string-keyed methods turn a
 * text key into AES key bytes through deriveKey, then pass the raw bytes to encryptBytes or
 * decryptBytes, which build a new Cipher on each call. The Base64 variants add Base64Utils around
 * that same path. generateKey stands apart and builds key bytes from a seed.
 */
package app.core;

import android.annotation.TargetApi;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    public static final String TAG = "AESUtils";
    public static final String ALGORITHM = "AES";
    public static final String TRANSFORMATION = "AES/CBC/NoPadding";
    public static final String PRNG_ALGORITHM = "SHA1PRNG";
    public static final int KEY_SIZE = 128;

    /**
     * 密码解密
     */
    public static byte[] decrypt(String key, byte[] encrypted) throws Exception {
        // The 32 goes through deriveKey to KeyDerivation.derive, and AES only accepts keys of 16,
        // 24 or 32 bytes, so the derived key must have one of these lengths or cipher init fails.
        SecretKey secretKey = deriveKey(key, 32);
        byte[] raw = secretKey.getEncoded();
        return decryptBytes(raw, encrypted);
    }

    public static byte[] decryptBytes(byte[] rawKey, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, ALGORITHM);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The IV is a new zero-filled array of the cipher's block size, 16 bytes for AES, and
        // encryptBytes builds the same one, so the same key and input always give the same output.
        IvParameterSpec ivspec = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivspec);
        // With NoPadding the input length must be a multiple of 16 bytes or doFinal throws
        // IllegalBlockSizeException, and the output is exactly as long as the input, so any
        // padding a caller added stays in the result.
        return cipher.doFinal(encrypted);
    }

    public static String decryptString(String key, String base64) throws Exception {
        byte[] encrypted = Base64Utils.decode(base64);
        SecretKey secretKey = deriveKey(key, 32);
        byte[] raw = secretKey.getEncoded();
        byte[] bytes = decryptBytes(raw, encrypted);
        // Decodes with the platform default charset, which is also the charset encrypt and
        // encryptToBase64 use through getBytes().
        return new String(bytes);
    }

    @TargetApi(19)
    public static SecretKey deriveKey(String password, int keySize) {
        // Characters outside US-ASCII become '?' before derivation, so two passwords that differ
        // only in such characters yield the same key.
        byte[] pwd = password.getBytes(StandardCharsets.US_ASCII);
        byte[] derivedKey = KeyDerivation.derive(pwd, keySize);
        return new SecretKeySpec(derivedKey, ALGORITHM);
    }

    /**
     * 加密
     */
    public static byte[] encrypt(String key, String password) throws Exception {
        SecretKey secretKey = deriveKey(key, 32);
        byte[] raw = secretKey.getEncoded();
        // The encoded text must already be a multiple of 16 bytes long: "hello" is 5 bytes and
        // makes encryptBytes throw.
        return encryptBytes(raw, password.getBytes());
    }

    public static byte[] encryptBytes(byte[] rawKey, byte[] plain) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, ALGORITHM);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        IvParameterSpec ivspec = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivspec);
        return cipher.doFinal(plain);
    }

    public static String encryptToBase64(String key, String password) throws Exception {
        SecretKey secretKey = deriveKey(key, 32);
        byte[] raw = secretKey.getEncoded();
        byte[] bytes = encryptBytes(raw, password.getBytes());
        return Base64Utils.encode(bytes);
    }

    // Deterministic key for a given seed.
    public static byte[] generateKey(byte[] seed) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance(ALGORITHM);
        SecureRandom sr = SecureRandom.getInstance(PRNG_ALGORITHM);
        sr.setSeed(seed);
        // A KEY_SIZE of 128 bits makes the returned key array 16 bytes long.
        kgen.init(KEY_SIZE, sr);
        SecretKey skey = kgen.generateKey();
        return skey.getEncoded();
    }
}
