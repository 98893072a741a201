package com.velnevio.mydefaultpname.style.typeface

import android.graphics.Typeface
import com.velnevio.mydefaultpname.conference.Conference

object TypefaceFactory {

    /** The conference's font for the screen with the given number. */
    @JvmStatic
    fun createTypeface(screen: Int, conference: Conference): Typeface =
        Typeface.create(conference.config.fontFamily, Typeface.NORMAL)
}
