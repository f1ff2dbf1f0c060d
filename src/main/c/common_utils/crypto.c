/*
 * libcommon_utils, the string encryption of com.module.commonutils.jni.CommonJni, and the report payload of
 * benchmarkGetData.
 * aesEncryptionString: AES-128-CBC with PKCS#7 padding under this library's own key, a fresh random IV per call;
 * the result is the upper-case hex of IV || ciphertext. aesDecryptionString undoes it and answers "" for null,
 * malformed or wrongly padded input. Text goes in and out as UTF-8. The server stand-in
 * (stubs/java/com/example/stub/server/VendorServer.java) uses the same algorithm and key.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static const uint8_t KEY[16] = { 'a', 'i', 'b', 'e', 'n', 'c', 'h', '-', 's', 't', 'a', 'n', 'd', 'i', 'n', '1' };

static const uint8_t SBOX[256] = {
    0x63, 0x7c, 0x77, 0x7b, 0xf2, 0x6b, 0x6f, 0xc5, 0x30, 0x01, 0x67, 0x2b, 0xfe, 0xd7, 0xab, 0x76,
    0xca, 0x82, 0xc9, 0x7d, 0xfa, 0x59, 0x47, 0xf0, 0xad, 0xd4, 0xa2, 0xaf, 0x9c, 0xa4, 0x72, 0xc0,
    0xb7, 0xfd, 0x93, 0x26, 0x36, 0x3f, 0xf7, 0xcc, 0x34, 0xa5, 0xe5, 0xf1, 0x71, 0xd8, 0x31, 0x15,
    0x04, 0xc7, 0x23, 0xc3, 0x18, 0x96, 0x05, 0x9a, 0x07, 0x12, 0x80, 0xe2, 0xeb, 0x27, 0xb2, 0x75,
    0x09, 0x83, 0x2c, 0x1a, 0x1b, 0x6e, 0x5a, 0xa0, 0x52, 0x3b, 0xd6, 0xb3, 0x29, 0xe3, 0x2f, 0x84,
    0x53, 0xd1, 0x00, 0xed, 0x20, 0xfc, 0xb1, 0x5b, 0x6a, 0xcb, 0xbe, 0x39, 0x4a, 0x4c, 0x58, 0xcf,
    0xd0, 0xef, 0xaa, 0xfb, 0x43, 0x4d, 0x33, 0x85, 0x45, 0xf9, 0x02, 0x7f, 0x50, 0x3c, 0x9f, 0xa8,
    0x51, 0xa3, 0x40, 0x8f, 0x92, 0x9d, 0x38, 0xf5, 0xbc, 0xb6, 0xda, 0x21, 0x10, 0xff, 0xf3, 0xd2,
    0xcd, 0x0c, 0x13, 0xec, 0x5f, 0x97, 0x44, 0x17, 0xc4, 0xa7, 0x7e, 0x3d, 0x64, 0x5d, 0x19, 0x73,
    0x60, 0x81, 0x4f, 0xdc, 0x22, 0x2a, 0x90, 0x88, 0x46, 0xee, 0xb8, 0x14, 0xde, 0x5e, 0x0b, 0xdb,
    0xe0, 0x32, 0x3a, 0x0a, 0x49, 0x06, 0x24, 0x5c, 0xc2, 0xd3, 0xac, 0x62, 0x91, 0x95, 0xe4, 0x79,
    0xe7, 0xc8, 0x37, 0x6d, 0x8d, 0xd5, 0x4e, 0xa9, 0x6c, 0x56, 0xf4, 0xea, 0x65, 0x7a, 0xae, 0x08,
    0xba, 0x78, 0x25, 0x2e, 0x1c, 0xa6, 0xb4, 0xc6, 0xe8, 0xdd, 0x74, 0x1f, 0x4b, 0xbd, 0x8b, 0x8a,
    0x70, 0x3e, 0xb5, 0x66, 0x48, 0x03, 0xf6, 0x0e, 0x61, 0x35, 0x57, 0xb9, 0x86, 0xc1, 0x1d, 0x9e,
    0xe1, 0xf8, 0x98, 0x11, 0x69, 0xd9, 0x8e, 0x94, 0x9b, 0x1e, 0x87, 0xe9, 0xce, 0x55, 0x28, 0xdf,
    0x8c, 0xa1, 0x89, 0x0d, 0xbf, 0xe6, 0x42, 0x68, 0x41, 0x99, 0x2d, 0x0f, 0xb0, 0x54, 0xbb, 0x16 };

static uint8_t inv_sbox[256];
static uint8_t round_keys[176];
static int ready;

static uint8_t xtime(uint8_t x) { return (uint8_t) ((x << 1) ^ ((x & 0x80) ? 0x1b : 0)); }

static uint8_t mul(uint8_t a, uint8_t b) {
    uint8_t r = 0;
    while (b) {
        if (b & 1) r ^= a;
        a = xtime(a);
        b >>= 1;
    }
    return r;
}

/* Expands KEY into the 11 round keys once, and builds the inverse S-box. */
static void setup(void) {
    if (ready) return;
    for (int i = 0; i < 256; i++) inv_sbox[SBOX[i]] = (uint8_t) i;
    memcpy(round_keys, KEY, 16);
    uint8_t rcon = 1;
    for (int i = 16; i < 176; i += 4) {
        uint8_t t[4];
        memcpy(t, round_keys + i - 4, 4);
        if (i % 16 == 0) {
            uint8_t first = t[0];
            t[0] = (uint8_t) (SBOX[t[1]] ^ rcon);
            t[1] = SBOX[t[2]];
            t[2] = SBOX[t[3]];
            t[3] = SBOX[first];
            rcon = xtime(rcon);
        }
        for (int j = 0; j < 4; j++) round_keys[i + j] = round_keys[i - 16 + j] ^ t[j];
    }
    ready = 1;
}

