/*
 * Walks the new-life screens through GameDriver: the scenario list, the customize rows and the
 * traits screen, then a restart from the settings menu, checking what Player ends up holding.
 * option and rowsOf read the customize list by exact row labels. The sandbox test flips a purchase
 * flag and the started flag on the shared game objects before launching, then restores the
 * purchase and destroys the activity afterwards.
 */
package com.ralvarel.lifesimulator

import Enums.GameInAppPurchase
import Enums.LifeScenario
import Enums.LoverPersonality
import Managers.GameStateManager
import Managers.NameGenerator
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NewLifeTest {
    /** Taps the n-th picture of a customize row (1 male/straight, 2 female/gay, 3 random/bi). */
    private fun GameDriver.option(row: String, n: Int) {
        // Matches the row label exactly, then climbs to the list cell so the option lookup stays
        // inside that row; n is 1-based.
        var cell: View = views().filterIsInstance<android.widget.TextView>().first { it.text.toString() == row }
        while (cell.parent !is RecyclerView) cell = cell.parent as View
        tap(cell.findViewById<View>(listOf(R.id.customize_option1, R.id.customize_option2, R.id.customize_option3)[n - 1])!!)
    }

    private fun GameDriver.rowsOf(text: String) = texts().count { it == text }

    @Test
    fun startsALifeFromTheScenarioList() {
        val game = GameDriver()
        // The sandbox is locked unpaid: its button shows the lock and does nothing.
        val sandbox = game.buttonBeside(game.find("Sandbox Mode"))
        // The locked button is a TextView whose text is only the lock glyph; tapping it leaves the
        // scenario list showing.
        assertEquals("\ud83d\udd12", (sandbox as android.widget.TextView).text.toString())
        game.tap(sandbox)
        assertTrue(game.has("Choose Your Life"))

        // First life: a typed name that survives changing sex twice, female, gay.
        game.tap(game.buttonBeside(game.find("High School Dropout")))
        // The names are typed before sex is changed, so the name assertion after Start Life proves
        // that changing sex twice keeps them.
        game.views().filterIsInstance<EditText>().let { it[0].setText("Ada"); it[1].setText("Lovelace") }
        // Sex starts on Random; the gender row appears once a sex is chosen.
        assertTrue(game.has("Random") && game.rowsOf("Gender") == 0)
        game.option("Sex", 1)
        game.option("Sex", 2)
        assertEquals(1, game.rowsOf("Gender"))
        game.option("Sexuality", 2)
        assertFalse(game.has("Age") || game.has("Starting money"))
        game.tap("Next")
        // Next leads to a traits screen; Angelic and a lock glyph must both be on it.
        assertTrue(game.has("Angelic") && game.has("\ud83d\udd12"))
        game.tap("Start Life")
        assertEquals("Ada Lovelace", GameStateManager.personState.fullName)
        assertTrue(game.has("Name: Ada Lovelace") && game.has("Sex: Female") && game.has("Sexuality: Gay"))
        assertTrue(game.has("18 years"))

        // Second life from the settings menu: an old man whose first name is left empty.
        game.tap(game.activity.findViewById<View>(R.id.hud_button_settings)!!)
        game.tap("Restart Game")
        game.tap("Yes")
        game.tap(game.buttonBeside(game.find("Old Man")))
        // The generated first name is read before the field is emptied, so the empty field must
        // fall back to exactly this name.
        val generated = GameStateManager.newGamePlayerState!!.firstName
        game.views().filterIsInstance<EditText>().let { it[0].setText(""); it[1].setText("Hopper") }
        game.tap("Next")
        game.tap("Start Life")
        assertEquals("$generated Hopper", GameStateManager.personState.fullName)
        assertTrue(generated in NameGenerator.maleFirstNames)
        assertTrue(game.has("Name: $generated Hopper") && game.has("Sex: Male") && game.has("70 years"))
    }

    @Test
    fun anInfertileParentsPartnerIsNotAlwaysAbusive() {
        // Thirty separate rolls of the scenario's initial state; one non-abusive partner among
        // them is enough to pass.
        val partners = (1..30).map { LifeScenario.infertileParent.getInitialState().familyState.partner!!.loverPersonality }
        assertTrue(partners.any { it != LoverPersonality.abusive })
    }

    @Test
    fun onlyTheCustomizableSandboxOffersAgeMoneyAndEducation() {
        // Paid here, in the test only; a first launch shows the scenario list.
        GameStateManager.globalStateManager.inappPurchaseState.getState(GameInAppPurchase.unlockSandboxMode).purchased = true
        // With no game started, the driver launches to the scenario list, where the now unlocked
        // sandbox button opens the customize screen.
        GameStateManager.globalStateManager.saveState.hasGameStarted = false
        val game = GameDriver()
        try {
            game.tap(game.buttonBeside(game.find("Sandbox Mode")))
            assertTrue(game.has("Age") && game.has("Starting money") && game.has("High School"))
        } finally {
            game.controller.pause().stop().destroy()
            GameStateManager.globalStateManager.inappPurchaseState.getState(GameInAppPurchase.unlockSandboxMode).purchased = false
        }
    }
}
