/*
 * Rebuilds a GridLayout from a JSON badge list. setBadges stores the string and returns the
 * renderer for chaining, and render parses it with Gson and adds one view per badge.
 */
package com.velnevio.mydefaultpname.badges

import android.app.Activity
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.velnevio.mydefaultpname.images.ImageLoader
import com.velnevio.mydefaultpname.images.ImageOptions

/** Shows a poster's badges in a grid: each badge's image, or its label where it has none. */
class BadgeRenderer(
    private val activity: Activity,
    private val gson: Gson,
    private val grid: GridLayout,
    private val imageLoader: ImageLoader
) {
    private var badges: String? = null

    /** [badges]: JSON list of {"label", "imageUrl"}. */
    fun setBadges(badges: String?) = apply { this.badges = badges }

    fun render() {
        // Cleared first so that rendering again replaces the badges rather than repeating them.
        grid.removeAllViews()
        val options = ImageOptions.Builder().setCacheEnabled(true).build()
        // A null string makes Gson return null, which orEmpty turns into no badges; malformed JSON
        // throws.
        for (badge in gson.fromJson(badges, Array<Badge>::class.java).orEmpty()) {
            val view = if (badge.imageUrl.isNullOrBlank()) {
                TextView(activity).apply { text = badge.label }
            } else {
                ImageView(activity).also { imageLoader.displayImage(it, badge.imageUrl, options) }
            }
            view.contentDescription = badge.label
            grid.addView(view)
        }
    }

    class Badge {
        var label: String? = null
        var imageUrl: String? = null
    }
}
