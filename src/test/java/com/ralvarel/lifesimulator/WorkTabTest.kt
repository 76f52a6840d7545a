/*
 * Robolectric tests of the Work tab and the state behind it: jobs, promotions, side hustles and
 * businesses. The first test drives the screen through GameDriver taps, as a player would. The
 * others call the state classes directly (jobState.work, requirementNotMetString,
 * applyWeeklyValues) and use the screen only for settle and closeAlerts. Prerequisites that come
 * from other tabs, such as degrees, bought items and cash, are granted straight on
 * GameStateManager.personState, and switching to the education tab and back makes the work tab
 * show them. person and courses are getters, so each use reads the current state rather than the
 * one a test began with.
 */
package com.ralvarel.lifesimulator

import Enums.Business
import Enums.BusinessAction
import Enums.CompletableAction
import Enums.Job
import Enums.Possession
import Enums.SideHustle
import Enums.WorkAction
import Managers.GameStateManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WorkTabTest {
    private val person get() = GameStateManager.personState
    private val courses get() = person.completableActionState


    /**
     * Finds a label inside workContentFooter, which holds the three work buttons whose text names
     * a pay multiplier or a project's progress.
     */
    private fun GameDriver.footer(id: Int) = activity.findViewById<View>(R.id.workContentFooter)!!.findViewById<TextView>(id)!!

    @Test
    fun takesAJobWorksItIsPromotedFinishesAVideoAndRunsABusiness() {
        val game = newLife() // High School Dropout: no job, no degree
        game.tab(R.id.tab_work)

        // An application without the required degree is refused and says why.
        assertTrue(cellTexts(game.cell("Data Entry Clerk")).any { it.startsWith("Requires: High School") })
        game.tap(game.buttonBeside(game.cell("Data Entry Clerk")))
        assertNull(person.jobState.currentJob)

        // Studying High School (65 weeks) is the education tab's job: grant it here.
        person.completableActionState.completeAction(CompletableAction.highSchool)
        // Leaving and reopening the tab redraws its cells, so the new degree counts.
        game.tab(R.id.tab_education)
        game.tab(R.id.tab_work)
        game.tap(game.buttonBeside(game.cell("Data Entry Clerk")))
        assertEquals(Job.dataEntry, person.jobState.currentJob)
        assertTrue(cellTexts(game.cell("Data Entry Clerk")).contains("Current"))

        // Each of the three work buttons works one paid week at the job.
        for ((id, pay) in listOf(R.id.work1_button to "1.0x pay", R.id.work2_button to "1.2x pay", R.id.work3_button to "1.5x pay")) {
            // Week and cash are read before each tap, so each of the three buttons is checked on
            // its own: the week must advance by exactly one and cash must rise.
            val week = person.miscState.totalWeekInLife
            val cash = person.moneyState.cash
            assertTrue(game.footer(id).text.contains(pay))
            game.tap(game.footer(id))
            game.closeAlerts()
            assertEquals(week + 1, person.miscState.totalWeekInLife)
            assertTrue(person.moneyState.cash > cash)
        }
        val job = person.jobState.currentJobState!!
        // After the three weeks, the job cell shows progress against the weeks needed for level
        // 1's promotion, as "progress/needed".
        assertTrue(cellTexts(game.cell("Data Entry Clerk")).contains("${job.progress}/${Job.dataEntry.weeksForPromotion(1)}"))

        // Many more weeks of the same add nothing: start the last week before the promotion.
        job.progress = Job.dataEntry.weeksForPromotion(1) - 1
        game.tap(game.footer(R.id.work1_button))
        // closeAlerts returns the texts of the alerts it closed, so both the promotion title and
        // the new job title are searched there.
        val promotion = game.closeAlerts()
        assertTrue(promotion.toString(), promotion.contains("Promotion!") && promotion.any { it.contains("Senior Data Entry Clerk") })
        // The promotion takes the job from level 1 to level 2.
        assertEquals(2, job.level)

        // Video equipment ($25K) is bought in the store, another tab's job: grant it here.
        person.itemState.acquireItem(Possession.videoEquipment)
        game.tab(R.id.tab_education)
        game.tab(R.id.tab_work)
        game.tap(game.find("Vlog"))
        // Starting a video leaves the job.
        assertNull(person.jobState.currentJob)
        // The third footer button now shows project progress instead of pay.
        assertTrue(game.footer(R.id.work3_button).text.contains("2.0 progress"))
        val hustle = person.sideHustleState.getState(SideHustle.youTubeStar)
        val seen = mutableListOf<String>()
        // At most 12 taps are made. Tapping stops once a video is finished, so the single() call
        // below sees exactly one video.
        repeat(12) {
            if (hustle.completedProjects.isEmpty()) {
                game.tap(game.footer(R.id.work3_button))
                // The project's progress shows on the way.
                hustle.activeProject?.let { assertTrue(game.has("${it.progressCurrent.toInt()}/${it.progressMax.toInt()}")) }
                seen += game.closeAlerts()
            }
        }
        assertTrue(seen.toString(), seen.contains("Your video is finished!"))
        // The finished video earns from its first week; the projects list shows its quality and income.
        val video = hustle.completedProjects.single()
        assertTrue(video.totalRevenue > 0)
        // The hustle's cell counts finished videos; tapping it opens the projects list, and
        // back_button returns to the tab.
        game.tap(game.cell("1 videos"))
        assertTrue(game.has(video.quality.title) && game.has("Total") && game.has("$${hustle.weeklyRevenue}/week"))
        game.tap(game.views().first { it.id == R.id.back_button })

        // A company costs millions; years of wages add nothing here: grant the cash.
        person.moneyState.initializeWithValues(10_000_000, 0)
        game.tap(game.cell("Restaurant chain"))
        game.tap(game.buttonBeside(game.cell("Incorporate")))
        // The incorporation alert's company naming field.
        game.views().filterIsInstance<EditText>().single().setText("Ada Eats")
        // The typed name is the one the company keeps once the alert is closed.
        game.closeAlerts()
        val company = person.businessState.states.first { it.type == Business.restaurantChain }
        assertEquals("Ada Eats", company.name)
        assertTrue(game.has("Name: Ada Eats"))
        // Opening the maximum number of stores meets the unit count the expansion needs; the last
        // test shows the rule with 2 stores.
        game.tap(game.buttonBeside(game.cell("Open Max Stores")))
        game.tap(game.buttonBeside(game.cell("Expand Business")))
        game.closeAlerts()
        // The expansion takes the company from level 1 to level 2.
        assertEquals(2, company.level)
        assertTrue(game.has("Level: 2"))
        game.tap(game.buttonBeside(game.cell("Sell Business")))
        val cash = person.moneyState.cash
        val value = company.totalCompanyValue
        // The sale pays the value read before it and sets the level back to 0, so Incorporate is
        // offered again.
        game.tap("Yes")
        assertEquals(0, company.level)
        assertEquals(cash + value, person.moneyState.cash)
        assertTrue(game.has("Incorporate"))
    }

    @Test
    fun promotionWaitsForTheNextLevelsDegreeAndSaysSoOnce() {
        val game = newLife()
        courses.completeAction(CompletableAction.college_business)
        person.jobState.switchJob(Job.business)
        val job = person.jobState.currentJobState!!.apply { level = 2 } // level 3 needs a Master's
        val seen = mutableListOf<String>()
        // Two tries at the last week before level 3 are both refused, yet the Missing Degree alert
        // shows only once.
        repeat(2) {
            // Progress is set one short each round so the work call reaches the promotion
            // threshold again.
            job.progress = Job.business.weeksForPromotion(2) - 1
            person.jobState.work(Job.business, WorkAction.normal)
            game.settle()
            seen += game.closeAlerts()
        }
        assertEquals(2, job.level)
        assertEquals(1, seen.count { it == "Missing Degree" })
        assertTrue(seen.contains("You need this education first: Master's Degree."))
        // With the Master's granted, the same last week promotes the job to level 3.
        courses.completeAction(CompletableAction.masters)
        job.progress = Job.business.weeksForPromotion(2) - 1
        person.jobState.work(Job.business, WorkAction.normal)
        game.settle()
        assertTrue(game.closeAlerts().contains("Promotion!"))
        assertEquals(3, job.level)
    }

    @Test
    fun aHustleNeedsItsDegreeItemAndSkillAndAJobPausesIt() {
        val game = newLife()
        game.tab(R.id.tab_work)
        assertTrue(cellTexts(game.cell("App Developer")).contains("Requires: College - Computer Science"))
        assertTrue(cellTexts(game.cell("Video Creator")).contains("Requires: Video Equipment"))
        person.itemState.acquireItem(Possession.videoEquipment)
        game.tab(R.id.tab_education)
        game.tab(R.id.tab_work)
        // A newbie may only start the light project.
        val options = cellTexts(game.cell("Video Creator"))
        // Exactly two options carry the same escaped marker text, which sets the two other
        // projects apart from Vlog.
        assertTrue(options.contains("Vlog") && options.count { it == "\ud83d\udd12" } == 2)
        game.tap(game.find("Vlog"))
        // A job pauses the project; Resume takes it up again and leaves the job.
        game.tap(game.buttonBeside(game.cell("Burger Flipper")))
        val hustle = person.sideHustleState.getState(SideHustle.youTubeStar)
        // Taking the job keeps the hustle's state but makes it no longer current.
        assertFalse(hustle.isCurrent)
        game.tap(game.find("Resume"))
        assertTrue(hustle.isCurrent)
        assertNull(person.jobState.currentJob)
    }

    @Test
    fun aBusinessNeedsItsDegreeAndUnitsAndBooksItsWeeklyProfit() {
        newLife()
        val business = person.businessState.states
        val factory = business.first { it.type == Business.factory }
        // A new life has no degree, so factory incorporation names the degree it is missing.
        assertEquals("Requires: College - Business", BusinessAction.incorporate.requirementNotMetString(factory))
        val chain = business.first { it.type == Business.restaurantChain }
        // A level-1 chain with one store fails the upgrade's 2-unit rule; with 2 units it passes.
        chain.level = 1
        chain.numberOfBusinessUnits = 1.toBigInteger()
        assertEquals("Requires 2 stores", BusinessAction.upgrade.requirementNotMetString(chain))
        chain.numberOfBusinessUnits = 2.toBigInteger()
        assertNull(BusinessAction.upgrade.requirementNotMetString(chain))
        // Hiring is refused at this level until the business is upgraded.
        assertEquals("Upgrade your business to grow further", BusinessAction.hire.requirementNotMetString(chain))
        // Each week books the profit and moves morale by the benefit level.
        chain.moraleLevel = Enums.BenefitLevel.high
        // Morale and profit are read before the week. High benefits add 2 to moraleProgress, so 40
        // would become 42.
        val morale = chain.moraleProgress
        val profit = chain.totalProfit
        // Week values are reset first, so the weekly delta list holds only the chain's one entry,
        // equal to its total profit.
        person.moneyState.resetWeekValues()
        person.businessState.applyWeeklyValues(person)
        assertEquals(listOf(profit), person.moneyState.getWeeklyDelta().map { it.second })
        assertEquals(morale + 2, chain.moraleProgress)
    }
}
