/* Stand-in for the native ACS engine (libacs): a virus database of file digests, looked up by each scanned file's MD5. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* One database line: "<md5 hex> <rating> <virus name>". */
typedef struct { char md5[33]; int rating; char name[128]; } Entry;

static Entry *entries;
static int entryCount;
static int scanMode, scanFilter;

static void release_db(void) {
    free(entries);
    entries = NULL;
    entryCount = 0;
}

/* Hex digest ("MD5" or "SHA-1") of a file, through the JDK's MessageDigest; NULL if unreadable. */
static jstring file_digest(JNIEnv *env, const char *path, const char *alg) {
    FILE *f = fopen(path, "rb");
    if (!f) return NULL;
    jclass mdClass = (*env)->FindClass(env, "java/security/MessageDigest");
    jobject md = (*env)->CallStaticObjectMethod(env, mdClass,
            (*env)->GetStaticMethodID(env, mdClass, "getInstance", "(Ljava/lang/String;)Ljava/security/MessageDigest;"),
            (*env)->NewStringUTF(env, alg));
    jmethodID update = (*env)->GetMethodID(env, mdClass, "update", "([BII)V");
    jbyteArray chunk = (*env)->NewByteArray(env, 8192);
    jbyte buf[8192];
    size_t n;
    while ((n = fread(buf, 1, sizeof buf, f)) > 0) {
        (*env)->SetByteArrayRegion(env, chunk, 0, (jsize) n, buf);
        (*env)->CallVoidMethod(env, md, update, chunk, 0, (jint) n);
    }
    fclose(f);
    jbyteArray sum = (*env)->CallObjectMethod(env, md, (*env)->GetMethodID(env, mdClass, "digest", "()[B"));
    jsize len = (*env)->GetArrayLength(env, sum);
    jbyte bytes[64];
    char hex[129];
    (*env)->GetByteArrayRegion(env, sum, 0, len, bytes);
    for (jsize i = 0; i < len; i++) sprintf(hex + 2 * i, "%02x", (unsigned char) bytes[i]);
    hex[2 * len] = 0;
    return (*env)->NewStringUTF(env, hex);
}

JNIEXPORT jint JNICALL Java_com_baidu_security_acs_AcsNative_acsInitialize(JNIEnv *env, jobject self, jstring baseDir) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_baidu_security_acs_AcsNative_acsRelease(JNIEnv *env, jobject self) {
    release_db();
}

JNIEXPORT jstring JNICALL Java_com_baidu_security_acs_AcsNative_acsVersion(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "1.0.0 stand-in");
}