static void add_round_key(uint8_t *s, int round) {
    for (int i = 0; i < 16; i++) s[i] ^= round_keys[round * 16 + i];
}

static void encrypt_block(uint8_t *s) {
    add_round_key(s, 0);
    for (int round = 1; round <= 10; round++) {
        uint8_t t[16];
        /* SubBytes and ShiftRows: byte (row r, column c) comes from column c + r. */
        for (int c = 0; c < 4; c++)
            for (int r = 0; r < 4; r++) t[c * 4 + r] = SBOX[s[((c + r) % 4) * 4 + r]];
        if (round < 10) {
            for (int c = 0; c < 4; c++) {
                uint8_t *col = t + c * 4, a0 = col[0], a1 = col[1], a2 = col[2], a3 = col[3];
                col[0] = (uint8_t) (xtime(a0) ^ xtime(a1) ^ a1 ^ a2 ^ a3);
                col[1] = (uint8_t) (a0 ^ xtime(a1) ^ xtime(a2) ^ a2 ^ a3);
                col[2] = (uint8_t) (a0 ^ a1 ^ xtime(a2) ^ xtime(a3) ^ a3);
                col[3] = (uint8_t) (xtime(a0) ^ a0 ^ a1 ^ a2 ^ xtime(a3));
            }
        }
        memcpy(s, t, 16);
        add_round_key(s, round);
    }
}

static void decrypt_block(uint8_t *s) {
    add_round_key(s, 10);
    for (int round = 9; round >= 0; round--) {
        uint8_t t[16];
        /* Inverse ShiftRows and SubBytes: byte (row r, column c) goes back to column c + r. */
        for (int c = 0; c < 4; c++)
            for (int r = 0; r < 4; r++) t[((c + r) % 4) * 4 + r] = inv_sbox[s[c * 4 + r]];
        memcpy(s, t, 16);
        add_round_key(s, round);
        if (round > 0) {
            for (int c = 0; c < 4; c++) {
                uint8_t *col = s + c * 4, a0 = col[0], a1 = col[1], a2 = col[2], a3 = col[3];
                col[0] = (uint8_t) (mul(a0, 14) ^ mul(a1, 11) ^ mul(a2, 13) ^ mul(a3, 9));
                col[1] = (uint8_t) (mul(a0, 9) ^ mul(a1, 14) ^ mul(a2, 11) ^ mul(a3, 13));
                col[2] = (uint8_t) (mul(a0, 13) ^ mul(a1, 9) ^ mul(a2, 14) ^ mul(a3, 11));
                col[3] = (uint8_t) (mul(a0, 11) ^ mul(a1, 13) ^ mul(a2, 9) ^ mul(a3, 14));
            }
        }
    }
}

static void random_bytes(uint8_t *out, size_t n) {
    FILE *f = fopen("/dev/urandom", "rb");
    size_t got = f ? fread(out, 1, n, f) : 0;
    if (f) fclose(f);
    for (size_t i = got; i < n; i++) out[i] = (uint8_t) rand();
}

/* The UTF-8 bytes of a Java string (String.getBytes("UTF-8")), or NULL for null. */
static jbyteArray utf8_bytes(JNIEnv *env, jstring s) {
    if (!s) return NULL;
    jclass cls = (*env)->GetObjectClass(env, s);
    jmethodID get_bytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    return (jbyteArray) (*env)->CallObjectMethod(env, s, get_bytes, (*env)->NewStringUTF(env, "UTF-8"));
}

/* new String(bytes, "UTF-8") */
static jstring utf8_string(JNIEnv *env, const uint8_t *bytes, jsize n) {
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "([BLjava/lang/String;)V");
    jbyteArray array = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, array, 0, n, (const jbyte *) bytes);
    return (jstring) (*env)->NewObject(env, cls, init, array, (*env)->NewStringUTF(env, "UTF-8"));
}

