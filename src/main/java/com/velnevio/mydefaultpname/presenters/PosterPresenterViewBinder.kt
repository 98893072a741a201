/*
 * Shows a presenter's fulln2 text in a list row, capped at two lines. The row view must itself be
 * a TextView and the item a PresenterData, or the cast throws.
 */
package com.velnevio.mydefaultpname.presenters

import android.view.View
import android.widget.TextView
import com.velnevio.mydefaultpname.recycler.ViewBinder

class PosterPresenterViewBinder : ViewBinder {
    override fun bind(item: Any?, view: View, position: Int) {
        val presenterData = item as PresenterData
        val presenterTitleTv = view as TextView

        presenterTitleTv.text = presenterData.fulln2
        presenterTitleTv.maxLines = 2
    }

    override fun bound(view: View) {
        // Do nothing.
    }
}
