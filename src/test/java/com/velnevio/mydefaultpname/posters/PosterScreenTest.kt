/*
 * Shows a stored poster on PosterDisplayActivity under Robolectric and checks its fields,
 * presenter rows, settings-driven layout, close event and menu. @Before stores one poster, four
 * presenters and four schedule rows that link the presenters to the poster. start() sets a
 * conference config holding the given posterSettings JSON and opens the screen for poster "10".
 * rows() and View.text read each presenter row, and View.text gives null for a hidden text view.
 */
package com.velnevio.mydefaultpname.posters

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.velnevio.astho.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Config
import com.velnevio.mydefaultpname.database.DatabaseHelper
import com.velnevio.mydefaultpname.posters.events.PosterClosedEvent
import com.velnevio.mydefaultpname.presenters.PosterPresenterDao
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleDao
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class PosterScreenTest {

    private val app = EventScribeApplication.getInstance()
    /**
     * The schedule rows point at this poster's posterHarvesterPID "H1", and posterButtons "3,7" is
     * matched against the config's button IDs.
     */
    private val poster = PosterData().apply {
        id = "10"; appEventID = "1"; posterNumber = "12"; title = "Sea <b>Ice</b>"; posterTitle = "Sea Ice"
        blueText = "New"; posterTrack = "Climate"; room = "Hall A"; posterPresenterName = "Ada Lovelace"
        posterAbstract = "<p>Melting</p>"; date = "May 1"; startTime = "9:00"; endTime = "10:00"
        startTimeUNIX = "1"; endUNIX = "2"; posterHarvesterPID = "H1"; shareUrl = "https://posters.example/10"
        audioFile = "10.mp3"; captionsFile = "https://posters.example/10.vtt"; posterButtons = "3,7"
    }

    /**
     * The full name joins only the non-null names, so S3 gets an empty one. photoUrl is fixed, and
     * only S4 has a photo.
     */
    private fun presenter(sid: String, first: String?, last: String?, photo: String? = null) =
        PosterPresenterData().apply { harvesterId = sid; fn = first; ln = last; fulln = listOfNotNull(first, last).joinToString(" "); org = "Org $sid"; this.photo = photo; photoUrl = "file:/none/" }

    /**
     * Every schedule row links to the poster through harvestPID "H1"; the order column is a
     * string.
     */
    private fun schedule(id: String, sid: String, role: String, order: String) =
        PosterPresenterScheduleData().apply { this.id = id; harvestSID = sid; harvestPID = "H1"; this.role = role; sortOrder = order }

    @Before
    fun storePosterAndPresenters() {
        DatabaseHelper.getInstance(app).daoFor<PosterData, String>(PosterData::class.java).create(poster)
        PosterPresenterDao(app, app.conference).saveAll(listOf(
            presenter("S1", "Ada", "Lovelace"), presenter("S2", "alan", "Turing"), presenter("S3", null, null),
            presenter("S4", "Grace", "Hopper", "grace.png")))
        PosterPresenterScheduleDao(app, app.conference).saveAll(listOf(
            schedule("1", "S2", "Author", "1"), schedule("2", "S1", "Co-Author", "2"),
            schedule("3", "S3", "", "3"), schedule("4", "S4", "Chair", "4")))
    }

    /**
     * Replaces the whole config, so each screen sees only this role label, this audio base URL,
     * two buttons with IDs 3 and 9, and the given poster settings.
     */
    private fun start(settings: String = "{}"): ActivityController<PosterDisplayActivity> {
        app.conference.config = Gson().fromJson(
            """{"posterPresenterRoleLabel": "Presenting Author", "audioUrl": "https://media.example/audio/",
               "posterJson": [{"id": "3", "label": "Listen", "action": "audio"}, {"id": "9", "label": "Web", "action": "url"}],
               "eventJson": {"posterSettings": $settings}}""", Config::class.java)
        return Robolectric.buildActivity(PosterDisplayActivity::class.java,
            Intent(app, PosterDisplayActivity::class.java).putExtra("posterId", "10")).setup()
    }

    private fun rows(screen: PosterDisplayActivity) = (0 until screen.posterAuthorHolder.childCount).map { screen.posterAuthorHolder.getChildAt(it) }

    private fun View.text(id: Int) = findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }

    @Test
    fun showsTheStoredPosterWithItsPresentersInScheduleOrder() {
        val screen = start().get()
        // The title is the poster number in parentheses followed by posterTitle, not the marked-up
        // title.
        assertEquals("(12) Sea Ice", screen.title.text.toString())
        assertEquals("New", screen.blueLabelTv.text.toString())
        assertEquals(View.GONE, screen.yellowLabelTv.visibility)
        // With no settings, the track label is PosterSettings' default "Track".
        assertEquals("Track: Climate", screen.track.text.toString())
        assertEquals("Location: Hall A", screen.room.text.toString())
        assertEquals("Presenting Author", screen.primaryPresenterLabel.text.toString())
        assertTrue(shadowOf(screen.posterAbstract).lastLoadDataWithBaseURL.data.contains("<p>Melting</p>"))
        assertEquals("May 1", screen.posterDate.text.toString())
        assertEquals("9:00 - 10:00", screen.posterTime.text.toString())
        assertEquals(View.VISIBLE, screen.audio.visibility)
        assertEquals(View.GONE, screen.posterThumbnail.visibility)

        val rows = rows(screen)
        // Rows follow schedule order 1 to 4 (S2, S1, S3, S4), not the order the presenters were
        // stored in. S3's empty role and empty name leave those views hidden.
        assertEquals(listOf("Author:", "Co-Author:", null, "Chair:"), rows.map { it.text(R.id.poster_presenter_type) })
        assertEquals(listOf("alan Turing", "Ada Lovelace", null, "Grace Hopper"), rows.map { it.text(R.id.poster_presenter_name) })
        // "alan Turing" gives the capital initials "AT". S4 has a photo, so it shows the image
        // instead of initials, and S3 shows neither.
        assertEquals(listOf("AT", "AL", null, null), rows.map { it.text(R.id.thumbnail_text) })
        assertEquals(View.GONE, rows[2].findViewById<View>(R.id.poster_presenter_image).visibility)
        assertEquals(View.VISIBLE, rows[3].findViewById<View>(R.id.poster_presenter_image).visibility)
    }

    @Test
    fun settingsRuleTheAbstractDateTimeAndPresenterPlace() {
        // An embargo date far in the future hides the abstract. With hideDateTime "1", both the
        // date and the time views are expected hidden, and by default the presenters come before
        // the abstract.
        var screen = start("""{"posterEmbargoDate": "2999-01-01 00:00", "hideDateTime": "1"}""").get()
        assertEquals(View.GONE, screen.posterAbstract.visibility)
        assertEquals(View.GONE, screen.posterDate.visibility)
        assertEquals(View.GONE, screen.posterTime.visibility)
        val parent = screen.findViewById<LinearLayout>(R.id.parentLinearLayout)
        assertTrue(parent.indexOfChild(screen.posterAuthorHolder) < parent.indexOfChild(screen.posterAbstract))

        // A past embargo shows the abstract, "2" hides the time, and abstractBelowPresenterTable
        // false puts the presenters right after the abstract.
        screen = start("""{"posterEmbargoDate": "2000-01-01 00:00", "hideDateTime": "2", "abstractBelowPresenterTable": false}""").get()
        assertEquals(View.VISIBLE, screen.posterAbstract.visibility)
        assertEquals(View.GONE, screen.posterTime.visibility)
        val moved = screen.findViewById<LinearLayout>(R.id.parentLinearLayout)
        assertEquals(moved.indexOfChild(screen.posterAbstract) + 1, moved.indexOfChild(screen.posterAuthorHolder))
    }

    /**
     * Counts the PosterClosedEvent posts received while this test instance is registered on
     * EventBus.
     */
    private var closed = 0

    @Subscribe
    fun onPosterClosed(event: PosterClosedEvent) {
        closed++
    }

    @Test
    fun postsPosterClosedOnlyWhenFinishing() {
        // The instance is unregistered in finally, so a failed assertion doesn't leave it
        // subscribed for later tests.
        EventBus.getDefault().register(this)
        try {
            val controller = start()
            // Recreating the screen must not post the event; only finishing and then destroying it
            // does.
            controller.recreate()
            assertEquals(0, closed)
            controller.get().finish()
            controller.pause().stop().destroy()
            assertEquals(1, closed)
        } finally {
            EventBus.getDefault().unregister(this)
        }
    }

    @Test
    fun menuShowsTheDefinedButtonsAndRunsTheirActions() {
        val screen = start().get()
        assertEquals(View.VISIBLE, screen.secondaryMenuLayout.visibility)
        // Of posterButtons "3,7", only ID 3 is defined in the config, so one icon shows. Tapping
        // it starts the audio service with audioUrl plus audioFile and with the captions URL.
        assertEquals(1, screen.secondaryMenuIconLayout.childCount)
        screen.secondaryMenuIconLayout.getChildAt(0).performClick()
        val audio = shadowOf(app).nextStartedService
        assertEquals("https://media.example/audio/10.mp3", audio.getStringExtra("localMp3UriExtra"))
        assertEquals("https://posters.example/10.vtt", audio.getStringExtra("networkVTTUriExtra"))

        // Sharing sends the raw title and the share URL on separate lines. Once the config is
        // swapped to suppressShareUrl true, the next share sends the title alone.
        shadowOf(screen).clickMenuItem(R.id.share)
        assertEquals("Sea <b>Ice</b>\nhttps://posters.example/10", shadowOf(app).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT))
        app.conference.config = Gson().fromJson("""{"suppressShareUrl": true}""", Config::class.java)
        shadowOf(screen).clickMenuItem(R.id.share)
        assertEquals("Sea <b>Ice</b>", shadowOf(app).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun menuStaysHiddenWhenNoButtonIsDefined() {
        // JUnit makes a new test instance for each test, so changing this poster affects this test
        // only. ID 7 has no button in the config, so the menu stays hidden.
        poster.posterButtons = "7"
        DatabaseHelper.getInstance(app).daoFor<PosterData, String>(PosterData::class.java).update(poster)
        assertEquals(View.GONE, start().get().secondaryMenuLayout.visibility)
    }
}
