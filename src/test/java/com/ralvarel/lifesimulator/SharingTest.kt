/*
 * Checks the intents that the share buttons start: the HUD share, the photo-app button with and
 * without that app installed, and the Share button on a past life's summary. Each check taps a
 * view, then reads the next started activity from Robolectric's application shadow. It checks the
 * action, the text, and that the attached image file decodes.
 */
package com.ralvarel.lifesimulator

import Managers.GameStateManager
import Utils.Constants
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SharingTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Share texts end with a newline, then the game link with the package name appended.
     */
    private val link get() = "\n" + Constants.App.shareGameLink + app.packageName

    /**
     * Taps a HUD button and returns the intent it launched, taking it off the started-activities
     * queue so the next call sees only its own.
     */
    private fun GameDriver.hud(id: Int): Intent {
        tap(activity.findViewById<View>(id)!!)
        return shadowOf(app).nextStartedActivity
    }

    /** The picture the intent sends: a file that exists and decodes as an image. */
    private fun assertImage(intent: Intent) {
        assertEquals("image/*", intent.type)
        // The stream extra must be a URI with a file path, which is read straight from disk.
        val path = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!
        // decodeFile yields null for a missing or undecodable file, so the test fails with the
        // path as its message.
        assertNotNull(path, BitmapFactory.decodeFile(path))
    }

    @Test
    fun hudShareInstagramAndLifeSummaryShareStartTheirIntents() {
        val game = GameDriver()
        game.startLife()

        val share = game.hud(R.id.hud_button_share)
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(game.activity.getString(R.string.HUDShareMessage) + link, share.getStringExtra(Intent.EXTRA_TEXT))
        assertImage(share)

        // Without the Instagram app, the Instagram address opens.
        assertEquals(Constants.App.instagramLink, game.hud(R.id.hud_button_instagram).dataString)
        // With it, the screen is sent as an image.
        val instagram = ComponentName("com.instagram.android", "com.instagram.android.Main")
        // Registers an activity for that package, with a filter for http view links to its host,
        // so the app counts as installed.
        shadowOf(app.packageManager).addActivityIfNotPresent(instagram)
        shadowOf(app.packageManager).addIntentFilterForActivity(instagram, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
            addDataAuthority("instagram.com", null)
        })
        val post = game.hud(R.id.hud_button_instagram)
        assertEquals(Intent.ACTION_SEND, post.action)
        // The post carries the image only, without share text.
        assertNull(post.getStringExtra(Intent.EXTRA_TEXT))
        assertImage(post)

        // The life summary of a past life (added directly: a death takes many random weeks).
        GameStateManager.globalStateManager.cemetaryState.addLife(GameStateManager.personState)
        game.tap(game.activity.findViewById<View>(R.id.hud_button_settings)!!)
        game.tap("Cemetery")
        // The past-life row acts on a touch listener of its cell, so the cell itself is touched.
        var cell: View = game.find("Ada Lovelace")
        while (cell.parent !is RecyclerView) cell = cell.parent as View
        // A down and an up at (1,1) inside the cell form a tap for its touch listener.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        game.settle()
        game.tap("Share")
        val summary = shadowOf(app).nextStartedActivity
        // The summary's text uses the tombstone message rather than the HUD one.
        assertEquals(game.activity.getString(R.string.DeathTombstoneShareMessage) + link, summary.getStringExtra(Intent.EXTRA_TEXT))
        assertImage(summary)
    }
}
