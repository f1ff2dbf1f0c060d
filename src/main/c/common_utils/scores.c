/*
 * libcommon_utils, the score store of com.module.commonutils.jni.CommonJni.
 * Scores live in memory by subject id and in "<files dir>/scores.dat" (one "id score" line each), so a score
 * outlives the process. Ids 1..7 are the measured parts; updateScore sums them into their categories:
 * 100 image classification (1, 2), 101 object detection (3, 4), 102 super resolution (5),
 * 103 enhanced super resolution (6), 104 style transfer (7), and 105 the total of the categories.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define MAX_ID 256

static int scores[MAX_ID];
static char store[4096];

static void save_all(void) {
    if (!store[0]) return;
    FILE *f = fopen(store, "w");
    if (!f) return;
    for (int i = 0; i < MAX_ID; i++) if (scores[i]) fprintf(f, "%d %d\n", i, scores[i]);
    fclose(f);
}

static void load_all(void) {
    memset(scores, 0, sizeof scores);
    FILE *f = store[0] ? fopen(store, "r") : NULL;
    if (!f) return;
    int id, score;
    while (fscanf(f, "%d %d", &id, &score) == 2) if (id >= 0 && id < MAX_ID) scores[id] = score;
    fclose(f);
}

JNIEXPORT void JNICALL Java_com_module_commonutils_jni_CommonJni_initPaths(JNIEnv *env, jobject thiz, jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    snprintf(store, sizeof store, "%s/scores.dat", p);
    (*env)->ReleaseStringUTFChars(env, path, p);
    load_all();
}

/* Loads the stored scores again and answers the last total. */
JNIEXPORT jint JNICALL Java_com_module_commonutils_jni_CommonJni_getLastScore(JNIEnv *env, jobject thiz) {
    load_all();
    return scores[105];
}

JNIEXPORT jint JNICALL Java_com_module_commonutils_jni_CommonJni_getScore(JNIEnv *env, jobject thiz, jobject context, jint bid) {
    return bid >= 0 && bid < MAX_ID ? scores[bid] : 0;
}

JNIEXPORT jint JNICALL Java_com_module_commonutils_jni_CommonJni_saveScore(JNIEnv *env, jobject thiz, jobject context, jint bid, jint score) {
    if (bid < 0 || bid >= MAX_ID) return -1;
    scores[bid] = score;
    save_all();
    return 0;
}

/* A new run starts from no scores. */
JNIEXPORT jint JNICALL Java_com_module_commonutils_jni_CommonJni_resetScore(JNIEnv *env, jobject thiz) {
    memset(scores, 0, sizeof scores);
    save_all();
    return 0;
}

JNIEXPORT jint JNICALL Java_com_module_commonutils_jni_CommonJni_updateScore(JNIEnv *env, jobject thiz, jobject context) {
    scores[100] = scores[1] + scores[2];
    scores[101] = scores[3] + scores[4];
    scores[102] = scores[5];
    scores[103] = scores[6];
    scores[104] = scores[7];
    scores[105] = scores[100] + scores[101] + scores[102] + scores[103] + scores[104];
    save_all();
    return scores[105];
}
