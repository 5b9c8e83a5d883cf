/*
 * Stand-in for the game's native engine, libgame.so. It implements every native method that the
 * Java side declares and computes nothing: each call is written, with its arguments, to the Java
 * record libgame.EngineCalls as "method(arg,arg,...)".
 * Argument kinds: s String, i int, f float, z boolean, o any other object (its String.valueOf).
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

static void append(char *buf, size_t size, const char *text)
{
	size_t used = strlen(buf);
	if (used + 1 < size)
		snprintf(buf + used, size - used, "%s", text);
}

static void append_object(JNIEnv *env, char *buf, size_t size, jobject value)
{
	jclass string_class = (*env)->FindClass(env, "java/lang/String");
	jstring text = value;
	if (value != NULL && !(*env)->IsInstanceOf(env, value, string_class)) {
		jmethodID value_of = (*env)->GetStaticMethodID(env, string_class, "valueOf",
				"(Ljava/lang/Object;)Ljava/lang/String;");
		text = (*env)->CallStaticObjectMethod(env, string_class, value_of, value);
	}
	if (text == NULL) {
		append(buf, size, "null");
		return;
	}
	const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
	append(buf, size, chars);
	(*env)->ReleaseStringUTFChars(env, text, chars);
}

static void record(JNIEnv *env, const char *method, const char *kinds, ...)
{
	char buf[8192];
	char number[64];
	va_list args;
	buf[0] = '\0';
	append(buf, sizeof buf, method);
	append(buf, sizeof buf, "(");
	va_start(args, kinds);
	for (const char *k = kinds; *k; k++) {
		if (k != kinds)
			append(buf, sizeof buf, ",");
		switch (*k) {
		case 'i':
			snprintf(number, sizeof number, "%d", va_arg(args, jint));
			append(buf, sizeof buf, number);
			break;
		case 'f':
			snprintf(number, sizeof number, "%g", va_arg(args, double));
			append(buf, sizeof buf, number);
			break;
		case 'z':
			append(buf, sizeof buf, va_arg(args, int) ? "true" : "false");
			break;
		default:
			append_object(env, buf, sizeof buf, va_arg(args, jobject));
		}
	}
	va_end(args);
	append(buf, sizeof buf, ")");
	jclass calls = (*env)->FindClass(env, "libgame/EngineCalls");
	if (calls == NULL)
		return;
	jmethodID add = (*env)->GetStaticMethodID(env, calls, "record", "(Ljava/lang/String;)V");
	(*env)->CallStaticVoidMethod(env, calls, add, (*env)->NewStringUTF(env, buf));
}

#define JNI(cls, name) JNIEXPORT void JNICALL Java_##cls##_##name

/* com.solletor.cloud.Engine */
JNI(com_solletor_cloud_Engine, nativeInit)(JNIEnv *e, jobject t, jstring a, jstring b, jstring c)
{ record(e, "nativeInit", "sss", a, b, c); }
JNI(com_solletor_cloud_Engine, nativeInitSound)(JNIEnv *e, jobject t, jobject ctx)
{ record(e, "nativeInitSound", "o", ctx); }
JNI(com_solletor_cloud_Engine, nativeInitScript)(JNIEnv *e, jobject t, jstring a, jstring b)
{ record(e, "nativeInitScript", "ss", a, b); }
JNI(com_solletor_cloud_Engine, nativeInitResPath)(JNIEnv *e, jobject t, jstring a)
{ record(e, "nativeInitResPath", "s", a); }
JNI(com_solletor_cloud_Engine, nativeAddAssetFile)(JNIEnv *e, jobject t, jstring a)
{ record(e, "nativeAddAssetFile", "s", a); }
JNI(com_solletor_cloud_Engine, nativeOnStart)(JNIEnv *e, jobject t)
{ record(e, "nativeOnStart", ""); }
JNI(com_solletor_cloud_Engine, nativeOnStop)(JNIEnv *e, jobject t)
{ record(e, "nativeOnStop", ""); }
JNI(com_solletor_cloud_Engine, nativePhotoResule)(JNIEnv *e, jobject t, jobject success)
{ record(e, "nativePhotoResule", "o", success); }
JNI(com_solletor_cloud_Engine, nativeSetAssetSize)(JNIEnv *e, jobject t, jint a)
{ record(e, "nativeSetAssetSize", "i", a); }

