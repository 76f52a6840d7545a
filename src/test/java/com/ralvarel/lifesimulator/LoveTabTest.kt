package com.ralvarel.lifesimulator

import Enums.PregnancyOutcome
import Enums.RomanticRelationshipStatus
import Managers.AlertManager
import Managers.GameStateManager
import Managers.MoneyState
import Managers.Person
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LoveTabTest {
    private lateinit var game: GameDriver
    private val me get() = GameStateManager.personState

    @Before
    fun newLife() {
        // The game's objects outlive each test's activity: no alert pending, no life going on.
        AlertManager.alertQueue.clear()
        AlertManager.currentlyShowing = false
        GameStateManager.globalStateManager.saveState.hasGameStarted = false
        game = GameDriver()
        game.startLife()
    }

    /** The views of the alert on top; none when no alert shows. */
    private fun alertViews() = if (game.roots().size < 2) emptyList() else game.views().filter { it.rootView == game.roots().first() }
    private fun alert() = alertViews().filterIsInstance<TextView>().map { it.text.toString() }

    /** Answers alerts with their last button (Okay, Keep Playing, No) until none shows or one holding [until] does. */
    private fun dismissAlerts(until: String = "\u0000") {
        while (alert().isNotEmpty() && alert().none { it.contains(until) })
            game.tap(alertViews().last { it is Button })
    }

    /** Types a name into the alert's naming field and confirms it. */
    private fun name(text: String) {
        alertViews().filterIsInstance<EditText>().first().setText(text)
        game.tap("Okay")
    }

    /** Touches the list row holding a text, as a finger on a row does. */
    private fun tapRow(text: String) {
        var cell: View = game.find(text)
        while (cell.parent !is RecyclerView) cell = cell.parent as View
        game.tap(cell)
    }

    private fun tab(id: Int) = game.tap(game.activity.findViewById<View>(id)!!)
    private fun back() = game.tap(game.views().first { it.id == R.id.back_button })
    private fun act(title: String) = game.tap(game.buttonBeside(game.find(title)))

    /** A small apartment, chosen on the profile tab, takes one pet; the dropout's park bench none. */
    private fun moveToSmallApartment() {
        tab(R.id.tab_profile)
        act("Small Apartment")
        tab(R.id.tab_love)
    }

    @Test
    fun meetsMarriesHasANamedBabyAndAPet() {
        // Set directly what luck or years would: 150K for a proposal, wedding and dog; no random trait
        // (infertile, butt-ugly) barring babies or halving the odds; full attributes, so weeks of
        // clubbing and random events don't end the life.
        me.moneyState = MoneyState(1_000_000, 0)
        me.traitState.traits.clear()
        me.attributeState.maxOutAttribute()
        moveToSmallApartment()
        // Meeting someone is a 12% roll a night: go clubbing until the met-partner alert comes.
        var nights = 0
        while (alert().none { it == "Go on a Date" }) {
            check(++nights < 100)
            dismissAlerts()
            act("Go Clubbing")
        }
        game.tap("Go on a Date")
        dismissAlerts()
        val partner = me.familyState.partner!!
        assertEquals(RomanticRelationshipStatus.inRelationship, me.romanticRelationshipStatus)
        // A date adds 8-20; start 15 short of the "close" that marrying needs, not a dozen dates away.
        partner.relationshipProgress = 185
        // The partner's age is rolled around the player's; one under 16 may not have a child yet.
        partner.ageInWeeks = me.ageInWeeks
        act("Romantic Dinner")
        dismissAlerts()
        assertEquals(200, partner.relationshipProgress)
        act("Propose")
        dismissAlerts()
        act("Get Married")
        dismissAlerts()
        assertEquals(RomanticRelationshipStatus.married, me.romanticRelationshipStatus)
        assertEquals(me.lastName, partner.lastName)
        // A birth is a roll too: 1 in 9 is a miscarriage, twins or triplets, with no naming field.
        var tries = 0
        while (alert().none { it == "It's a Baby!" }) {
            check(++tries < 8)
            dismissAlerts()
            act("Try for a Baby")
            dismissAlerts()
            // Skip to the pregnancy's last week instead of 40 weeks of actions.
            me.familyState.pregnantChild!!.ageInWeeks = -1
            act("Romantic Dinner")
            dismissAlerts("It's a Baby!")
        }
        name("Luna")
        dismissAlerts()
        val baby = me.familyState.children.first { it.firstName == "Luna" }

        tapRow("Luna Lovelace")
        val cash = me.moneyState.cash + me.totalCashFlowPerWeek
        val babyProgress = baby.relationshipProgress
        act("Visit the Playground")
        dismissAlerts()
        assertEquals(babyProgress + 12, baby.relationshipProgress)
        assertEquals(cash - 50.toBigInteger(), me.moneyState.cash)
        back()

        val dad = me.familyState.parents.first()
        tapRow("Dad - ")
        val dadProgress = dad.relationshipProgress
        act("Give a Gift")
        dismissAlerts()
        assertEquals(dadProgress + 15, dad.relationshipProgress)
        back()

        act("Adopt a Pet")
        val cashBeforePet = me.moneyState.cash
        act("Dog")
        name("Rex")
        assertEquals(cashBeforePet - 20_000.toBigInteger(), me.moneyState.cash)
        assertTrue(game.has("Rex the Dog"))
    }

    @Test
    fun aNamingFieldLeftEmptyKeepsTheOfferedName() {
        me.moneyState = MoneyState(1000, 0)
        moveToSmallApartment()
        act("Adopt a Pet")
        act("Fish")
        val offered = Regex("keep (.+)\\.").find(alert()[1])!!.groupValues[1]
        game.tap("Okay")
        assertEquals(offered, me.familyState.pets.single().firstName)
        assertTrue(game.has("$offered the Fish"))
    }

    @Test
    fun breakingUpAsksFirst() {
        // Meeting someone is a roll: give the player a partner directly.
        me.familyState.date(Person.getPartnerForPlayer(me, Enums.LoverPersonality.values()[0]))
        tab(R.id.tab_love)
        act("Break Up")
        game.tap("No")
        assertEquals(RomanticRelationshipStatus.inRelationship, me.romanticRelationshipStatus)
        act("Break Up")
        game.tap("Yes")
        dismissAlerts()
        assertEquals(RomanticRelationshipStatus.single, me.romanticRelationshipStatus)
        assertEquals(null, me.familyState.partner)
        assertTrue(game.has("Go Clubbing"))
    }

    @Test
    fun birthOutcomesAddOrTakeChildren() {
        tab(R.id.tab_love)
        // The outcome of a birth is a roll: show each outcome's alert directly.
        me.familyState.makeBaby()
        PregnancyOutcome.miscarriage.showAlertForOutcome(me.familyState.pregnantChild!!)
        game.tap("Oh No")
        assertTrue(me.familyState.children.isEmpty())
        val child = Person(Enums.Relationship.child, Enums.Sex.female, me.lastName, 0)
        me.familyState.familyMembers.add(child)
        PregnancyOutcome.triplets.showAlertForOutcome(child)
        game.tap("Okay")
        assertEquals(3, me.familyState.children.size)
        me.familyState.children.forEach { assertTrue(game.has(it.fullName)) }
    }

    @Test
    fun theLastParentsDeathLeavesTheInheritance() {
        tab(R.id.tab_love)
        val (dad, mom) = me.familyState.parents
        dad.relationshipProgress = 200
        mom.relationshipProgress = 100
        val cash = me.moneyState.cash
        // A parent's death is a weekly roll: show its alert directly.
        AlertManager.showFamilyMemberDeathAlert(dad)
        game.tap("Oh No")
        assertTrue(alert().isEmpty())
        AlertManager.showFamilyMemberDeathAlert(mom)
        game.tap("Oh No")
        // Both count, dead or not: (200 + 100) / 2 is "good", which leaves $25K.
        assertTrue(alert().any { it.contains("\$25K") })
        game.tap("Okay")
        assertEquals(cash + 25_000.toBigInteger(), me.moneyState.cash)
        assertTrue(game.has("Your parents have passed away."))
        assertFalse(game.buttonBeside(game.find("Family Road Trip")).isEnabled)
    }
}
