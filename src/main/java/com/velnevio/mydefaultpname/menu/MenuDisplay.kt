/*
 * Draws a row of menu icons from a given list of definitions, reusing MenuConfig's icon and
 * visibility helpers. The builder collects the views and helpers, and display reads them when it
 * is called, so the activity, image loader, popup builder and all three views must be set first.
 */
package com.velnevio.mydefaultpname.menu

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.images.ImageLoader
import com.velnevio.mydefaultpname.menu.dialogs.PopupMenuBuilder

/** A screen's tertiary menu: one icon per menu definition, shown as the poster menu is. */
class MenuDisplay private constructor(private val builder: MenuConfigBuilder) {

    /**
     * Any of those left unset makes the !! throw NullPointerException. An empty definition list
     * clears the icons and hides the menu layout.
     */
    fun display() {
        MenuConfig.addIcons(builder.activity!!, builder.imageLoader!!, builder.definitions, builder.iconLayout!!, builder.popupMenuBuilder!!)
        MenuConfig.showMenu(builder.backgroundView!!, builder.menuLayout!!, builder.definitions.isNotEmpty())
    }

    /**
     * The setters return Unit, so calls can't be chained. MenuDisplay keeps this builder itself,
     * so setter calls made after build still change what display uses.
     */
    class MenuConfigBuilder {
        internal var activity: Activity? = null
        internal var imageLoader: ImageLoader? = null
        internal var appInfo: Conference? = null
        internal var definitions: List<MenuDefinition> = emptyList()
        internal var backgroundView: ImageView? = null
        internal var menuLayout: RelativeLayout? = null
        internal var iconLayout: LinearLayout? = null
        internal var popupMenuBuilder: PopupMenuBuilder.Builder? = null

        fun setActivity(activity: Activity) { this.activity = activity }
        fun setImageLoader(imageLoader: ImageLoader) { this.imageLoader = imageLoader }
        fun setAppInfo(appInfo: Conference) { this.appInfo = appInfo }
        fun setMenuDefinitions(definitions: List<MenuDefinition>) { this.definitions = definitions }
        fun setBackgroundView(view: ImageView) { backgroundView = view }
        fun setMenuLayout(layout: RelativeLayout) { menuLayout = layout }
        fun setIconLayout(layout: LinearLayout) { iconLayout = layout }
        fun setPopupMenuBuilder(builder: PopupMenuBuilder.Builder) { popupMenuBuilder = builder }

        fun build() = MenuDisplay(this)
    }
}
