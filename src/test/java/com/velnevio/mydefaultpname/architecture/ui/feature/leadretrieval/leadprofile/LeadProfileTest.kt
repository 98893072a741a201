package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile

import LeadServer
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.conference.Config
import com.velnevio.mydefaultpname.database.DatabaseHelper
import com.velnevio.mydefaultpname.popups.PopupActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

@RunWith(RobolectricTestRunner::class)
open class LeadProfileTest {

    protected val app = EventScribeApplication.getInstance()
    protected val servers = ArrayList<HttpServer>()

    protected fun server(leads: String): String {
        val file = File.createTempFile("leads", ".json").apply { writeText(leads) }
        return LeadServer.start(0, file.toPath()).also { servers.add(it) }.let { "http://127.0.0.1:${it.address.port}/" }
    }

    @Before
    fun startServerAndStoreAttendees() {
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
           "questions": [{"id": 1, "title": "Budget?", "answers": [{"title": "High"}]}]}}""")
        val users = DatabaseHelper.getInstance(app).daoFor<AppUser, String>(AppUser::class.java)
        users.create(AppUser().apply { accountID = "U1"; ribbonIDs = "2,1,9" })
        users.create(AppUser().apply { accountID = "U2"; ribbonIDs = "7" })
        app.conference.config = Gson().fromJson("""{"ribbonData": {"firstGroup": [{"id": 1}], "secondGroup": [{"id": 2}],
            "thirdGroup": [{"id": 3}]}, "leadProfileMenu": [{"id": "1", "label": "Questions", "action": "questions"},
            {"id": "2", "label": "Engage", "action": "engagement"}], "banners": [{"screen": "Home", "label": "Sponsor"}]}""", Config::class.java)
    }

    @After
    fun stopServers() = servers.forEach { it.stop(0) }

    protected fun settle() {
        EventScribeApplication.background().submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    protected fun start(id: String): ActivityController<LeadProfileActivity> =
        Robolectric.buildActivity(LeadProfileActivity::class.java, Intent(app, LeadProfileActivity::class.java).putExtra("LeadAccountID", id))
            .setup().also { settle() }

    private fun View.shown() = visibility == View.VISIBLE

    @Test
    fun showsTheLeadFromTheServer() {
        val screen = start("A1").get()
        assertEquals(4f, screen.leadRating.rating)
        assertEquals("Ada Lovelace", screen.leadName.text.toString())
        assertEquals("Engineer", screen.leadDesignation.text.toString())
        assertEquals("Engines Ltd", screen.leadWork.text.toString())
        assertEquals("Austin, TX", screen.leadPlace.text.toString())
        assertEquals(listOf(true, false, true), listOf(screen.leadLinkedin, screen.leadTwitter, screen.leadPresentation).map { it.shown() })
        assertEquals("Bio", screen.leadBiographyDetail.text.toString())
        assertEquals("Met at booth", screen.leadNotesDetail.text.toString())
        assertEquals(2, screen.leadBannerLinearLayout.childCount)
        assertEquals(1, screen.leadActions.adapter!!.itemCount)
        val questions = (0 until screen.llQuestions.childCount).map { (screen.llQuestions.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("Questions", "Budget?", "\u2022 High", "\u2022 Low", "Timeline?", "Q1"), questions)

        screen.leadLinkedin.performClick()
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebviewActivity::class.java.name, web.component!!.className)
        assertEquals("https://linkedin.example/in/ada", web.getStringExtra("webviewUrl"))
    }

    @Test
    fun hidesWhatTheLeadLacksAndAlertsForAnUnknownLead() {
        val screen = start("A2").get()
        assertEquals(0f, screen.leadRating.rating)
        assertEquals("Austin", screen.leadPlace.text.toString())
        assertEquals(false, screen.llQuestions.shown())
        assertEquals(false, screen.leadBannerLinearLayout.shown())
        assertEquals(false, screen.leadActions.shown())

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
}
