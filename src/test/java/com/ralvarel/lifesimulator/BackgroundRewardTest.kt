package com.ralvarel.lifesimulator

import Enums.Job
import Managers.BackgroundRewardManager
import Managers.GameStateManager
import Utils.Utils
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigInteger

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BackgroundRewardTest {
    private val cash get() = GameStateManager.personState.moneyState.cash

    // Tests in this class share the game's objects, so each ends by closing its activity.
    @Test
    fun returnAnHourLaterPaysTheJobsIncome() {
        var game = GameDriver()
        game.startLife()
        game.tap(game.activity.findViewById<View>(R.id.tab_work)!!)
        game.tap(game.buttonBeside(game.find("Burger Flipper")))
        // onStop notes the time and saves; the alert comes when the game is opened anew.
        game.controller.pause().stop().destroy()
        GameStateManager.globalStateManager = GameStateManager.loadData()
        val before = cash
        // The code reads System.currentTimeMillis: an hour away is the saved time moved an hour back.
        GameStateManager.globalStateManager.backgroundRewardState!!.lastAppActiveTimeUnix -= 3600
        game = GameDriver()
        // $400 a week at least, times 0.05 a minute, for 60 minutes.
        assertTrue(game.has("While you were away, you earned $1200 at your job (Burger Flipper)."))
        assertEquals(before, cash)
        game.tap("Okay")
        assertEquals(before + BigInteger.valueOf(1200), cash)
        game.controller.pause().stop().destroy()
    }

    @Test
    fun noRewardWithoutAJobTooLittleOrTooSoonAndTheTimeIsCapped() {
        val game = GameDriver()
        val jobs = GameStateManager.personState.jobState
        fun awayFor(minutes: Long): Boolean {
            GameStateManager.globalStateManager.backgroundRewardState!!.lastAppActiveTimeUnix = Utils.Time.currentUnixTimestamp() - minutes * 60
            BackgroundRewardManager.showBackgroundRewardIfRequired()
            game.settle()
            return game.roots().size > 1
        }
        jobs.currentJob = null
        assertFalse(awayFor(600))
        jobs.switchJob(Job.panHandler)
        assertFalse(awayFor(49)) // $490: under $500
        assertTrue(awayFor(50))
        game.tap("Okay")
        // $2,000 a week: 5 minutes make $500, yet more than 5 minutes away are needed.
        jobs.getState(Job.programmer).level = 4
        jobs.switchJob(Job.programmer)
        assertFalse(awayFor(5))
        // A month away counts as 5 days.
        val before = cash
        assertTrue(awayFor(30 * 24 * 60))
        game.tap("Okay")
        assertEquals(before + BigInteger.valueOf(2000 * 5 * 24 * 60 / 20), cash)
        game.controller.pause().stop().destroy()
    }
}
