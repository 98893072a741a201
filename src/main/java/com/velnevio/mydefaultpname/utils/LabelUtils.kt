package com.velnevio.mydefaultpname.utils

import android.app.Activity
import android.graphics.Color
import android.widget.TextView

object LabelUtils {

    /** Shows [text] as a coloured label; the colours are "#RRGGBB" strings. */
    @JvmStatic
    fun setLabel(activity: Activity, label: TextView, text: String, backgroundColor: String, textColor: String) {
        label.text = text
        label.setBackgroundColor(Color.parseColor(backgroundColor))
        label.setTextColor(Color.parseColor(textColor))
    }
}
