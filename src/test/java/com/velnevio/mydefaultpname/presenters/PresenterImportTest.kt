/*
 * Checks that a zipped XML presenter feed ends up in the presenter and schedule DAOs, and that the
 * view binder shows it. Before the class runs, the feed is written to a temp directory and the
 * "conference.dataUrl" property is pointed at it; the property is cleared after the class. The
 * first two tests block on an empty task on the application's background executor, then read rows
 * back through the DAOs. The deletion test writes a smaller feed, points the conference at it and
 * runs the loader directly.
 */
package com.velnevio.mydefaultpname.presenters

import android.widget.TextView
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class PresenterImportTest {

    companion object {
        private val feedDir: File = Files.createTempDirectory("feed").toFile()

        /** Writes the presenter zip that the conference settings name, with one XML entry. */
        fun writeFeed(dir: File, presenters: String, schedules: String) {
            ZipOutputStream(File(dir, "posterPresenters.zip").outputStream()).use {
                it.putNextEntry(ZipEntry("presenters.xml"))
                // The presenter and schedule fragments share one presenterInformation root
                // element.
                it.write("<?xml version=\"1.0\"?><presenterInformation>$presenters$schedules</presenterInformation>".toByteArray())
            }
        }

        /**
         * The first name is padded with spaces and an unknown extra element is added, so the
         * assertion that fn is "Ada" checks that the import trims and ignores these.
         */
        fun presenter(hid: String, fn: String, ln: String) =
            "<presenterData><hid>$hid</hid><fn> $fn </fn><ln>$ln</ln><fulln2>$fn $ln, PhD</fulln2><org>Org $hid</org><extra>x</extra></presenterData>"

        fun schedule(id: String, sid: String, pid: String, role: String, order: String) =
            "<scheduleData><id>$id</id><hSID>$sid</hSID><hPID>$pid</hPID><r>$role</r><o>$order</o></scheduleData>"

        @JvmStatic
        @BeforeClass
        fun pointTheAppAtTheFeed() {
            // Three schedules are written: S1 and S2 on P1, with o values 2 and 1, and S2 alone on
            // P2.
            writeFeed(feedDir, presenter("S1", "Ada", "Lovelace") + presenter("S2", "Alan", "Turing"),
                schedule("12-34-567", "S1", "P1", "Author", "2") + schedule("8", "S2", "P1", "Co-Author", "1") +
                    schedule("9", "S2", "P2", "Author", "1"))
            System.setProperty("conference.dataUrl", feedDir.toURI().toString())
        }

        @JvmStatic
        @AfterClass
        fun clearTheFeed() {
            System.clearProperty("conference.dataUrl")
        }
    }

    private val app get() = EventScribeApplication.getInstance()

    @Test
    fun theApplicationImportsTheFeedAtStart() {
        // Waiting for this empty task lets the start-up import run first before anything is read.
        EventScribeApplication.background().submit {}.get()

        val ada = PosterPresenterDao(app, app.conference).findByHarvestSid("S1")!!
        assertEquals("Ada", ada.fn)
        assertEquals("Ada Lovelace, PhD", ada.fulln2)
        assertEquals(app.conference.clientId, ada.appClientID)

        val schedules = PosterPresenterScheduleDao(app, app.conference).findByHarvestPid("P1")
        // These lists expect id 12-34-567 to be stored as 567, and P1's rows to be sorted by o: 8
        // has o 1, so it comes before 567 with o 2.
        assertEquals(listOf("8", "567"), schedules.map { it.id })
        assertEquals(listOf("S2", "S1"), schedules.map { it.harvestSID })
        assertEquals("Co-Author", schedules[0].role)
    }

    @Test
    fun aFeedThatDropsAPresenterDeletesItButKeepsOtherConferences() {
        EventScribeApplication.background().submit {}.get()
        // This presenter is saved under a different clientId and eventId, so it must outlive the
        // reload of the current conference.
        val other = Conference().apply { clientId = "2"; eventId = "9" }
        PosterPresenterDao(app, other).saveAll(listOf(PosterPresenterData().apply { harvesterId = "O1" }))

        val dir = Files.createTempDirectory("feed2").toFile()
        writeFeed(dir, presenter("S1", "Ada", "Lovelace"), "")
        app.conference.dataUrl = dir.toURI().toString()
        PosterPresenterLoader(app.conference).load()

        val dao = PosterPresenterDao(app, app.conference)
        assertNotNull(dao.findByHarvestSid("S1"))
        // S2 is missing from the new feed, so it is expected to be gone, while O1 from the other
        // conference is still expected to be found.
        assertNull(dao.findByHarvestSid("S2"))
        assertNotNull(dao.findByHarvestSid("O1"))
    }

    @Test
    fun theBinderShowsFulln2OnTwoLines() {
        val view = TextView(app)
        PosterPresenterViewBinder().bind(PresenterData().apply { fulln2 = "Ada Lovelace, PhD" }, view, 0)
        assertEquals("Ada Lovelace, PhD", view.text.toString())
        // The binder is expected to allow two lines for fulln2.
        assertEquals(2, view.maxLines)
    }
}
