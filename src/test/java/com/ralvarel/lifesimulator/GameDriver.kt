package com.ralvarel.lifesimulator

import Managers.AlertManager
import Managers.GameStateManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvarel.lifesimulator.activities.MainGameActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration

/** Drives the game as a player would: launches it as Android does, reads the screen and taps views. */
class GameDriver(extras: Map<String, String> = emptyMap()) {
    val controller: ActivityController<MainGameActivity>
    val activity: MainGameActivity get() = controller.get()

    init {
        // Robolectric plays no media: every sound file reads as a ten-minute clip.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        controller = Robolectric.buildActivity(MainGameActivity::class.java, intent).setup()
        settle()
    }

    fun settle() {
        repeat(6) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) }
    }

    /** The window roots, the topmost (a showing dialog) first. */
    fun roots(): List<View> = ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed()
        .map { it.window!!.decorView } + activity.window.decorView

    private fun walk(v: View, out: MutableList<View>) {
        if (v.visibility != View.VISIBLE) return
        out.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), out)
    }

    fun views(): List<View> = mutableListOf<View>().also { out -> roots().forEach { walk(it, out) } }

    fun texts(): List<String> = views().filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }

    private fun match(text: String) = views().filterIsInstance<TextView>().firstOrNull { it.text.toString().contains(text) }

    /** Finds a visible text, scrolling the lists of the top window if it is not on screen yet. */
    fun find(text: String): TextView {
        match(text)?.let { return it }
        val lists = mutableListOf<View>().also { walk(roots().first(), it) }.filterIsInstance<RecyclerView>()
        for (list in lists) {
            for (i in 0 until (list.adapter?.itemCount ?: 0)) {
                list.scrollToPosition(i)
                settle()
                match(text)?.let { return it }
            }
        }
        throw AssertionError("'$text' not on screen: ${texts()}")
    }

    fun has(text: String) = try { find(text); true } catch (e: AssertionError) { false }

    /** Touches the view (or the nearest clickable view holding it) down and up, as a finger does. */
    fun tap(view: View) {
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        val target = v ?: view
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(0, 0, action, target.width / 2f, target.height / 2f, 0)
            target.dispatchTouchEvent(event)
            event.recycle()
        }
        settle()
    }

    fun tap(text: String) = tap(find(text))

    /** The first button in the same list cell as a view. */
    fun buttonBeside(view: View): View {
        var cell: View = view
        while (cell.parent !is RecyclerView) cell = cell.parent as View
        return mutableListOf<View>().also { walk(cell, it) }.first { it is android.widget.Button || (it.isClickable && it !is TextView) }
    }

    /** Walks the new-game screens: a scenario's Choose, the name fields, Next and Start Life. */
    fun startLife(scenario: String = "High School Dropout", first: String = "Ada", last: String = "Lovelace") {
        tap(buttonBeside(find(scenario)))
        val fields = views().filterIsInstance<EditText>()
        fields[0].setText(first)
        fields[1].setText(last)
        tap("Next")
        tap("Start Life")
    }

    /** The list cell titled exactly so, scrolled into view. */
    fun cell(title: String): View {
        find(title)
        var cell: View = views().filterIsInstance<TextView>().first { v ->
            v.text.toString() == title && generateSequence(v.parent) { it.parent }.any { it is RecyclerView } }
        while (cell.parent !is RecyclerView) cell = cell.parent as View
        return cell
    }

    fun tab(id: Int) = tap(activity.findViewById<View>(id)!!)

    /** Answers every showing dialog with its last button (Okay, Keep Playing, No Thanks); returns what they showed. */
    fun closeAlerts(): List<String> {
        val seen = mutableListOf<String>()
        while (true) {
            val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing } ?: return seen
            val shown = views().filter { it.rootView == dialog.window!!.decorView }
            seen += shown.filterIsInstance<TextView>().map { it.text.toString() }
            tap(shown.filterIsInstance<android.widget.Button>().last())
        }
    }

    /** Writes a picture of the activity and any dialog on top of it. */
    fun screenshot(file: File) {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        roots().reversed().forEach { it.draw(canvas) }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/** The visible texts of a list cell. */
fun cellTexts(v: View): List<String> = if (v.visibility != View.VISIBLE) emptyList()
    else if (v is TextView) listOf(v.text.toString())
    else (0 until ((v as? ViewGroup)?.childCount ?: 0)).flatMap { cellTexts((v as ViewGroup).getChildAt(it)) }

/** A fresh High School Dropout life on screen, whatever an earlier test of the same class left in the game's objects. */
fun newLife(): GameDriver {
    GameStateManager.globalStateManager.saveState.hasGameStarted = false
    GameStateManager.currentlyShowingGenericList = null
    AlertManager.currentlyShowing = false
    AlertManager.alertQueue.clear()
    return GameDriver().apply { startLife() }
}
