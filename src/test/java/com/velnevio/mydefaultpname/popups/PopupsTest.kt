/*
 * Checks the text layout and OK button of PopupActivity and the colours and timed close of
 * IosToastActivity under Robolectric, where the test moves the main looper's clock by hand.
 */
package com.velnevio.mydefaultpname.popups

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PopupsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun popupShowsTheMessageAsTitleOrUnderTheTitleAndOkCloses() {
        // With no title, the message becomes the title with its HTML removed, and the message view
        // is sized to zero.
        val plain = Robolectric.buildActivity(PopupActivity::class.java, PopupActivity.createIntent(context, "<b>Saved</b>")).setup().get()
        assertEquals("Saved", plain.titleView.text.toString())
        assertEquals(0, plain.messageView.layoutParams.height)
        assertEquals(0, plain.messageView.layoutParams.width)

        // With a "titleExtra", the message shows under the title with its markup removed, and OK
        // finishes the popup.
        val intent = PopupActivity.createIntent(context, "Body <i>text</i>").putExtra("titleExtra", "Title" as CharSequence)
        val titled = Robolectric.buildActivity(PopupActivity::class.java, intent).setup().get()
        assertEquals("Title", titled.titleView.text.toString())
        assertEquals("Body text", titled.messageView.text.toString())
        assertFalse(titled.isFinishing)
        titled.ok.performClick()
        assertTrue(titled.isFinishing)
    }

    @Test
    fun toastShowsColoursAndFinishesAfterTheRestOfItsDurationWhenRecreated() {
        // Message, background and text colours as "#RRGGBB" strings, and a 2500 ms duration.
        val intent = Intent(context, IosToastActivity::class.java)
            .putExtra("messageExtra", "Hello" as CharSequence)
            .putExtra("bgExtra", "#102030").putExtra("fgExtra", "#FFFFFF")
            .putExtra("durationExtra", 2500L)
        // The time is taken before setup, so the expected finish is 2500 ms after the toast
        // appeared.
        val shown = SystemClock.uptimeMillis()
        val toast = Robolectric.buildActivity(IosToastActivity::class.java, intent).setup().get()
        assertEquals("Hello", toast.messageView.text.toString())
        assertEquals(Color.WHITE, toast.messageView.currentTextColor)
        // The background keeps #102030 but at alpha 204 out of 255.
        assertEquals(Color.argb(204, 0x10, 0x20, 0x30), toast.toastBg.cardBackgroundColor.defaultColor)
        assertFinishesAt(toast, shown + 2500)

        // Recreated after 900 ms on screen: only the remaining 1600 ms are waited.
        val recreatedAt = SystemClock.uptimeMillis()
        // The saved "timeElapsed" of 900 is the time the toast counts as already shown.
        val recreated = Robolectric.buildActivity(IosToastActivity::class.java, intent)
            .setup(Bundle().apply { putLong("timeElapsed", 900) }).get()
        assertFinishesAt(recreated, recreatedAt + 1600)
    }

    /**
     * Moves the main looper's clock to one millisecond before time and expects the activity to be
     * still open, then moves it one more millisecond and expects it to be finishing, which pins
     * the close to exactly time.
     */
    private fun assertFinishesAt(activity: android.app.Activity, time: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(time - 1 - SystemClock.uptimeMillis()))
        assertFalse(activity.isFinishing)
        looper.idleFor(Duration.ofMillis(1))
        assertTrue(activity.isFinishing)
    }
}
