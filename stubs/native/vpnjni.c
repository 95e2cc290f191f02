/*
 * Stand-in for the native accelerator engine behind com.dalvolin.vpn.VPNJni (a device-level
 * library). It keeps what it is given (init arguments, mode, proxy on/off, support uid, int and
 * string properties) and answers from it; proxyLoop waits a short bounded time and returns.
 * Java_accelstub_AccelEngine_* let a run read back what the engine was given.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define SLOTS 256
#define VPN(ret, name) JNIEXPORT ret JNICALL Java_com_dalvolin_vpn_VPNJni_##name
#define ENGINE(ret, name) JNIEXPORT ret JNICALL Java_accelstub_AccelEngine_##name

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int ints[SLOTS];
static char *strs[SLOTS];
static char *init_args, *support_uid;
static int mode, proxy;

static char *copy(JNIEnv *env, jbyteArray a) {
	jsize n = a ? (*env)->GetArrayLength(env, a) : 0;
	char *s = malloc(n + 1);
	if (n) (*env)->GetByteArrayRegion(env, a, 0, n, (jbyte *) s);
	s[n] = 0;
	return s;
}

static void keep(char **slot, char *s) {
	pthread_mutex_lock(&lock);
	free(*slot);
	*slot = s;
	pthread_mutex_unlock(&lock);
}

static jstring text(JNIEnv *env, char **slot) {
	pthread_mutex_lock(&lock);
	jstring s = *slot ? (*env)->NewStringUTF(env, *slot) : NULL;
	pthread_mutex_unlock(&lock);
	return s;
}

VPN(jboolean, init)(JNIEnv *env, jclass c, jint port1, jint port2, jbyteArray nodes, jbyteArray key,
		jint log_level, jint network, jbyteArray extra) {
	char *t = copy(env, nodes), *k = copy(env, key), *e = copy(env, extra);
	size_t n = strlen(t) + strlen(k) + strlen(e) + 64;
	char *s = malloc(n);
	snprintf(s, n, "%d|%d|%s|%s|%d|%d|%s", port1, port2, t, k, log_level, network, e);
	free(t);
	free(k);
	free(e);
	keep(&init_args, s);
	return JNI_TRUE;
}

VPN(jboolean, setMode)(JNIEnv *env, jclass c, jint m) { mode = m; return JNI_TRUE; }

VPN(jboolean, startProxy)(JNIEnv *env, jclass c, jint m) { proxy = 1; return JNI_TRUE; }

VPN(void, stopProxy)(JNIEnv *env, jclass c) { proxy = 0; }

VPN(jint, proxyLoop)(JNIEnv *env, jclass c) {
	struct timespec wait = {0, 20 * 1000 * 1000};
	nanosleep(&wait, NULL);
	return 0;
}

VPN(jboolean, setSupportUid)(JNIEnv *env, jclass c, jbyteArray uid) {
	keep(&support_uid, copy(env, uid));
	return JNI_TRUE;
}

VPN(void, setIntValue)(JNIEnv *env, jclass c, jint id, jint value) {
	if (id >= 0 && id < SLOTS) ints[id] = value;
}

VPN(void, setStrValue)(JNIEnv *env, jclass c, jint id, jbyteArray value) {
	if (id >= 0 && id < SLOTS) keep(&strs[id], copy(env, value));
}

ENGINE(jint, intValue)(JNIEnv *env, jclass c, jint id) { return id >= 0 && id < SLOTS ? ints[id] : 0; }

ENGINE(jstring, stringValue)(JNIEnv *env, jclass c, jint id) {
	return id >= 0 && id < SLOTS ? text(env, &strs[id]) : NULL;
}

ENGINE(jstring, initArgs)(JNIEnv *env, jclass c) { return text(env, &init_args); }

ENGINE(jstring, supportUid)(JNIEnv *env, jclass c) { return text(env, &support_uid); }

ENGINE(jint, mode)(JNIEnv *env, jclass c) { return mode; }

ENGINE(jboolean, proxyStarted)(JNIEnv *env, jclass c) { return proxy ? JNI_TRUE : JNI_FALSE; }
