package com.velnevio.mydefaultpname.posters

import android.os.AsyncTask
import android.util.Log
import com.bumptech.glide.Glide
import com.velnevio.mydefaultpname.EventScribeApplication

/** Loads the poster's full image into the image cache in the background, so that a tap shows it at once. */
@Suppress("DEPRECATION")
class PosterLoadTask(activity: PosterDisplayActivity) : AsyncTask<Void, Void, Unit>() {

    private val context = activity.applicationContext
    private val source = activity.poster.fullImageSource(EventScribeApplication.getAccount())

    @Deprecated("AsyncTask")
    override fun doInBackground(vararg params: Void?) {
        if (source == null) return
        try {
            Glide.with(context).downloadOnly().load(source).submit().get()
        } catch (e: Exception) {
            Log.w("PosterLoadTask", "Poster image not loaded", e)
        }
    }
}
