package com.velnevio.mydefaultpname.share

/** Something the user can share: a title and, unless withheld, a link. */
interface Shareable {
    val shareTitle: String
    val shareUrl: String?
}
