/*
 * A Glide request listener that hides an optional progress bar when a load succeeds or fails.
 */
package com.velnevio.mydefaultpname.images.progress

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Hides the progress bar, if any, once the image load ends either way. */
class ProgressImageListener @JvmOverloads constructor(private val progressBar: ProgressBar? = null) :
    RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        progressBar?.visibility = View.GONE
        // Returning false lets Glide go on to show the error placeholder or drawable on the target
        // itself.
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        progressBar?.visibility = View.GONE
        // Returning false leaves it to Glide to set the drawable into the view.
        return false
    }
}
