/*
 * Dispatches a menu definition's action word to the matching behaviour: poster audio, sharing,
 * downloading the poster image, opening links, showing an info dialog, or posting one of the lead
 * events on the default EventBus for the lead profile screen. The Builder holds the optional
 * collaborators, and an action whose collaborator is null does nothing. Links are resolved against
 * the conference's data URL and opened either in WebviewActivity or with an ACTION_VIEW intent.
 */
package com.velnevio.mydefaultpname.menu.dialogs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.account.Account
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.events.LeadActionsEvent
import com.velnevio.mydefaultpname.events.LeadEditEvent
import com.velnevio.mydefaultpname.events.LeadEngagementEvent
import com.velnevio.mydefaultpname.events.LeadQuestionsEvent
import com.velnevio.mydefaultpname.events.NotesEditEvent
import com.velnevio.mydefaultpname.menu.MenuDefinition
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.PosterMenuActions
import com.velnevio.mydefaultpname.share.ShareUtils
import com.velnevio.mydefaultpname.settings.UserSettings
import com.velnevio.mydefaultpname.share.Shareable
import org.greenrobot.eventbus.EventBus
import java.net.URI

/**
 * Runs a menu definition's action with the values its Builder was given. The action words are
 * those of the settings file (README): audio, share, download, url, info, facebook, twitter, and
 * notes, questions, actions, edit, engagement, which post their event for the screen.
 */
class PopupMenuBuilder private constructor(private val b: Builder) {

    fun perform(definition: MenuDefinition) {
        // Words are matched exactly and case-sensitively; an unknown action matches no branch and
        // is ignored. For example, "download" runs only when both the account and the poster were
        // set.
        when (definition.action) {
            "audio" -> b.actions?.audio()
            "share" -> b.shareable?.let { ShareUtils.shareItem(b.activity, it) }
            "download" -> b.account?.let { b.poster?.downloadPoster(it) }
            "url" -> open(definition.value)
            "info" -> AlertDialog.Builder(ContextThemeWrapper(b.activity, b.theme))
                .setTitle(definition.label).setMessage(definition.value)
                .setPositiveButton(android.R.string.ok, null).show()
            "facebook" -> open(b.facebookUrl)
            "twitter" -> open(b.twitterUrl)
            "notes" -> EventBus.getDefault().post(NotesEditEvent())
            "questions" -> EventBus.getDefault().post(LeadQuestionsEvent())
            "actions" -> EventBus.getDefault().post(LeadActionsEvent())
            "edit" -> EventBus.getDefault().post(LeadEditEvent())
            "engagement" -> EventBus.getDefault().post(LeadEngagementEvent())
        }
    }

    /**
     * Opens a link in the app's web view, or the browser where the user's settings say so; one
     * without a scheme is taken relative to the conference's data location.
     */
    private fun open(url: String?) {
        // A null, empty or blank value opens nothing.
        if (url.isNullOrBlank()) return
        // URI.resolve keeps an absolute link as it is and resolves a relative one, such as
        // "agenda.html", against the data URL's directory. A link that isn't a valid URI makes
        // resolve throw IllegalArgumentException.
        val address = URI(b.conference?.dataUrl.orEmpty()).resolve(url.trim()).toString()
        // An explicitly set context takes precedence over the builder's activity.
        val starter = b.context ?: b.activity
        val intent = if (b.userSettings?.openLinksInBrowser == true) Intent(Intent.ACTION_VIEW, Uri.parse(address))
            else WebviewActivity.createIntent(starter, address, false, false)
        // Android throws when an activity is started from a context that is not an Activity
        // without FLAG_ACTIVITY_NEW_TASK.
        if (starter !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        starter.startActivity(intent)
    }

    /**
     * The activity is required; everything else is optional and stays null, or 0 for the theme,
     * when not set.
     */
    class Builder(val activity: Activity) {
        internal var actions: PosterMenuActions? = null
        internal var poster: PosterData? = null
        internal var conference: Conference? = null
        internal var shareable: Shareable? = null
        internal var account: Account? = null
        internal var theme: Int = 0
        internal var context: Context? = null
        internal var userSettings: UserSettings? = null
        internal var facebookUrl: String? = null
        internal var twitterUrl: String? = null

        fun setActions(actions: PosterMenuActions) { this.actions = actions }
        fun setPoster(poster: PosterData) { this.poster = poster }
        /**
         * setConfig and setAppInfo both set the same conference field, so whichever is called last
         * wins.
         */
        fun setConfig(conference: Conference) { this.conference = conference }
        fun setShareable(shareable: Shareable) { this.shareable = shareable }
        fun setApplication(account: Account) { this.account = account }
        fun setTheme(theme: Int) { this.theme = theme }
        fun setAppInfo(appInfo: Conference) { conference = appInfo }
        fun setContext(context: Context) { this.context = context }
        fun setUserSettings(userSettings: UserSettings) { this.userSettings = userSettings }
        fun setFacebookUrl(url: String?) { facebookUrl = url }
        fun setTwitterUrl(url: String?) { twitterUrl = url }

        fun build() = PopupMenuBuilder(this)
    }
}
