/*
 * Gives a throwable's message, or its toString when the message is null.
 */
package com.sylerel.medical.app.utils

object ExceptionUtils {
    @JvmStatic
    fun getMessage(e: Throwable): String = e.message ?: e.toString()
}
