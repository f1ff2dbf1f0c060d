/*
 * Stand-in for libairead, the vendor's "AI read" storage probe behind com.android.module.airead.JniAIRead, which can't
 * be had on this machine. getAIReadScore writes a 32 MiB probe file under the given directory, syncs it, asks the
 * kernel to drop its cached pages, reads it back and sets AIReadResult.readSpeed to the read rate in MB/s
 * (10^6 bytes per second). On a file system that keeps the pages anyway (tmpfs) the rate is that of memory. Any
 * failure leaves the speed at 0.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <fcntl.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

#define PROBE_BYTES (32L * 1024 * 1024)
#define CHUNK (1024 * 1024)

static double now_s(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec + ts.tv_nsec / 1e9;
}

/* Read rate of a fresh probe file in dir, in MB/s; 0 on failure. */
static double measure(const char *dir) {
    char path[4096];
    snprintf(path, sizeof path, "%s/.airead_probe_%d", dir, (int) getpid());
    char *buf = malloc(CHUNK);
    if (!buf) return 0;
    /* the content is not constant, so no layer below can shortcut it */
    unsigned int x = 2463534242u;
    for (int i = 0; i < CHUNK; i++) {
        x ^= x << 13; x ^= x >> 17; x ^= x << 5;
        buf[i] = (char) x;
    }
    double speed = 0;
    int fd = open(path, O_CREAT | O_TRUNC | O_WRONLY, 0600);
    if (fd >= 0) {
        long written = 0;
        while (written < PROBE_BYTES) {
            ssize_t n = write(fd, buf, CHUNK);
            if (n <= 0) break;
            written += n;
        }
        fsync(fd);
        posix_fadvise(fd, 0, 0, POSIX_FADV_DONTNEED);
        close(fd);
        fd = open(path, O_RDONLY);
        if (fd >= 0 && written == PROBE_BYTES) {
            posix_fadvise(fd, 0, 0, POSIX_FADV_DONTNEED);
            double start = now_s();
            long total = 0;
            ssize_t n;
            while ((n = read(fd, buf, CHUNK)) > 0) {
                total += n;
            }
            double elapsed = now_s() - start;
            if (total == PROBE_BYTES && elapsed > 0) speed = total / 1e6 / elapsed;
        }
        if (fd >= 0) close(fd);
        unlink(path);
    }
    free(buf);
    return speed;
}

JNIEXPORT jobject JNICALL Java_com_android_module_airead_JniAIRead_getAIReadScore(JNIEnv *env, jobject thiz, jstring filesPath,
                                                                                   jobject result) {
    const char *dir = (*env)->GetStringUTFChars(env, filesPath, NULL);
    double speed = dir ? measure(dir) : 0;
    if (dir) (*env)->ReleaseStringUTFChars(env, filesPath, dir);
    jclass cls = (*env)->GetObjectClass(env, result);
    jmethodID set = (*env)->GetMethodID(env, cls, "setReadSpeed", "(D)V");
    if (set) (*env)->CallVoidMethod(env, result, set, (jdouble) speed);
    return result;
}
