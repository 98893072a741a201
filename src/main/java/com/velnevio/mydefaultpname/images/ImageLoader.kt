/*
 * Wraps one Glide request per call, turning ImageOptions into Glide's disk and memory cache
 * settings and circle crop, and adding the loader's placeholder and an optional listener.
 */
package com.velnevio.mydefaultpname.images

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener

/** Loads images into views through Glide, showing [placeholder] (a drawable id, 0: none) meanwhile. */
class ImageLoader(private val placeholder: Int) {

    fun display(view: ImageView, url: String?, options: ImageOptions, listener: RequestListener<Drawable>?) {
        // With disk caching on, Glide picks its own strategy; with it off, nothing is stored. The
        // memory cache is skipped when cacheInMemory is false.
        var request = Glide.with(view).load(url)
            .diskCacheStrategy(if (options.cacheOnDisc) DiskCacheStrategy.AUTOMATIC else DiskCacheStrategy.NONE)
            .skipMemoryCache(!options.cacheInMemory)
        if (options.round) request = request.circleCrop()
        if (placeholder != 0) request = request.placeholder(placeholder)
        request.listener(listener).into(view)
    }

    fun displayImage(view: ImageView, url: String?, options: ImageOptions) = display(view, url, options, null)
}