/* com.solletor.cloud.TXMsdkJPManager */
JNI(com_solletor_cloud_TXMsdkJPManager, nativeOnLoginNotifyResponse)(JNIEnv *e, jobject t, jstring a)
{ record(e, "nativeOnLoginNotifyResponse", "s", a); }
JNI(com_solletor_cloud_TXMsdkJPManager, nativeOnShareNotifyResponse)(JNIEnv *e, jobject t, jstring a)
{ record(e, "nativeOnShareNotifyResponse", "s", a); }
JNI(com_solletor_cloud_TXMsdkJPManager, nativeOnWakeupNotifyResponse)(JNIEnv *e, jobject t, jstring a)
{ record(e, "nativeOnWakeupNotifyResponse", "s", a); }
JNI(com_solletor_cloud_TXMsdkJPManager, nativeOnRelationNotifyResponse)(JNIEnv *e, jobject t, jstring a)
{ record(e, "nativeOnRelationNotifyResponse", "s", a); }
JNI(com_solletor_cloud_TXMsdkJPManager, nativeOnUnipayNeedLogin)(JNIEnv *e, jobject t)
{ record(e, "nativeOnUnipayNeedLogin", ""); }
JNI(com_solletor_cloud_TXMsdkJPManager, nativeOnUnipayCallBack)(JNIEnv *e, jobject t, jstring a)
{ record(e, "nativeOnUnipayCallBack", "s", a); }
JNI(com_solletor_cloud_TXMsdkJPManager, nativeOnSendSaveDataToServer)(JNIEnv *e, jobject t, jstring a)
{ record(e, "nativeOnSendSaveDataToServer", "s", a); }

/* com.solletor.cloud.WebViewManager */
JNI(com_solletor_cloud_WebViewManager, nativeOnPageFinished)(JNIEnv *e, jobject t, jint id, jstring url)
{ record(e, "nativeOnPageFinished", "is", id, url); }
JNI(com_solletor_cloud_WebViewManager, nativeOnScaleChange)(JNIEnv *e, jobject t, jint id, jfloat a, jfloat b)
{ record(e, "nativeOnScaleChange", "iff", id, (double) a, (double) b); }
JNI(com_solletor_cloud_WebViewManager, nativeOnPageStart)(JNIEnv *e, jobject t, jint id, jstring url)
{ record(e, "nativeOnPageStart", "is", id, url); }
JNI(com_solletor_cloud_WebViewManager, nativeOnReceivedError)(JNIEnv *e, jobject t, jint id, jint code, jstring d, jstring url)
{ record(e, "nativeOnReceivedError", "iiss", id, code, d, url); }

/* com.solletor.cloud.WeiXi and WeiBoManager */
JNI(com_solletor_cloud_WeiXi, nativeOnResponse)(JNIEnv *e, jobject t, jint code, jstring s, jstring tr)
{ record(e, "WeiXi.nativeOnResponse", "iss", code, s, tr); }
JNI(com_solletor_cloud_WeiBoManager, nativeOnResponse)(JNIEnv *e, jobject t, jint code, jstring s, jstring tr, jstring pkg)
{ record(e, "WeiBoManager.nativeOnResponse", "isss", code, s, tr, pkg); }

/* com.solletor.cloud.WeiBo.AuthListener */
JNI(com_solletor_cloud_WeiBo_AuthListener, native_1complete)(JNIEnv *e, jobject t, jboolean ok, jstring m, jstring token, jint expire)
{ record(e, "native_complete", "zssi", (int) ok, m, token, expire); }
JNI(com_solletor_cloud_WeiBo_AuthListener, native_1error)(JNIEnv *e, jobject t, jstring m)
{ record(e, "native_error", "s", m); }
JNI(com_solletor_cloud_WeiBo_AuthListener, native_1exception)(JNIEnv *e, jobject t, jstring m)
{ record(e, "native_exception", "s", m); }
JNI(com_solletor_cloud_WeiBo_AuthListener, native_1cancel)(JNIEnv *e, jobject t)
{ record(e, "native_cancel", ""); }

/* com.solletor.cloud.SdkManager */
JNI(com_solletor_cloud_SdkManager, nativeLoginresponse)(JNIEnv *e, jobject t, jint code, jstring a, jstring b, jstring c, jstring d, jstring f, jstring g)
{ record(e, "nativeLoginresponse", "issssss", code, a, b, c, d, f, g); }
JNI(com_solletor_cloud_SdkManager, nativePayResponse)(JNIEnv *e, jobject t, jint code, jstring serial, jint amount)
{ record(e, "nativePayResponse", "isi", code, serial, amount); }
JNI(com_solletor_cloud_SdkManager, nativeLogoutResponse)(JNIEnv *e, jobject t)
{ record(e, "nativeLogoutResponse", ""); }
