/*
 * On each click, shows the poster's full image in a fullscreen dialog, loaded from the downloaded
 * copy if one exists and otherwise from its URL.
 */
package com.velnevio.mydefaultpname.posters

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.images.ImageLoaderFactory
import com.velnevio.mydefaultpname.images.ImageOptions

/** Opens the poster's full image over the screen; a tap on it closes it. */
class FullImageClickListener(private val activity: PosterDisplayActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // The image fills the dialog, so a tap anywhere on it dismisses it.
        val image = ImageView(activity).apply { setOnClickListener { dialog.dismiss() } }
        // Placeholder 0 means none; disk and memory caching are both on.
        ImageLoaderFactory.create(0).displayImage(
            image, activity.poster.fullImageSource(EventScribeApplication.getAccount()),
            ImageOptions.Builder().setCacheEnabled(true).build()
        )
        dialog.setContentView(image)
        dialog.show()
    }
}
