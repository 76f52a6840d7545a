package com.ralvarel.lifesimulator

import Enums.CompletableAction
import Models.ActionProgressViewModel
import Managers.GameStateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EducationTabTest {
    private val person get() = GameStateManager.personState
    private val courses get() = person.completableActionState


    @Test
    fun studiesHighSchoolToCompletionWhichUnlocksCollegeAndAJob() {
        val game = newLife() // High School Dropout: High School started, college locked
        game.tab(R.id.tab_education)

        // A course whose prerequisite is missing is refused and says why; its locked button does nothing.
        assertTrue(cellTexts(game.cell("College - Business")).contains("Requires: High School"))
        game.tap(game.buttonBeside(game.cell("College - Business")))
        assertEquals(0, courses.states.first { it.type == CompletableAction.college_business }.progress)

        // Sixty more weeks of random school events would add nothing: start two weeks from the end.
        val weeks = CompletableAction.highSchool.getTimeRequiredInWeeks(person) // traits may change it
        courses.setProgress(CompletableAction.highSchool, weeks - 2)
        val highSchool = courses.states.first { it.type == CompletableAction.highSchool }
        val seen = mutableListOf<String>()
        repeat(5) {
            if (!highSchool.completed) {
                val week = person.miscState.totalWeekInLife
                game.tap(game.buttonBeside(game.cell("High School")))
                assertEquals(week + 1, person.miscState.totalWeekInLife)
                // The progress shows on the way.
                assertTrue(cellTexts(game.cell("High School")).contains("${highSchool.progress}/$weeks"))
                seen += game.closeAlerts()
            }
        }
        assertTrue(highSchool.completed)
        assertTrue(seen.toString(), seen.contains("Degree Earned"))
        assertTrue(cellTexts(game.cell("High School")).contains("Complete"))

        // The degree unlocks college, which now costs $500 a week, and the job that required it.
        val college = cellTexts(game.cell("College - Business"))
        assertFalse(college.contains("Requires: High School"))
        assertTrue(college.contains("$500"))
        game.tab(R.id.tab_work)
        assertFalse(cellTexts(game.cell("Data Entry Clerk")).any { it.contains("Requires") })
    }

    @Test
    fun coursesUnlockInChainsAndThePayButtonNeedsAWeeksPrice() {
        newLife()
        fun button(course: CompletableAction) =
            (courses.states.first { it.type == course }.getViewModel() as ActionProgressViewModel).actionButton
        // A Master's needs any college degree, which it does not list; an MBA needs the Master's.
        assertTrue(button(CompletableAction.masters).showLock)
        courses.completeAction(CompletableAction.college_art)
        assertFalse(button(CompletableAction.masters).showLock)
        assertTrue(button(CompletableAction.mba).showLock)
        // Paying needs one week's price in cash.
        person.moneyState.initializeWithValues(749, 0)
        assertFalse(button(CompletableAction.masters).enabled)
        person.moneyState.initializeWithValues(750, 0)
        assertTrue(button(CompletableAction.masters).enabled)
        // A finished course takes no more pay and opens the next.
        courses.completeAction(CompletableAction.masters)
        assertEquals("Complete", button(CompletableAction.masters).title)
        assertFalse(button(CompletableAction.masters).enabled)
        assertFalse(button(CompletableAction.mba).showLock)
    }

    @Test
    fun aCourseCompletesOnceAtItsLastWeek() {
        val game = newLife()
        val weeks = CompletableAction.homeChef.getTimeRequiredInWeeks(person)
        courses.setProgress(CompletableAction.homeChef, weeks - 1)
        repeat(2) { courses.tickCompletionProgress(CompletableAction.homeChef) }
        game.settle()
        assertEquals(listOf(weeks), courses.states.filter { it.type == CompletableAction.homeChef }.map { it.progress })
        assertTrue(courses.isCompleted(CompletableAction.homeChef))
        assertEquals(1, game.closeAlerts().count { it == "New Skill" })
    }
}
