package com.velnevio.mydefaultpname.posters

/** What the poster menu's buttons do on the poster screen. */
class PosterMenuActions(private val activity: PosterDisplayActivity) {

    /** Plays the poster's audio with its captions. */
    fun audio() = PosterDisplayActivity.startAudioService(activity)
}
