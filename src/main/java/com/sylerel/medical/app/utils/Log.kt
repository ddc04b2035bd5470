package com.sylerel.medical.app.utils

/**
 * The app's logging, handed on to android.util.Log. The lambda forms build their message only
 * when called.
 */
object Log {
    @JvmStatic
    fun d(tag: String, msg: String) {
        android.util.Log.d(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        android.util.Log.e(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, throwable: Throwable, msg: () -> String) {
        android.util.Log.e(tag, msg(), throwable)
    }

    @JvmStatic
    fun w(tag: String, msg: () -> String) {
        android.util.Log.w(tag, msg())
    }
}
