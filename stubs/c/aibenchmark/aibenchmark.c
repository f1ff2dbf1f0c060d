/*
 * Stand-in for libaibenchmark, the vendor NPU runtime (SNPE/EDEN) behind com.example.ai.jni.AIJni, which can't be
 * had on this machine. Only what the app calls so far: the log level.
 */
#include <jni.h>

static int log_level;

JNIEXPORT void JNICALL Java_com_example_ai_jni_AIJni_setLog(JNIEnv *env, jobject thiz, jint level) {
    log_level = level;
}
