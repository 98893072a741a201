package com.velnevio.mydefaultpname.menu.dialogs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import com.velnevio.mydefaultpname.account.Account
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.menu.MenuDefinition
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.PosterMenuActions
import com.velnevio.mydefaultpname.share.ShareUtils
import com.velnevio.mydefaultpname.share.Shareable
import java.net.URI

/**
 * Runs a menu definition's action with the values its Builder was given. The action words are
 * those of the settings file (README): audio, share, download, url, info.
 */
class PopupMenuBuilder private constructor(private val b: Builder) {

    fun perform(definition: MenuDefinition) {
        when (definition.action) {
            "audio" -> b.actions?.audio()
            "share" -> b.shareable?.let { ShareUtils.shareItem(b.activity, it) }
            "download" -> b.account?.let { b.poster?.downloadPoster(it) }
            "url" -> open(definition.value)
            "info" -> AlertDialog.Builder(ContextThemeWrapper(b.activity, b.theme))
                .setTitle(definition.label).setMessage(definition.value)
                .setPositiveButton(android.R.string.ok, null).show()
        }
    }

    /** Opens a link; one without a scheme is taken relative to the conference's data location. */
    private fun open(url: String?) {
        if (url.isNullOrBlank()) return
        val address = URI(b.conference?.dataUrl.orEmpty()).resolve(url.trim()).toString()
        b.activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(address)))
    }

    class Builder(val activity: Activity) {
        internal var actions: PosterMenuActions? = null
        internal var poster: PosterData? = null
        internal var conference: Conference? = null
        internal var shareable: Shareable? = null
        internal var account: Account? = null
        internal var theme: Int = 0

        fun setActions(actions: PosterMenuActions) { this.actions = actions }
        fun setPoster(poster: PosterData) { this.poster = poster }
        fun setConfig(conference: Conference) { this.conference = conference }
        fun setShareable(shareable: Shareable) { this.shareable = shareable }
        fun setApplication(account: Account) { this.account = account }
        fun setTheme(theme: Int) { this.theme = theme }

        fun build() = PopupMenuBuilder(this)
    }
}
