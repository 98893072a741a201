/*
 * Reads the user's choices from private "userSettings" preferences on each access; banners default
 * to shown, and links default to not opening in the browser.
 */
package com.velnevio.mydefaultpname.settings

import android.content.Context

/** The user's own choices, kept on the device. */
class UserSettings(context: Context) {

    private val preferences = context.getSharedPreferences("userSettings", Context.MODE_PRIVATE)

    val showBanners: Boolean
        get() = preferences.getBoolean("showBanners", true)

    val openLinksInBrowser: Boolean
        get() = preferences.getBoolean("openLinksInBrowser", false)
}
