package com.velnevio.mydefaultpname.recycler

import android.view.View

/** Fills a list row's view from its item. */
interface ViewBinder {
    fun bind(item: Any?, view: View, position: Int)

    fun bound(view: View)
}
