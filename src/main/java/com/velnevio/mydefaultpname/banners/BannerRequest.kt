package com.velnevio.mydefaultpname.banners

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.images.ImageLoader
import com.velnevio.mydefaultpname.images.ImageOptions
import com.velnevio.mydefaultpname.settings.UserSettings

/** Builds the banner the conference configures for a screen; a tap opens its link. */
class BannerRequest(
    private val layout: ViewGroup?,
    private val data: List<BannerData>,
    private val imageLoader: ImageLoader,
    private val userSettings: UserSettings
) {
    /** The banner view for [screen], or null when there is none or the user hides banners. */
    fun build(screen: String): View? {
        if (layout == null || !userSettings.showBanners) return null
        val banner = data.firstOrNull { it.screen == screen } ?: return null
        return ImageView(layout.context).apply {
            contentDescription = banner.label
            imageLoader.displayImage(this, banner.imageUrl, ImageOptions.Builder().setCacheEnabled(true).build())
            if (!banner.url.isNullOrBlank()) {
                setOnClickListener { context.startActivity(WebviewActivity.createIntent(context, banner.url!!, false, false)) }
            }
        }
    }
}

/** A sponsor banner of the settings file, for one screen. */
class BannerData {
    var screen: String = ""
    var label: String? = null
    var imageUrl: String? = null
    var url: String? = null
}
