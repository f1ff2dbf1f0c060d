/*
 * Stand-in for libllm_benchmark, the vendor LLM runtime (Genie / AI Boost backends) behind com.example.llm.jni.JniLLM,
 * which can't be had on this machine. It runs no neural network; what it returns is computed from its input:
 *
 * init(platform, InputData): platform id 0 (no backend) fails with -1. Otherwise it "loads the model": it reads every
 *   file under InputData.llmFilesDir (recursively) and hashes the bytes. No file there fails with -2. On success it
 *   returns the load time in microseconds (at least 1) and keeps the hash as the model's fingerprint.
 * predict(platform, prompt, OutputData): tokenises the prompt (a run of ASCII letters or digits is one token, any other
 *   non-space character is one token) and times that as the encode step. It then answers, timed as the decode step:
 *   - a prompt with at least two options "A." .. "D." (also "A、", "A:", "A)" and full-width forms) gets a one-token
 *     answer, the letter of the option whose text shares the most tokens with the rest of the prompt (ties broken by
 *     the prompt's hash mixed with the model fingerprint);
 *   - any other prompt gets an extractive summary: its sentences scored by the mean frequency of their tokens in the
 *     whole prompt, the best ones taken until a quarter of the prompt's tokens, kept in their order.
 *   It fills answer, input/output tokens, encode/decode/predict durations (microseconds, at least 1) and the model's
 *   load time, and returns the predict duration; -1 (output untouched) when no model is loaded.
 * release(platform): forgets the model.
 */
#include <jni.h>
#include <dirent.h>
#include <fcntl.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>

static struct {
    int loaded;
    int platform;
    unsigned long long fingerprint;
    long long load_us;
} model;

static long long now_ns(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec * 1000000000LL + ts.tv_nsec;
}

static long long to_us(long long ns) {
    long long us = (ns + 999) / 1000;
    return us < 1 ? 1 : us;
}

#define FNV_OFFSET 1469598103934665603ULL
#define FNV_PRIME 1099511628211ULL

/* Hashes every regular file below dir; counts the files read. */
static void read_tree(const char *dir, int depth, unsigned long long *hash, long *files, char *buf, size_t bufsize) {
    DIR *d = opendir(dir);
    if (!d) return;
    struct dirent *e;
    while ((e = readdir(d)) != NULL) {
        if (!strcmp(e->d_name, ".") || !strcmp(e->d_name, "..")) continue;
        char path[4096];
        snprintf(path, sizeof path, "%s/%s", dir, e->d_name);
        struct stat st;
        if (lstat(path, &st) != 0) continue;
        if (S_ISDIR(st.st_mode)) {
            if (depth < 8) read_tree(path, depth + 1, hash, files, buf, bufsize);
        } else if (S_ISREG(st.st_mode)) {
            int fd = open(path, O_RDONLY);
            if (fd < 0) continue;
            ssize_t n;
            while ((n = read(fd, buf, bufsize)) > 0) {
                for (ssize_t i = 0; i < n; i++) *hash = (*hash ^ (unsigned char) buf[i]) * FNV_PRIME;
            }
            close(fd);
            (*files)++;
        }
    }
    closedir(d);
}

JNIEXPORT jlong JNICALL Java_com_example_llm_jni_JniLLM_init(JNIEnv *env, jobject thiz, jint platform, jobject inputData) {
    model.loaded = 0;
    if (platform <= 0) return -1;
    jclass cls = (*env)->GetObjectClass(env, inputData);
    jmethodID get = (*env)->GetMethodID(env, cls, "getLlmFilesDir", "()Ljava/lang/String;");
    jstring jdir = get ? (jstring) (*env)->CallObjectMethod(env, inputData, get) : NULL;
    if (!jdir) return -1;
    const char *dir = (*env)->GetStringUTFChars(env, jdir, NULL);
    if (!dir) return -1;
    size_t bufsize = 1 << 20;
    char *buf = malloc(bufsize);
    unsigned long long hash = FNV_OFFSET;
    long files = 0;
    long long start = now_ns();
    if (buf) read_tree(dir, 0, &hash, &files, buf, bufsize);
    long long elapsed = now_ns() - start;
    free(buf);
    (*env)->ReleaseStringUTFChars(env, jdir, dir);
    if (files == 0) return -2;
    model.loaded = 1;
    model.platform = platform;
    model.fingerprint = (hash ^ (unsigned long long) platform) * FNV_PRIME;
    model.load_us = to_us(elapsed);
    return model.load_us;
}

JNIEXPORT void JNICALL Java_com_example_llm_jni_JniLLM_release(JNIEnv *env, jobject thiz, jint platform) {
    memset(&model, 0, sizeof model);
}

/* ---- tokens ---- */