/* Replaces the loaded database with the file's entries; -1 when it cannot be read. */
JNIEXPORT jint JNICALL Java_com_baidu_security_acs_AcsNative_acsUpdateDatabase(JNIEnv *env, jobject self, jstring dbPath) {
    const char *path = (*env)->GetStringUTFChars(env, dbPath, NULL);
    FILE *f = fopen(path, "r");
    (*env)->ReleaseStringUTFChars(env, dbPath, path);
    if (!f) return -1;
    release_db();
    Entry e;
    int capacity = 0;
    while (fscanf(f, "%32s %d %127s", e.md5, &e.rating, e.name) == 3) {
        if (entryCount == capacity) {
            capacity = capacity ? capacity * 2 : 16;
            entries = realloc(entries, capacity * sizeof(Entry));
        }
        entries[entryCount++] = e;
    }
    fclose(f);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_baidu_security_acs_AcsNative_acsSetMode(JNIEnv *env, jobject self, jint mode) {
    scanMode = mode;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_baidu_security_acs_AcsNative_acsSetFilter(JNIEnv *env, jobject self, jint filter) {
    scanFilter = filter;
    return 0;
}

/* The threats whose digest matches the file's MD5; an empty array for a clean file. */
JNIEXPORT jobjectArray JNICALL Java_com_baidu_security_acs_AcsNative_acsScan(JNIEnv *env, jobject self, jstring fullPath) {
    jclass threatClass = (*env)->FindClass(env, "com/baidu/security/acs/ThreatInfo");
    const char *path = (*env)->GetStringUTFChars(env, fullPath, NULL);
    jstring md5 = file_digest(env, path, "MD5");
    (*env)->ReleaseStringUTFChars(env, fullPath, path);
    const char *hex = md5 ? (*env)->GetStringUTFChars(env, md5, NULL) : "";
    int hits = 0;
    for (int i = 0; i < entryCount; i++) hits += strcmp(entries[i].md5, hex) == 0;
    jobjectArray result = (*env)->NewObjectArray(env, hits, threatClass, NULL);
    jmethodID ctor = (*env)->GetMethodID(env, threatClass, "<init>", "(Ljava/lang/String;I[I[I[I[I[I)V");
    for (int i = 0, k = 0; i < entryCount; i++) {
        if (strcmp(entries[i].md5, hex) != 0) continue;
        jintArray none = (*env)->NewIntArray(env, 0);
        jobject threat = (*env)->NewObject(env, threatClass, ctor, (*env)->NewStringUTF(env, entries[i].name),
                entries[i].rating, none, none, none, none, none);
        (*env)->SetObjectArrayElement(env, result, k++, threat);
    }
    if (md5) (*env)->ReleaseStringUTFChars(env, md5, hex);
    return result;
}

/* [md5, sha1, package name, md5 of package name, version code]; a plain file has no package. */
JNIEXPORT jobjectArray JNICALL Java_com_baidu_security_acs_AcsNative_cecGet5Keys(JNIEnv *env, jobject self, jstring filePath) {
    const char *path = (*env)->GetStringUTFChars(env, filePath, NULL);
    jstring md5 = file_digest(env, path, "MD5");
    jstring sha1 = file_digest(env, path, "SHA-1");
    (*env)->ReleaseStringUTFChars(env, filePath, path);
    if (!md5) return NULL;
    jobjectArray keys = (*env)->NewObjectArray(env, 5, (*env)->FindClass(env, "java/lang/String"), NULL);
    (*env)->SetObjectArrayElement(env, keys, 0, md5);
    (*env)->SetObjectArrayElement(env, keys, 1, sha1);
    (*env)->SetObjectArrayElement(env, keys, 2, (*env)->NewStringUTF(env, ""));
    (*env)->SetObjectArrayElement(env, keys, 3, (*env)->NewStringUTF(env, "d41d8cd98f00b204e9800998ecf8427e"));
    (*env)->SetObjectArrayElement(env, keys, 4, (*env)->NewStringUTF(env, ""));
    return keys;
}

/* Request bodies: XOR with a fixed key, so the same call reverses it. */
static jbyteArray xor_key(JNIEnv *env, jbyteArray in) {
    static const char key[] = "acs-stand-in";
    if (!in) return NULL;
    jsize len = (*env)->GetArrayLength(env, in);
    jbyte *bytes = (*env)->GetByteArrayElements(env, in, NULL);
    jbyteArray out = (*env)->NewByteArray(env, len);
    for (jsize i = 0; i < len; i++) bytes[i] ^= key[i % (sizeof key - 1)];
    (*env)->SetByteArrayRegion(env, out, 0, len, bytes);
    (*env)->ReleaseByteArrayElements(env, in, bytes, JNI_ABORT);
    return out;
}

JNIEXPORT jbyteArray JNICALL Java_com_baidu_security_acs_AcsNative_cecEncData(JNIEnv *env, jobject self, jbyteArray in) {
    return xor_key(env, in);
}

JNIEXPORT jbyteArray JNICALL Java_com_baidu_security_acs_AcsNative_cecDecData(JNIEnv *env, jobject self, jbyteArray in) {
    return xor_key(env, in);
}

/* No certificate is valid here. */
JNIEXPORT jint JNICALL Java_com_baidu_security_acs_AcsNative_cecAvpCertValid(JNIEnv *env, jobject self, jbyteArray cert) {
    return -1;
}

/* Names of the threat feature ids, per type; the database gives its threats no feature ids. */
JNIEXPORT jobjectArray JNICALL Java_com_baidu_security_acs_ThreatInfo_getDescription(JNIEnv *env, jclass cls, jint type) {
    static const char *ratings[] = {"unknown", "safe", "low risk", "risky", "malicious"};
    int n = type == 0 ? 5 : 0;
    jobjectArray names = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int i = 0; i < n; i++) (*env)->SetObjectArrayElement(env, names, i, (*env)->NewStringUTF(env, ratings[i]));
    return names;
}

/* The version of the BDE records this engine extracts. */
JNIEXPORT jint JNICALL Java_com_baidu_security_acs_AcsNative_bdeVersionCode(JNIEnv *env, jclass cls) {
    return 1;
}

/* One record a readable file, "<magic md5> <SHA-256 of the file>\n", its flag set; NULL if none could be read. */
JNIEXPORT jbyteArray JNICALL Java_com_baidu_security_acs_AcsNative_bdeExtract(JNIEnv *env, jclass cls,
        jobjectArray paths, jobjectArray md5s, jbooleanArray status) {
    jsize n = (*env)->GetArrayLength(env, paths);
    char *out = malloc(n * 100 + 1);
    size_t len = 0;
    for (jsize i = 0; i < n; i++) {
        jstring pathString = (*env)->GetObjectArrayElement(env, paths, i);
        jstring md5String = (*env)->GetObjectArrayElement(env, md5s, i);
        const char *path = (*env)->GetStringUTFChars(env, pathString, NULL);
        jstring sha256 = file_digest(env, path, "SHA-256");
        (*env)->ReleaseStringUTFChars(env, pathString, path);
        jboolean ok = sha256 != NULL && md5String != NULL;
        (*env)->SetBooleanArrayRegion(env, status, i, 1, &ok);
        if (!ok) continue;
        const char *md5 = (*env)->GetStringUTFChars(env, md5String, NULL);
        const char *feature = (*env)->GetStringUTFChars(env, sha256, NULL);
        len += snprintf(out + len, 100, "%.32s %.64s\n", md5, feature);
        (*env)->ReleaseStringUTFChars(env, sha256, feature);
        (*env)->ReleaseStringUTFChars(env, md5String, md5);
    }
    jbyteArray result = NULL;
    if (len > 0) {
        result = (*env)->NewByteArray(env, (jsize) len);
        (*env)->SetByteArrayRegion(env, result, 0, (jsize) len, (jbyte *) out);
    }
    free(out);
    return result;
}
