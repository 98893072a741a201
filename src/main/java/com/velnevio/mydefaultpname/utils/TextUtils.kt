package com.velnevio.mydefaultpname.utils

object TextUtils {

    /** The text without surrounding white space; "" for null. */
    @JvmStatic
    fun clean(text: String?): String = text?.trim() ?: ""
}
