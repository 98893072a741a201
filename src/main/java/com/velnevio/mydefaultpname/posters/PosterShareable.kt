package com.velnevio.mydefaultpname.posters

import com.velnevio.mydefaultpname.share.Shareable

/** Shares a poster's title and, unless the event withholds it, its link. */
class PosterShareable(poster: PosterData, suppressShareUrl: Boolean) : Shareable {
    override val shareTitle: String = poster.title ?: poster.posterTitle.orEmpty()
    override val shareUrl: String? = if (suppressShareUrl) null else poster.shareUrl
}
