package com.velnevio.mydefaultpname.menu

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.velnevio.astho.R
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.images.ImageLoader
import com.velnevio.mydefaultpname.images.ImageOptions
import com.velnevio.mydefaultpname.menu.dialogs.PopupMenuBuilder

/**
 * The poster screen's secondary menu: one icon for each of the poster's button ids that the
 * conference's poster button definitions hold, in the poster's order.
 */
class MenuConfig private constructor(private val builder: MenuConfigBuilder) {

    fun show() {
        val definitions = builder.buttons.mapNotNull { id -> builder.posterJson.firstOrNull { it.id == id } }
        addIcons(builder.context!!, builder.imageLoader!!, definitions, builder.iconLayout!!, builder.popupBuilder!!)
        showMenu(builder.background!!, builder.layout!!, definitions.isNotEmpty())
    }

    class MenuConfigBuilder {
        var context: Context? = null
        var imageLoader: ImageLoader? = null
        var config: Conference? = null
        var posterJson: List<MenuDefinition> = emptyList()
        var background: ImageView? = null
        var layout: RelativeLayout? = null
        var iconLayout: LinearLayout? = null
        var popupBuilder: PopupMenuBuilder.Builder? = null
        var buttons: List<String> = emptyList()

        fun build() = MenuConfig(this)
    }

    companion object {
        /** Adds one icon (its image, or its label where it has none) per definition; a tap runs the definition's action. */
        fun addIcons(context: Context, imageLoader: ImageLoader, definitions: List<MenuDefinition>, icons: LinearLayout, actions: PopupMenuBuilder.Builder) {
            icons.removeAllViews()
            val options = ImageOptions.Builder().setCacheEnabled(true).build()
            for (definition in definitions) {
                val icon = if (definition.icon.isNullOrBlank()) {
                    TextView(context).apply { text = definition.label; setTextColor(0xFFFFFFFF.toInt()) }
                } else {
                    ImageView(context).also { imageLoader.displayImage(it, definition.icon, options) }
                }
                icon.contentDescription = definition.label
                icon.setOnClickListener { actions.build().perform(definition) }
                icons.addView(icon, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            }
        }

        /** Shows the menu on its background, or hides it when it has no icon. */
        fun showMenu(background: ImageView, layout: View, shown: Boolean) {
            layout.visibility = if (shown) View.VISIBLE else View.GONE
            if (shown) background.setImageResource(R.drawable.menu_navbar_blue)
        }
    }
}