static int is_space(jchar c) { return c <= ' ' || c == 0x3000 || c == 0xFEFF; }
static int is_ascii_alnum(jchar c) { return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'); }
static int is_ascii_alpha(jchar c) { return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'); }

typedef struct {
    int start, len;          /* in UTF-16 units */
    unsigned long long key;  /* hash of the token's text, case folded */
} token;

/* Splits s[0..n) into tokens; returns how many (tokens may be NULL to only count). */
static int tokenize(const jchar *s, int n, token *tokens) {
    int count = 0;
    for (int i = 0; i < n;) {
        if (is_space(s[i])) { i++; continue; }
        int start = i;
        if (is_ascii_alnum(s[i])) while (i < n && is_ascii_alnum(s[i])) i++;
        else i++;
        if (tokens) {
            unsigned long long h = FNV_OFFSET;
            for (int k = start; k < i; k++) {
                jchar c = s[k];
                if (c >= 'A' && c <= 'Z') c += 'a' - 'A';
                h = (h ^ c) * FNV_PRIME;
            }
            tokens[count].start = start;
            tokens[count].len = i - start;
            tokens[count].key = h;
        }
        count++;
    }
    return count;
}

/* Token frequencies: an open-addressing table over token keys. */
typedef struct { unsigned long long key; int count; } slot;
typedef struct { slot *slots; int mask; } freq_table;

static int freq_init(freq_table *t, int n) {
    int size = 16;
    while (size < n * 2) size <<= 1;
    t->slots = calloc(size, sizeof(slot));
    t->mask = size - 1;
    return t->slots != NULL;
}

static slot *freq_find(freq_table *t, unsigned long long key) {
    int i = (int) (key & t->mask);
    while (t->slots[i].count && t->slots[i].key != key) i = (i + 1) & t->mask;
    return &t->slots[i];
}

static void freq_add(freq_table *t, unsigned long long key) {
    slot *s = freq_find(t, key);
    s->key = key;
    s->count++;
}

static int freq_get(freq_table *t, unsigned long long key) {
    slot *s = freq_find(t, key);
    return s->count && s->key == key ? s->count : 0;
}

/* ---- answers ---- */

static int is_option_mark(jchar c) {
    return c == '.' || c == 0xFF0E || c == 0x3001 || c == ':' || c == 0xFF1A || c == ')' || c == 0xFF09;
}

/* Position of option letter L ("L." etc. not preceded by a letter), or -1. */
static int option_pos(const jchar *s, int n, jchar letter) {
    for (int i = 0; i + 1 < n; i++) {
        if (s[i] == letter && is_option_mark(s[i + 1]) && (i == 0 || !is_ascii_alpha(s[i - 1]))) return i;
    }
    return -1;
}

/* Writes the chosen letter to out and returns 1, or returns 0 when the prompt has fewer than two options. */
static int answer_choice(const jchar *s, int n, const token *tokens, int ntokens, unsigned long long phash, jchar *out) {
    int pos[4], present = 0, first = n;
    for (int k = 0; k < 4; k++) {
        pos[k] = option_pos(s, n, (jchar) ('A' + k));
        if (pos[k] >= 0) {
            present++;
            if (pos[k] < first) first = pos[k];
        }
    }
    if (present < 2) return 0;
    /* the stem is everything before the first option */
    freq_table stem;
    if (!freq_init(&stem, ntokens)) return 0;
    for (int t = 0; t < ntokens && tokens[t].start < first; t++) freq_add(&stem, tokens[t].key);
    int best = -1;
    double best_score = -1;
    unsigned long long best_tie = 0;
    for (int k = 0; k < 4; k++) {
        if (pos[k] < 0) continue;
        /* the option's text runs to the next option or the end of its line */
        int end = n;
        for (int j = 0; j < 4; j++) if (pos[j] > pos[k] && pos[j] < end) end = pos[j];
        for (int i = pos[k] + 2; i < end; i++) if (s[i] == '\n') { end = i; break; }
        int shared = 0, len = 0;
        for (int t = 0; t < ntokens; t++) {
            if (tokens[t].start < pos[k] + 2 || tokens[t].start >= end) continue;
            len++;
            if (freq_get(&stem, tokens[t].key)) shared++;
        }
        double score = len ? (double) shared / len : 0;
        unsigned long long tie = (phash ^ model.fingerprint ^ (unsigned long long) (k + 1)) * FNV_PRIME;
        if (score > best_score || (score == best_score && tie > best_tie)) {
            best = k;
            best_score = score;
            best_tie = tie;
        }
    }
    free(stem.slots);
    out[0] = (jchar) ('A' + best);
    return 1;
}

static int is_sentence_end(jchar c) {
    return c == 0x3002 || c == 0xFF01 || c == 0xFF1F || c == '!' || c == '?' || c == 0xFF1B || c == ';' || c == '\n';
}

/* Writes the summary to out (room for n units) and returns its length. */
static int answer_summary(const jchar *s, int n, const token *tokens, int ntokens, jchar *out) {
    int cap = 16, nsent = 0;
    int *sstart = malloc(cap * sizeof(int)), *send = malloc(cap * sizeof(int));
    if (!sstart || !send) { free(sstart); free(send); return 0; }
    for (int i = 0, start = 0; i < n; i++) {
        if (is_sentence_end(s[i]) || (s[i] == '.' && (i + 1 == n || is_space(s[i + 1]))) || i == n - 1) {
            if (nsent == cap) {
                int *a = realloc(sstart, cap * 2 * sizeof(int));
                if (a) sstart = a;
                int *b = realloc(send, cap * 2 * sizeof(int));
                if (b) send = b;
                if (!a || !b) { free(sstart); free(send); return 0; }
                cap *= 2;
            }
            sstart[nsent] = start;
            send[nsent] = i + 1;
            nsent++;
            start = i + 1;
        }
    }
    freq_table all;
    if (!freq_init(&all, ntokens)) { free(sstart); free(send); return 0; }
    for (int t = 0; t < ntokens; t++) freq_add(&all, tokens[t].key);
    double *score = calloc(nsent ? nsent : 1, sizeof(double));
    int *ntok = calloc(nsent ? nsent : 1, sizeof(int));
    char *picked = calloc(nsent ? nsent : 1, 1);
    int len = 0;
    if (score && ntok && picked) {
        for (int t = 0, k = 0; t < ntokens; t++) {
            while (k < nsent && tokens[t].start >= send[k]) k++;
            if (k == nsent) break;
            score[k] += freq_get(&all, tokens[t].key);
            ntok[k]++;
        }
        for (int k = 0; k < nsent; k++) score[k] = ntok[k] >= 2 ? score[k] / ntok[k] : -1;
        int target = ntokens / 4 > 0 ? ntokens / 4 : 1, taken = 0;
        while (taken < target) {
            int best = -1;
            for (int k = 0; k < nsent; k++)
                if (!picked[k] && ntok[k] > 0 && (best < 0 || score[k] > score[best])) best = k;
            if (best < 0) break;
            picked[best] = 1;
            taken += ntok[best];
        }
        for (int k = 0; k < nsent; k++) {
            if (!picked[k]) continue;
            int a = sstart[k], b = send[k];
            while (a < b && is_space(s[a])) a++;
            while (b > a && is_space(s[b - 1])) b--;
            memcpy(out + len, s + a, (b - a) * sizeof(jchar));
            len += b - a;
        }
    }
    free(score);
    free(ntok);
    free(picked);
    free(all.slots);
    free(sstart);
    free(send);
    return len;
}

static void set_long(JNIEnv *env, jobject obj, jclass cls, const char *name, jlong value) {
    jmethodID m = (*env)->GetMethodID(env, cls, name, "(J)V");
    if (m) (*env)->CallVoidMethod(env, obj, m, value);
}

JNIEXPORT jlong JNICALL Java_com_example_llm_jni_JniLLM_predict(JNIEnv *env, jobject thiz, jint platform, jstring prompt,
                                                               jobject outputData) {
    if (!model.loaded || !prompt) return -1;
    long long t0 = now_ns();
    int n = (*env)->GetStringLength(env, prompt);
    const jchar *chars = (*env)->GetStringChars(env, prompt, NULL);
    if (!chars) return -1;
    jchar *s = malloc((n ? n : 1) * sizeof(jchar));
    jchar *out = malloc((n ? n : 1) * sizeof(jchar));
    if (!s || !out) {
        (*env)->ReleaseStringChars(env, prompt, chars);
        free(s);
        free(out);
        return -1;
    }
    memcpy(s, chars, n * sizeof(jchar));
    (*env)->ReleaseStringChars(env, prompt, chars);

    /* encode: tokens and the prompt's hash */
    int ntokens = tokenize(s, n, NULL);
    token *tokens = malloc((ntokens ? ntokens : 1) * sizeof(token));
    tokenize(s, n, tokens);
    unsigned long long phash = FNV_OFFSET;
    for (int i = 0; i < n; i++) phash = (phash ^ s[i]) * FNV_PRIME;
    long long t1 = now_ns();

    /* decode: the answer */
    int len = answer_choice(s, n, tokens, ntokens, phash, out);
    if (!len) len = answer_summary(s, n, tokens, ntokens, out);
    int out_tokens = tokenize(out, len, NULL);
    jstring answer = (*env)->NewString(env, out, len);
    long long t2 = now_ns();

    free(tokens);
    free(s);
    free(out);

    jclass cls = (*env)->GetObjectClass(env, outputData);
    jmethodID setAnswer = (*env)->GetMethodID(env, cls, "setAnswer", "(Ljava/lang/String;)V");
    if (setAnswer && answer) (*env)->CallVoidMethod(env, outputData, setAnswer, answer);
    long long predict_us = to_us(t2 - t0);
    set_long(env, outputData, cls, "setInputTokens", ntokens);
    set_long(env, outputData, cls, "setOutputTokens", out_tokens);
    set_long(env, outputData, cls, "setEncodeDuration", to_us(t1 - t0));
    set_long(env, outputData, cls, "setDecodeDuration", to_us(t2 - t1));
    set_long(env, outputData, cls, "setPredictDuration", predict_us);
    set_long(env, outputData, cls, "setLoadDuration", model.load_us);
    return predict_us;
}
