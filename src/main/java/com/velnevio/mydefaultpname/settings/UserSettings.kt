package com.velnevio.mydefaultpname.settings

import android.content.Context

/** The user's own choices, kept on the device. */
class UserSettings(context: Context) {

    private val preferences = context.getSharedPreferences("userSettings", Context.MODE_PRIVATE)

    var showBanners: Boolean
        get() = preferences.getBoolean("showBanners", true)
        set(value) = preferences.edit().putBoolean("showBanners", value).apply()

    var openLinksInBrowser: Boolean
        get() = preferences.getBoolean("openLinksInBrowser", false)
        set(value) = preferences.edit().putBoolean("openLinksInBrowser", value).apply()
}
