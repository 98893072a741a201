package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile

import androidx.recyclerview.widget.GridLayoutManager
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.actions.ActionsAdapter

/** Of a row's 100 spans, a short action takes half and a long one (over 20 letters) the whole row. */
class ActionsSpanSizeLookup(private val adapter: ActionsAdapter) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int) = if (adapter.actions[position].title.orEmpty().length > 20) 100 else 50
}
