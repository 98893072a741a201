/*
 * Runs the lead profile screen under Robolectric against local lead servers that serve JSON
 * fixtures, and checks what it shows, what it stores and which screens and alerts it opens.
 * @Before starts a server, stores two app users and sets a conference config. start() then opens
 * the screen for a lead ID and waits for the background load through settle(). Server-side state
 * is read back with LeadRepository, and errors show up as started PopupActivity intents, told
 * apart by their title extra. Every server kept in servers is stopped in @After.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile

import LeadServer
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.astho.R
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.WebviewActivityWithSearch
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.architecture.data.leadretrieval.LeadRepository
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadquestions.LeadQuestionsActivity
import com.velnevio.mydefaultpname.conference.Config
import com.velnevio.mydefaultpname.database.DatabaseHelper
import com.velnevio.mydefaultpname.events.LeadQuestionsEvent
import com.velnevio.mydefaultpname.events.NotesEditEvent
import com.velnevio.mydefaultpname.popups.PopupActivity
import com.velnevio.mydefaultpname.reporting.ReportingData
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LeadProfileTest {

    private val app = EventScribeApplication.getInstance()
    private val servers = ArrayList<HttpServer>()

    /**
     * Writes the JSON to a temp file and serves it on port 0, so the system picks a free port; the
     * URL is built from the port the server got. The server is kept in servers so stopServers can
     * stop it.
     */
    private fun server(leads: String): String {
        val file = File.createTempFile("leads", ".json").apply { writeText(leads) }
        return LeadServer.start(0, file.toPath()).also { servers.add(it) }.let { "http://127.0.0.1:${it.address.port}/" }
    }

    @Before
    fun startServerAndStoreAttendees() {
        // A1 is a full lead with tags, answers and questions. A2 has no stars, state or tags, and
        // its only answer "Other" is not among question 1's answers. A3's lead is null. An ID the
        // fixture lacks, such as "ZZ", is unknown to the server.
        app.conference.leadServerUrl = server("""{
          "A1": {"eventId": "E", "appId": "P", "accountId": "X", "lead": {"id": "L1", "accountID": "U1", "stars": "4.5",
            "fulln": "Ada Lovelace", "pos": "Engineer", "org": "Engines Ltd", "city": "Austin", "state": "TX",
            "lin": "https://linkedin.example/in/ada", "twitter": "not a url", "web": "https://ada.example",
            "bio": "<b>Bio</b>", "notes": "Met at booth",
            "tags": [{"title": "Send brochure", "selected": true}, {"title": "Call", "selected": false}],
            "leadAnswerList": [{"questionId": 1, "answers": ["High", "Low"]}, {"questionId": 2, "answers": ["Q1"]}]},
           "questions": [{"id": 1, "title": "Budget?", "answers": [{"title": "High"}, {"title": "Low"}]},
                         {"id": 2, "title": "Timeline?", "answers": [{"title": "Q1"}]}]},
          "A2": {"lead": {"accountID": "U2", "city": "Austin", "lin": "https://linkedin.example/in/x",
            "leadAnswerList": [{"questionId": 1, "answers": ["Other"]}]},
           "questions": [{"id": 1, "title": "Budget?", "answers": [{"title": "High"}]}]},
          "A3": {"lead": null}}""")
        // U1 and U2 are the account IDs of leads A1 and A2. ribbonIDs "2, 1,9," holds a space and
        // a trailing comma, and only 1 and 2 of its IDs appear in the ribbon groups set below.
        val users = DatabaseHelper.getInstance(app).daoFor<AppUser, String>(AppUser::class.java)
        users.create(AppUser().apply { accountID = "U1"; ribbonIDs = "2, 1,9," })
        users.create(AppUser().apply { accountID = "U2"; ribbonIDs = "7" })
        // Three ribbon groups with IDs 1, 2 and 3, two lead profile menu items whose order fixes
        // which icon the tests tap, and one banner.
        app.conference.config = Gson().fromJson("""{"ribbonData": {"firstGroup": [{"id": 1}], "secondGroup": [{"id": 2}],
            "thirdGroup": [{"id": 3}]}, "leadProfileMenu": [{"id": "1", "label": "Questions", "action": "questions"},
            {"id": "2", "label": "Engage", "action": "engagement"}], "banners": [{"screen": "Home", "label": "Sponsor"}]}""", Config::class.java)
    }

    @After
    fun stopServers() = servers.forEach { it.stop(0) }

    /**
     * Waits until an empty task submitted to the app's background executor has run, then runs what
     * is due on the main looper, so that screen updates posted after server calls are in place
     * before asserting.
     */
    private fun settle() {
        EventScribeApplication.background().submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Passes the lead ID in the "LeadAccountID" extra and settles, so the lead's fetch has
     * finished before the test reads the screen.
     */
    private fun start(id: String): ActivityController<LeadProfileActivity> =
        Robolectric.buildActivity(LeadProfileActivity::class.java, Intent(app, LeadProfileActivity::class.java).putExtra("LeadAccountID", id))
            .setup().also { settle() }

    private fun View.shown() = visibility == View.VISIBLE

    @Test
    fun showsTheLeadFromTheServer() {
        val screen = start("A1").get()
        // The stored stars "4.5" are expected to show as 4.
        assertEquals(4f, screen.leadRating.rating)
        assertEquals("Ada Lovelace", screen.leadName.text.toString())
        assertEquals("Engineer", screen.leadDesignation.text.toString())
        assertEquals("Engines Ltd", screen.leadWork.text.toString())
        // City and state are joined with ", "; A2, which has no state, shows the city alone.
        assertEquals("Austin, TX", screen.leadPlace.text.toString())
        // The twitter value "not a url" is expected to leave its button hidden, while the LinkedIn
        // and web links show their buttons.
        assertEquals(listOf(true, false, true), listOf(screen.leadLinkedin, screen.leadTwitter, screen.leadPresentation).map { it.shown() })
        // The bio's HTML markup is removed from the shown text.
        assertEquals("Bio", screen.leadBiographyDetail.text.toString())
        assertEquals("Met at booth", screen.leadNotesDetail.text.toString())
        // Of U1's ribbon IDs only 1 and 2 are in a ribbon group, and two ribbons are expected.
        assertEquals(2, screen.leadBannerLinearLayout.childCount)
        // One action row is expected, and only one of the lead's two tags is selected.
        assertEquals(1, screen.leadActions.adapter!!.itemCount)
        val questions = (0 until screen.llQuestions.childCount).map { (screen.llQuestions.getChildAt(it) as TextView).text.toString() }
        // Budget? has two answers and lists them as bullets, while Timeline? has one answer and
        // shows it plain, all under a "Questions" heading.
        assertEquals(listOf("Questions", "Budget?", "\u2022 High", "\u2022 Low", "Timeline?", "Q1"), questions)

        // The config's one banner gives the banner layout one child, and opening the screen stores
        // one view report with dataId "27".
        assertEquals(1, screen.findViewById<ViewGroup>(R.id.banner_layout).childCount)
        val reports = DatabaseHelper.getInstance(app).daoFor<ReportingData, Int>(ReportingData::class.java)
        assertEquals(1, reports.queryForEq("dataId", "27").size)

        screen.leadLinkedin.performClick()
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebviewActivity::class.java.name, web.component!!.className)
        assertEquals("https://linkedin.example/in/ada", web.getStringExtra("webviewUrl"))
    }

    @Test
    fun hidesWhatTheLeadLacksAndAlertsForAnUnknownLead() {
        val screen = start("A2").get()
        // A2 has no stars, so the bar stays at 0.
        assertEquals(0f, screen.leadRating.rating)
        assertEquals("Austin", screen.leadPlace.text.toString())
        // Questions, ribbons and actions are all expected hidden for A2: its answer is not a
        // listed answer, U2's ribbon 7 is in no group, and it has no tags.
        assertEquals(false, screen.llQuestions.shown())
        assertEquals(false, screen.leadBannerLinearLayout.shown())
        assertEquals(false, screen.leadActions.shown())

        // An ID the server doesn't hold opens an "Alert" popup.
        start("ZZ")
        val alert = shadowOf(app).nextStartedActivity
        assertEquals(PopupActivity::class.java.name, alert.component!!.className)
        assertEquals("Alert", alert.getCharSequenceExtra("titleExtra"))
    }

    @Test
    fun backReturnsTheLeadId() {
        val screen = start("A1").get()
        screen.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("A1", shadowOf(screen).resultIntent.getStringExtra("LeadAccountID"))
    }

    @Test
    fun ratingIsStoredAndARejectedRatingRestoresTheBar() {
        val screen = start("A1").get()
        // Moving the bar saves the rating to the server as the whole number "3".
        screen.leadRating.rating = 3f
        settle()
        assertEquals("3", LeadRepository(app.conference).leadProfile("A1").lead!!.stars)

        // A server that doesn't hold the lead rejects the rating: the bar goes back to where the touch began.
        app.conference.leadServerUrl = server("{}")
        shadowOf(screen.leadRating).onTouchListener.onTouch(screen.leadRating, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        screen.leadRating.rating = 1f
        settle()
        assertEquals(3f, screen.leadRating.rating)
    }

    /**
     * Opens the notes dialog by posting NotesEditEvent on EventBus, types the text, saves and
     * settles. The EditText is returned so that a caller can read its error.
     */
    private fun editNotes(text: String): EditText {
        EventBus.getDefault().post(NotesEditEvent())
        val dialog = ShadowDialog.getLatestDialog()
        val edit = dialog.findViewById<EditText>(R.id.dialog_notes_edit_text)
        edit.setText(text)
        dialog.findViewById<View>(R.id.dialog_notes_save).performClick()
        settle()
        return edit
    }

    /**
     * Drains every activity started so far and counts the "Alert" popups, so each call counts only
     * what happened since the previous one.
     */
    private fun alerts() = generateSequence { shadowOf(app).nextStartedActivity }.count { it.getCharSequenceExtra("titleExtra") == "Alert" }

    @Test
    fun aReloadNeitherRepeatsNorMultipliesRatingAndNotesErrors() {
        val screen = start("A1").get()
        val live = app.conference.leadServerUrl
        // A server that is started and stopped at once leaves a URL on which nothing listens. It
        // is removed from servers because it has already been stopped.
        val down = server("{}").also { servers.removeAt(servers.size - 1).stop(0) }
        app.conference.leadServerUrl = down
        screen.leadRating.rating = 2f
        editNotes("Call back")
        // The failed rating and the failed notes save each raise one alert.
        assertEquals(2, alerts())

        app.conference.leadServerUrl = live
        // Posting LeadQuestionsEvent starts the questions screen for a result. Delivering
        // RESULT_OK reloads the profile from the live server, and the reload must not repeat the
        // earlier failures as alerts.
        EventBus.getDefault().post(LeadQuestionsEvent())
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("LeadAccountID", "A1"))
        settle()
        assertEquals(0, alerts())

        app.conference.leadServerUrl = down
        screen.leadRating.rating = 1f
        editNotes("Later")
        // After the reload, the same two failures give two alerts again, not four.
        assertEquals(2, alerts())
    }

    @Test
    fun savedNotesShowAndEmptyNotesShowTheError() {
        val screen = start("A1").get()
        editNotes("Call back")
        assertEquals("Call back", screen.leadNotesDetail.text.toString())
        assertEquals("Call back", LeadRepository(app.conference).leadProfile("A1").lead!!.notes)
        // Saving empty notes sets this error on the field, and the screen keeps showing the last
        // saved notes.
        assertEquals("Please enter notes to update", editNotes("").error.toString())
        assertEquals("Call back", screen.leadNotesDetail.text.toString())
    }

    @Test
    fun menuOpensQuestionsWhoseResultReloadsTheProfile() {
        val screen = start("A1").get()
        // Both menu items become icons; the first, "questions", starts LeadQuestionsActivity for a
        // result.
        assertEquals(2, screen.tertiaryMenuIconLayout.childCount)
        screen.tertiaryMenuIconLayout.getChildAt(0).performClick()
        val request = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(LeadQuestionsActivity::class.java.name, request.component!!.className)

        val questions = Robolectric.buildActivity(LeadQuestionsActivity::class.java, request).setup().get()
        questions.onBackPressed()
        // Notes that change on the server while the questions screen is open must appear once its
        // result reloads the profile.
        LeadRepository(app.conference).updateNotes("A1", "Updated")
        shadowOf(screen).receiveResult(request, shadowOf(questions).resultCode, shadowOf(questions).resultIntent)
        settle()
        assertEquals("Updated", screen.leadNotesDetail.text.toString())
    }

    @Test
    fun engagementOpensTheWebviewWithTheEncodedLeadAndAlertsWithoutNetwork() {
        // Tapped before any profile has loaded, then on a profile without a lead; each screen stops
        // (and leaves the event bus) before the next one starts.
        for (screen in listOf({ Robolectric.buildActivity(LeadProfileActivity::class.java).setup() }, { start("A3") })) {
            screen().apply { get().tertiaryMenuIconLayout.getChildAt(1).performClick() }.pause().stop()
        }
        // Both taps raise "Network Error", one for each screen.
        assertEquals(listOf("Network Error", "Network Error"), generateSequence { shadowOf(app).nextStartedActivity }.map { it.getCharSequenceExtra("titleExtra") }.toList())

        val screen = start("A1").get()
        screen.tertiaryMenuIconLayout.getChildAt(1).performClick()
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebviewActivityWithSearch::class.java.name, web.component!!.className)
        // The web view URL must end with "lfp=" and the Base64 of A1's lead ID, event ID, app ID
        // and account ID, joined by "|".
        assertTrue(web.getStringExtra("webviewUrl")!!.endsWith("lfp=" + Base64.encodeToString("L1|E|P|X".toByteArray(), Base64.DEFAULT)))

        // With no active network, the same tap raises "Network Error" instead of opening the web
        // view.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        screen.tertiaryMenuIconLayout.getChildAt(1).performClick()
        assertEquals("Network Error", shadowOf(app).nextStartedActivity.getCharSequenceExtra("titleExtra"))
    }
}
