/*
 * Encrypts and decrypts byte arrays through CryptUtil with one fixed AES/CBC/PKCS5Padding
 * transformation. Both methods print any exception and return null instead.
 */
package com.cmcm.support.jni;

import unnamed.CryptUtil;

public class CryptHandler {
  private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";

  // The key is also used as the IV.
  public static byte[] encrypt(byte[] passwd, byte[] data) {
    byte[] encrypted = null;
    try {
      encrypted = CryptUtil.encrypt(data, passwd, passwd, CIPHER_ALGORITHM);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return encrypted;
  }

  /**
   * Mirrors encrypt, so callers must pass the same passwd bytes used to encrypt and check for null
   * on failure.
   */
  public static byte[] decrypt(byte[] passwd, byte[] data) {
    byte[] decrypted = null;
    try {
      decrypted = CryptUtil.decrypt(data, passwd, passwd, CIPHER_ALGORITHM);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return decrypted;
  }
}
