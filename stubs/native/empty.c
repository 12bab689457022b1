/*
 * Stand-in for the device libraries the app loads but whose Java side no longer calls into them
 * (libve03, libap, libvp: com.jalreren.Main; libvoicechange: Pjsua). It only has to load.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
