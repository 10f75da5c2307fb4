/*
 * Stand-in for the Xamarin.Android runtime's native library, which can't be had here. bind registers,
 * for a peer's native method, a trampoline chosen by the shape of its JNI signature; each trampoline
 * boxes its arguments, calls mono.android.Runtime.dispatch and unboxes the result.
 */
#include <jni.h>
#include <stdarg.h>
#include <string.h>

static jclass runtime, object, integer, boolean;
static jmethodID dispatch, valueOf, intValue, booleanValue;

/* Calls dispatch with the peer and n arguments, already boxed. */
static jobject call(JNIEnv *env, jobject self, int n, ...) {
	jobjectArray args = (*env)->NewObjectArray(env, n, object, NULL);
	va_list list;
	va_start(list, n);
	for (int i = 0; i < n; i++) {
		(*env)->SetObjectArrayElement(env, args, i, va_arg(list, jobject));
	}
	va_end(list);
	return (*env)->CallStaticObjectMethod(env, runtime, dispatch, self, args);
}

static jobject box(JNIEnv *env, jint value) {
	return (*env)->CallStaticObjectMethod(env, integer, valueOf, value);
}

static void v_(JNIEnv *env, jobject self) {
	call(env, self, 0);
}

static jint i_(JNIEnv *env, jobject self) {
	jobject result = call(env, self, 0);
	return result ? (*env)->CallIntMethod(env, result, intValue) : 0;
}

static void v_l(JNIEnv *env, jobject self, jobject a) {
	call(env, self, 1, a);
}

static jboolean z_l(JNIEnv *env, jobject self, jobject a) {
	jobject result = call(env, self, 1, a);
	return result ? (*env)->CallBooleanMethod(env, result, booleanValue) : JNI_FALSE;
}

static jobject l_i(JNIEnv *env, jobject self, jint a) {
	return call(env, self, 1, box(env, a));
}

static void v_li(JNIEnv *env, jobject self, jobject a, jint b) {
	call(env, self, 2, a, box(env, b));
}

static void v_liii(JNIEnv *env, jobject self, jobject a, jint b, jint c, jint d) {
	call(env, self, 4, a, box(env, b), box(env, c), box(env, d));
}

static jobject l_lll(JNIEnv *env, jobject self, jobject a, jobject b, jobject c) {
	return call(env, self, 3, a, b, c);
}

/* Each shape is the signature with every reference type written as L. */
static const struct {
	const char *shape;
	void *trampoline;
} shapes[] = {
	{"()V", v_}, {"()I", i_}, {"(L)V", v_l}, {"(L)Z", z_l}, {"(I)L", l_i},
	{"(LI)V", v_li}, {"(LIII)V", v_liii}, {"(LLL)L", l_lll},
};

JNIEXPORT void JNICALL Java_mono_android_Runtime_bind(JNIEnv *env, jclass cls, jclass nativeClass, jstring name,
		jstring signature) {
	if (!runtime) {
		runtime = (*env)->NewGlobalRef(env, cls);
		dispatch = (*env)->GetStaticMethodID(env, cls, "dispatch",
				"(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;");
		object = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/Object"));
		integer = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/Integer"));
		boolean = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/Boolean"));
		valueOf = (*env)->GetStaticMethodID(env, integer, "valueOf", "(I)Ljava/lang/Integer;");
		intValue = (*env)->GetMethodID(env, integer, "intValue", "()I");
		booleanValue = (*env)->GetMethodID(env, boolean, "booleanValue", "()Z");
	}
	const char *sig = (*env)->GetStringUTFChars(env, signature, NULL);
	char shape[64];
	size_t n = 0;
	for (const char *c = sig; *c && n < sizeof shape - 1; c++) {
		shape[n++] = *c;
		if (*c == 'L') {
			c = strchr(c, ';');
		}
	}
	shape[n] = 0;
	const char *method = (*env)->GetStringUTFChars(env, name, NULL);
	for (size_t i = 0; i < sizeof shapes / sizeof shapes[0]; i++) {
		if (!strcmp(shape, shapes[i].shape)) {
			JNINativeMethod binding = {(char *) method, (char *) sig, shapes[i].trampoline};
			(*env)->RegisterNatives(env, nativeClass, &binding, 1);
		}
	}
	(*env)->ReleaseStringUTFChars(env, name, method);
	(*env)->ReleaseStringUTFChars(env, signature, sig);
}