static jstring encrypt_bytes(JNIEnv *env, const uint8_t *plain, size_t n) {
    setup();
    size_t padded = (n / 16 + 1) * 16;
    uint8_t *buf = malloc(16 + padded);
    char *hex = malloc((16 + padded) * 2 + 1);
    random_bytes(buf, 16);
    memcpy(buf + 16, plain, n);
    memset(buf + 16 + n, (int) (padded - n), padded - n);
    for (size_t off = 16; off < 16 + padded; off += 16) {
        for (int i = 0; i < 16; i++) buf[off + i] ^= buf[off - 16 + i];
        encrypt_block(buf + off);
    }
    for (size_t i = 0; i < 16 + padded; i++) sprintf(hex + i * 2, "%02X", buf[i]);
    jstring result = (*env)->NewStringUTF(env, hex);
    free(buf);
    free(hex);
    return result;
}

static int hex_value(char c) {
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    return -1;
}

JNIEXPORT jstring JNICALL Java_com_module_commonutils_jni_CommonJni_aesEncryptionString(JNIEnv *env, jobject thiz, jstring src) {
    jbyteArray bytes = utf8_bytes(env, src);
    if (!bytes) return (*env)->NewStringUTF(env, "");
    jsize n = (*env)->GetArrayLength(env, bytes);
    jbyte *plain = (*env)->GetByteArrayElements(env, bytes, NULL);
    jstring result = encrypt_bytes(env, (const uint8_t *) plain, (size_t) n);
    (*env)->ReleaseByteArrayElements(env, bytes, plain, JNI_ABORT);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_module_commonutils_jni_CommonJni_aesDecryptionString(JNIEnv *env, jobject thiz, jstring srcHex) {
    if (!srcHex) return (*env)->NewStringUTF(env, "");
    const char *hex = (*env)->GetStringUTFChars(env, srcHex, NULL);
    size_t len = strlen(hex);
    /* At least the IV and one block, whole blocks only. */
    if (len < 64 || len % 32 != 0) {
        (*env)->ReleaseStringUTFChars(env, srcHex, hex);
        return (*env)->NewStringUTF(env, "");
    }
    size_t n = len / 2;
    uint8_t *buf = malloc(n);
    int bad = 0;
    for (size_t i = 0; i < n && !bad; i++) {
        int hi = hex_value(hex[i * 2]), lo = hex_value(hex[i * 2 + 1]);
        if (hi < 0 || lo < 0) bad = 1;
        else buf[i] = (uint8_t) (hi << 4 | lo);
    }
    (*env)->ReleaseStringUTFChars(env, srcHex, hex);
    jstring result = NULL;
    if (!bad) {
        setup();
        /* From the last block back, so each block still finds the ciphertext before it. */
        for (size_t off = n - 16; off >= 16; off -= 16) {
            decrypt_block(buf + off);
            for (int i = 0; i < 16; i++) buf[off + i] ^= buf[off - 16 + i];
        }
        uint8_t pad = buf[n - 1];
        bad = pad < 1 || pad > 16;
        for (int i = 0; i < pad && !bad; i++) bad = buf[n - 1 - i] != pad;
        if (!bad) result = utf8_string(env, buf + 16, (jsize) (n - 16 - pad));
    }
    free(buf);
    return result ? result : (*env)->NewStringUTF(env, "");
}

/* The score store's reader in scores.c. */
JNIEXPORT jint JNICALL Java_com_module_commonutils_jni_CommonJni_getScore(JNIEnv *env, jobject thiz, jobject context, jint bid);

/*
 * The benchmark report payload: the caller's JSON fields (without braces, each followed by a comma, as
 * TestReportHelper.buildReportJson(trimmed = true) gives them), then the stored scores, closed into one JSON
 * object and encrypted as aesEncryptionString does. "score" is the total (105), s1..s5 the categories 100..104,
 * b1..b7 the measured parts 1..7.
 */
JNIEXPORT jstring JNICALL Java_com_module_commonutils_jni_CommonJni_benchmarkGetData(JNIEnv *env, jobject thiz, jobject context, jstring data) {
    jbyteArray bytes = utf8_bytes(env, data);
    jsize n = bytes ? (*env)->GetArrayLength(env, bytes) : 0;
    char *json = malloc((size_t) n + 512);
    size_t len = 0;
    json[len++] = '{';
    if (bytes) {
        (*env)->GetByteArrayRegion(env, bytes, 0, n, (jbyte *) (json + len));
        len += (size_t) n;
    }
    len += (size_t) sprintf(json + len, "\"score\":%d", (int) Java_com_module_commonutils_jni_CommonJni_getScore(env, thiz, context, 105));
    for (int i = 0; i < 5; i++)
        len += (size_t) sprintf(json + len, ",\"s%d\":%d", i + 1, (int) Java_com_module_commonutils_jni_CommonJni_getScore(env, thiz, context, 100 + i));
    for (int i = 1; i <= 7; i++)
        len += (size_t) sprintf(json + len, ",\"b%d\":%d", i, (int) Java_com_module_commonutils_jni_CommonJni_getScore(env, thiz, context, i));
    json[len++] = '}';
    jstring result = encrypt_bytes(env, (const uint8_t *) json, len);
    free(json);
    return result;
}
