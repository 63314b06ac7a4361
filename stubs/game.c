/* Stand-in for the native library "game", the engine's and the game's C++ half: prints each call from Dream. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_valsavo_cat_Dream_callBackForBuy(JNIEnv *env, jclass cls, jint id, jint result) {
	fprintf(stderr, "game: callBackForBuy(%d, %d)\n", (int) id, (int) result);
	fflush(stderr);
}

JNIEXPORT void JNICALL Java_com_valsavo_cat_Dream_nativePaySuccess(JNIEnv *env, jclass cls, jint tag) {
	fprintf(stderr, "game: nativePaySuccess(%d)\n", (int) tag);
	fflush(stderr);
}
