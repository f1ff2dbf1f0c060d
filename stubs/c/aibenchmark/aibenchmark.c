/*
 * Stand-in for libaibenchmark, the vendor NPU runtime (SNPE/EDEN) behind com.example.ai.jni.AIJni, which can't be
 * had on this machine. It runs no model: each "inference" is a simple deterministic transform of the input bytes
 * into the output (resampled pixels for the image models; for the async models a class vector or one box derived
 * from the frame's bytes), and every run reports the time it really took, in nanoseconds.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

static int log_level;

/* The model the last init described. */
static int model_width, model_height, model_channel, model_bytes, frames_size;
static char model_type[64];
static char raw_file[4096];
static int initialized;
static jobject async_listener;

JNIEXPORT void JNICALL Java_com_example_ai_jni_AIJni_setLog(JNIEnv *env, jobject thiz, jint level) {
    log_level = level;
}

static long long now_ns(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (long long) ts.tv_sec * 1000000000LL + ts.tv_nsec;
}

static int int_field(JNIEnv *env, jobject obj, const char *name) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    jfieldID id = (*env)->GetFieldID(env, cls, name, "I");
    return id ? (*env)->GetIntField(env, obj, id) : 0;
}

static void string_field(JNIEnv *env, jobject obj, const char *name, char *out, size_t size) {
    out[0] = 0;
    jclass cls = (*env)->GetObjectClass(env, obj);
    jfieldID id = (*env)->GetFieldID(env, cls, name, "Ljava/lang/String;");
    if (!id) return;
    jstring value = (jstring) (*env)->GetObjectField(env, obj, id);
    if (!value) return;
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    snprintf(out, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
}

/* Reads the model description from InputData; 0 when it describes an image, -1 otherwise. */
static int read_input_data(JNIEnv *env, jobject input) {
    model_width = int_field(env, input, "width");
    model_height = int_field(env, input, "height");
    model_channel = int_field(env, input, "channel");
    model_bytes = int_field(env, input, "numBytesPerChannel");
    frames_size = int_field(env, input, "framesSize");
    string_field(env, input, "model_type", model_type, sizeof model_type);
    string_field(env, input, "rawFilePath", raw_file, sizeof raw_file);
    if (log_level > 0) {
        fprintf(stderr, "aibenchmark: %s %dx%dx%d x%d, %d frames from %s\n", model_type, model_width, model_height,
                model_channel, model_bytes, frames_size, raw_file);
    }
    initialized = model_width > 0 && model_height > 0 && model_channel > 0 && model_bytes > 0;
    return initialized ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_example_ai_jni_AIJni_syncInit(JNIEnv *env, jobject thiz, jobject input) {
    return read_input_data(env, input);
}

/*
 * Fills out_len floats from the input bytes by nearest-neighbour resampling, so a larger output is the input
 * scaled up. ESRGAN output is read in 0..255, the other models' in 0..1.
 */
static void resample(const unsigned char *in, jsize in_len, unsigned char *out_bytes, jsize out_len) {
    jsize count = out_len / 4;
    float scale = strcmp(model_type, "esrgan") == 0 ? 1.0f : 1.0f / 255.0f;
    for (jsize i = 0; i < count; i++) {
        float value = in_len > 0 ? in[(long long) i * in_len / count] * scale : 0.0f;
        memcpy(out_bytes + (size_t) i * 4, &value, 4);
    }
}

JNIEXPORT jlong JNICALL Java_com_example_ai_jni_AIJni_syncRunAI(JNIEnv *env, jobject thiz, jbyteArray input, jbyteArray output) {
    long long start = now_ns();
    jsize in_len = (*env)->GetArrayLength(env, input);
    jsize out_len = (*env)->GetArrayLength(env, output);
    jbyte *in = (*env)->GetByteArrayElements(env, input, NULL);
    jbyte *out = (*env)->GetByteArrayElements(env, output, NULL);
    resample((const unsigned char *) in, in_len, (unsigned char *) out, out_len);
    (*env)->ReleaseByteArrayElements(env, input, in, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, output, out, 0);
    return (jlong) (now_ns() - start);
}

/* Each output gets the mean of the inputs, each resampled to the output's size (content and style for style transfer). */
JNIEXPORT jlong JNICALL Java_com_example_ai_jni_AIJni_syncRunAIForMultipleInputsOutputs(JNIEnv *env, jobject thiz,
                                                                                        jobject inputs, jobject outputs) {
    long long start = now_ns();
    jclass list = (*env)->FindClass(env, "java/util/ArrayList");
    jmethodID size = (*env)->GetMethodID(env, list, "size", "()I");
    jmethodID get = (*env)->GetMethodID(env, list, "get", "(I)Ljava/lang/Object;");
    jint input_count = (*env)->CallIntMethod(env, inputs, size);
    jint output_count = (*env)->CallIntMethod(env, outputs, size);
    for (jint o = 0; o < output_count; o++) {
        jbyteArray output = (jbyteArray) (*env)->CallObjectMethod(env, outputs, get, o);
        jsize out_len = (*env)->GetArrayLength(env, output);
        jsize count = out_len / 4;
        float *sum = calloc(count > 0 ? count : 1, sizeof(float));
        unsigned char *part = malloc(out_len > 0 ? out_len : 1);
        for (jint i = 0; i < input_count; i++) {
            jbyteArray input = (jbyteArray) (*env)->CallObjectMethod(env, inputs, get, i);
            jsize in_len = (*env)->GetArrayLength(env, input);
            jbyte *in = (*env)->GetByteArrayElements(env, input, NULL);
            resample((const unsigned char *) in, in_len, part, out_len);
            (*env)->ReleaseByteArrayElements(env, input, in, JNI_ABORT);
            (*env)->DeleteLocalRef(env, input);
            for (jsize k = 0; k < count; k++) {
                float value;
                memcpy(&value, part + (size_t) k * 4, 4);
                sum[k] += value / (input_count > 0 ? input_count : 1);
            }
        }
        (*env)->SetByteArrayRegion(env, output, 0, count * 4, (const jbyte *) sum);
        free(part);
        free(sum);
        (*env)->DeleteLocalRef(env, output);
    }
    return (jlong) (now_ns() - start);
}

JNIEXPORT void JNICALL Java_com_example_ai_jni_AIJni_syncRelease(JNIEnv *env, jobject thiz) {
    initialized = 0;
}

JNIEXPORT jint JNICALL Java_com_example_ai_jni_AIJni_asyncInit(JNIEnv *env, jobject thiz, jobject input, jobject listener) {
    if (async_listener) {
        (*env)->DeleteGlobalRef(env, async_listener);
        async_listener = NULL;
    }
    if (read_input_data(env, input) != 0) return -1;
    FILE *f = fopen(raw_file, "rb");
    if (!f) {
        initialized = 0;
        return -2;
    }
    fclose(f);
    async_listener = (*env)->NewGlobalRef(env, listener);
    return 0;
}

/* Scores of the 1001 InceptionV3 classes: three classes picked by the frame's bytes share the probability. */
static jsize classify_frame(const unsigned char *frame, size_t len, float *values) {
    const jsize classes = 1001;
    unsigned long long sum = 0, weighted = 0;
    unsigned int mixed = 0;
    for (size_t i = 0; i < len; i++) {
        sum += frame[i];
        weighted += (unsigned long long) frame[i] * (i % 97 + 1);
        mixed = mixed * 31 + frame[i];
    }
    memset(values, 0, classes * sizeof(float));
    values[sum % classes] += 0.6f;
    values[weighted % classes] += 0.3f;
    values[mixed % classes] += 0.1f;
    return classes;
}

/*
 * One detection per frame in seven values: 0, class, score, then the box of the pixels brighter than the frame's
 * mean as ymin, xmin, ymax, xmax in 0..1, the order the TFLite detector reports.
 */
static jsize detect_frame(const unsigned char *frame, int width, int height, int channel, float *values) {
    unsigned long long total = 0;
    size_t pixels = (size_t) width * height;
    for (size_t i = 0; i < pixels * channel; i++) total += frame[i];
    unsigned int mean = pixels ? (unsigned int) (total / (pixels * channel)) : 0;
    int min_x = width, min_y = height, max_x = -1, max_y = -1;
    size_t bright = 0;
    for (int y = 0; y < height; y++) {
        for (int x = 0; x < width; x++) {
            const unsigned char *p = frame + ((size_t) y * width + x) * channel;
            unsigned int luma = 0;
            for (int c = 0; c < channel; c++) luma += p[c];
            if (luma / channel > mean) {
                bright++;
                if (x < min_x) min_x = x;
                if (x > max_x) max_x = x;
                if (y < min_y) min_y = y;
                if (y > max_y) max_y = y;
            }
        }
    }
    if (max_x < 0) {
        min_x = min_y = 0;
        max_x = width - 1;
        max_y = height - 1;
    }
    values[0] = 0.0f;
    values[1] = (float) (mean % 90);
    values[2] = 0.5f + 0.5f * (pixels ? (float) bright / pixels : 0.0f);
    values[3] = (float) min_y / height;
    values[4] = (float) min_x / width;
    values[5] = (float) (max_y + 1) / height;
    values[6] = (float) (max_x + 1) / width;
    return 7;
}

/*
 * Runs every frame of the pretreated input file through the transform and reports each to the listener on the
 * calling thread: onStart, onCallback(code, type, frame, values, count) per frame, then onStop with the total time.
 * Returns how many frames could not be read.
 */
JNIEXPORT jlong JNICALL Java_com_example_ai_jni_AIJni_asyncRunAI(JNIEnv *env, jobject thiz) {
    if (!initialized || !async_listener) return -1;
    int detection = strcmp(model_type, "mobilenetssd") == 0;
    size_t frame_len = (size_t) model_width * model_height * model_channel * model_bytes;
    jclass cls = (*env)->FindClass(env, "com/example/ai/listener/IResultListener");
    if (!cls) return -1;
    jmethodID on_start = (*env)->GetMethodID(env, cls, "onStart", "()V");
    jmethodID on_stop = (*env)->GetMethodID(env, cls, "onStop", "(J)V");
    jmethodID on_callback = (*env)->GetMethodID(env, cls, "onCallback", "(III[FI)V");
    FILE *f = fopen(raw_file, "rb");
    if (!f || !on_start || !on_stop || !on_callback) {
        if (f) fclose(f);
        return -1;
    }
    unsigned char *frame = malloc(frame_len);
    float values[1001];
    long long total = 0;
    jlong errors = 0;
    (*env)->CallVoidMethod(env, async_listener, on_start);
    for (int index = 0; index < frames_size && !(*env)->ExceptionCheck(env); index++) {
        long long start = now_ns();
        if (fread(frame, 1, frame_len, f) != frame_len) {
            errors++;
            continue;
        }
        jsize count = detection ? detect_frame(frame, model_width, model_height, model_channel * model_bytes, values)
                                : classify_frame(frame, frame_len, values);
        total += now_ns() - start;
        jfloatArray array = (*env)->NewFloatArray(env, count);
        (*env)->SetFloatArrayRegion(env, array, 0, count, values);
        (*env)->CallVoidMethod(env, async_listener, on_callback, 0, detection ? 11 : 10, index, array, count);
        (*env)->DeleteLocalRef(env, array);
    }
    fclose(f);
    free(frame);
    if (!(*env)->ExceptionCheck(env)) (*env)->CallVoidMethod(env, async_listener, on_stop, (jlong) total);
    return errors;
}

JNIEXPORT void JNICALL Java_com_example_ai_jni_AIJni_asyncRelease(JNIEnv *env, jobject thiz) {
    if (async_listener) {
        (*env)->DeleteGlobalRef(env, async_listener);
        async_listener = NULL;
    }
    initialized = 0;
}

/* 1 while a model is initialized, 0 otherwise. */
JNIEXPORT jint JNICALL Java_com_example_ai_jni_AIJni_test(JNIEnv *env, jobject thiz) {
    return initialized;
}
