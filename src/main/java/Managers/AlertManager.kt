/*
 * Builds the game's pop-up dialogs and banners and queues them behind whichever one is currently
 * showing. Each show method assembles an AlertViewModel from localized strings, an image and
 * action objects, then passes it to showAlert. showAlert either displays the model at once or
 * stores it in alertQueue while currentlyShowing is set. Display is posted to the UI thread, with
 * a sound picked from the alert's title; alertDismissed clears the flag and pulls the next queued
 * model. createAlert and createBanner turn a model into a CFAlertDialog builder or an Alerter
 * banner. Several methods also change game state directly, such as ending the life on death or
 * bankruptcy, or applying a random event's effects.
 */
package Managers

import Components.AlertDialogContentView

import Enums.Achievement
import Enums.AchievementBadge
import Enums.AgeGroup
import Enums.BusinessAction
import Enums.CompletableAction
import Enums.DebugFlag
import Enums.EventChoice
import Enums.Housing
import Enums.IProbableEvent
import Enums.Job
import Enums.LotteryOutcome
import Enums.LoveEvent
import Enums.LoverPersonality
import Enums.PersonAttribute
import Enums.PersonInteraction
import Enums.PregnancyOutcome
import Enums.RandomEvent
import Enums.Relationship
import Enums.RelationshipProgressStatus
import Enums.Trait

import Fragments.GenericListType

import Models.EditableTextFieldViewModel

import Utils.Constants
import Utils.Utils
import Utils.appendAttributesString
import Utils.appendBold
import Utils.appendMoney
import Utils.appendNewline
import Utils.appendNormal
import Utils.displayColor
import Utils.numberDisplayString
import Utils.stringWithExplicitPlusMinusSign
import Utils.toPercentString

import android.text.SpannableStringBuilder
import android.view.Gravity

import com.crowdfire.cfalertdialog.CFAlertDialog
import com.ralvarel.lifesimulator.R
import com.tapadoo.alerter.Alerter

import java.math.BigInteger
import java.util.LinkedList

import kotlin.jvm.internal.Ref

/**
 * Single shared instance, so every caller uses the same queue and the same currentlyShowing flag.
 */
object AlertManager
{
    // Waiting models in order: showAlert appends to the tail or, when prioritized, pushes to the
    // head. showNextAlertIfNeeded always takes from the head.
    var alertQueue: LinkedList<AlertViewModel> = LinkedList()
    // Read by showAlert and showNextAlertIfNeeded. While it is true, new models are queued instead
    // of shown. alertDismissed resets it to false before pulling the next model.
    var currentlyShowing = false

    // Every alert built in this object passes through here. When another alert is up,
    // shouldPrioritize decides whether this one jumps ahead of the queue or waits at the back.
    // Otherwise the model is shown immediately and the queue is left untouched.
    fun showAlert(alertViewModel: AlertViewModel, shouldPrioritize: Boolean = false)
    {
        if (currentlyShowing)
        {
            if (shouldPrioritize)
            {
                // A prioritized alert goes ahead of all waiting ones. If two prioritized calls
                // arrive in a row, the later one ends up first.
                alertQueue.addFirst(alertViewModel)
            }
            else
            {
                alertQueue.add(alertViewModel)
            }

            return
        }

        show(alertViewModel)
    }

    // Overload that drops the alert entirely, rather than queuing it, unless the generic list on
    // screen has the given type. When no list is showing, the safe call yields null, which never
    // equals onlyOn.
    fun showAlert(alertViewModel: AlertViewModel, onlyOn: GenericListType)
    {
        if (GameStateManager.currentlyShowingGenericList?.listType == onlyOn)
        {
            showAlert(alertViewModel)
        }
    }

    // Posts the display work to the UI thread, then picks a sound. If mainGameActivity is null the
    // safe call skips the posting, yet the sound below still plays. Only alerts with an image get
    // a sound. The choice compares the title against localized strings, so any alert whose title
    // equals one of them gets that sound.
    private fun show(alert: AlertViewModel)
    {
        GameStateManager.mainGameActivity?.runOnUiThread(alertShowRunnable(alert))

        if (alert.imageId != null)
        {
            // Both the player's death title and a family member's death title map to the bell. Any
            // other alert with an image falls through to the generic Important sound.
            if (alert.title == Utils.getString(R.string.Alert_DeathTitle) || alert.title == Utils.getString(R.string.FamilyAlert_DeathTitle))
            {
                SoundManager.playSound(SoundEffect.Bell)
            } else if (alert.title == Utils.getString(R.string.Alert_TutorialComplete_Title))
            {
                SoundManager.playSound(SoundEffect.Coin)
            } else if (alert.title == Utils.getString(R.string.CrimeFailure_AlertTitle))
            {
                SoundManager.playSound(SoundEffect.Siren)
            } else if (alert.title == Utils.getString(R.string.BabyBornAlertTitle))
            {
                SoundManager.playSound(SoundEffect.BabyCry)
            } else if (alert.title == Utils.getString(R.string.Alert_MovedToCountry_Title))
            {
                SoundManager.playSound(SoundEffect.Plane)
            } else
            {
                SoundManager.playSound(SoundEffect.Important)
            }
        }
    }

    // Shows the head of the queue only when nothing is showing; an empty queue or a visible alert
    // makes this a no-op. The model is removed before show runs, so it cannot be taken from the
    // queue a second time.
    fun showNextAlertIfNeeded()
    {
        if (!currentlyShowing && alertQueue.size > 0)
        {
            val nextAlert = alertQueue.removeFirst()
            show(nextAlert)
        }
    }

    // The alert argument is not read here. The flag must be cleared before showNextAlertIfNeeded,
    // otherwise that call would still see an alert showing and leave the queue untouched. The
    // whoosh is requested after the next alert's own sound, because show plays that sound
    // synchronously.
    internal fun alertDismissed(alert: AlertViewModel)
    {
        currentlyShowing = false
        showNextAlertIfNeeded()

        SoundManager.playSound(SoundEffect.Whoosh)
    }

    // Warns at exactly two points before the attribute causes death: when 5 weeks or 1 week
    // remain. weeksZero is subtracted from the death limit, and zero or negative values return at
    // once. For example, with a limit of 8, weeksZero 3 gives weeksToGo 5 and weeksZero 7 gives 1;
    // every other count shows nothing.
    fun showAttributeLowAlertIfRequired(attribute: PersonAttribute, weeksZero: Int)
    {
        if (weeksZero <= 0)
        {
            return
        }

        val weeksToGo = Constants.Person.weeksTillZeroAttributeDeath - weeksZero

        if (weeksToGo == 1 || weeksToGo == 5)
        {
            // The attribute's low-message format receives weeksToGo as its only argument.
            showAlert(AlertViewModel(attribute.getTitle() + " " + Utils.getString(R.string.Alert_LowAttribute_Low),
                                     String.format(attribute.getLowAttributeMessage(), weeksToGo),
                                     attribute.getLowAttributeImageId()))
        }
    }

    fun showBankNoticeAlert(bankruptcyAmount: BigInteger, weeksToBankruptcy: Int)
    {
        // The bankruptcy amount goes through numberDisplayString, while the weeks count is passed
        // raw to the format string.
        showAlert(AlertViewModel(Utils.getString(R.string.Alert_BankNoticeTitle),
                                 String.format(Utils.getString(R.string.Alert_BankNoticeMessage), bankruptcyAmount.numberDisplayString(), weeksToBankruptcy),
                                 R.drawable.bank_deposit))
    }

    fun showNewTraitAcquired(trait: Trait, fromSkill: CompletableAction)
    {
        // The trait's title fills the description, but the image comes from the skill that granted
        // the trait.
        showAlert(AlertViewModel(Utils.getString(R.string.Alert_NewTraitTitle),
                                 String.format(Utils.getString(R.string.Alert_NewTraitDescription), trait.title),
                                 fromSkill.imageId)
        )
    }

    // Ends the current life for bankruptcy: logs the reason, marks the game as not started,
    // records the person in the cemetery, then shows an alert offering a life summary or a revive.
    // Unlike showDeathAlert there is no hasGameStarted guard, so each call adds another cemetery
    // entry.
    fun showBankruptAlert()
    {
        TelemetryManager.logEvent("Death_Alert", mapOf("Reason" to "Bankruptcy"))
        val alert =
                AlertViewModel(
                        Utils.getString(R.string.Alert_Bankrupt),
                        Utils.getString(R.string.Alert_BankruptMessage),
                        R.drawable.bank_deposit,
                        null,
                        null,
                        AlertActionViewModel(
                                Utils.getString(R.string.DeathTombstoneLifeSummary),
                                bankruptSummaryAction()
                        ),
                        AlertActionViewModel(
                                Utils.getString(R.string.Alert_BankruptRevive),
                                bankruptReviveAction()
                        )
                )

        // These state changes happen when the method runs, not when the alert is seen, so they
        // take effect even while the alert waits in the queue.
        GameStateManager.globalStateManager.saveState.hasGameStarted = false
        GameStateManager.globalStateManager.cemetaryState.addLife(GameStateManager.personState)

        showAlert(alert)
    }

    // Ends the life because of the given attribute. Telemetry is logged before the guard, so it
    // fires even when the call returns early. This method sets hasGameStarted to false itself, so
    // a second death call in the same life logs again but adds no cemetery entry and shows no
    // second alert.
    fun showDeathAlert(attribute: PersonAttribute)
    {
        TelemetryManager.logEvent("Death_Alert", mapOf("Reason" to attribute.getTitle()))

        if (!GameStateManager.globalStateManager.saveState.hasGameStarted)
        {
            return
        }

        // The positive button leads to the life summary, and the negative button offers a second
        // chance.
        val alert =
                AlertViewModel(
                        Utils.getString(R.string.Alert_DeathTitle),
                        attribute.getDeathMessage(),
                        R.drawable.skull,
                        null,
                        null,
                        AlertActionViewModel(
                                Utils.getString(R.string.DeathTombstoneLifeSummary),
                                deathSummaryAction()
                        ),
                        AlertActionViewModel(
                                Utils.getString(R.string.Alert_DeathAction_SecondChance),
                                deathSecondChanceAction()
                        )
                )

        GameStateManager.globalStateManager.saveState.hasGameStarted = false
        GameStateManager.globalStateManager.cemetaryState.addLife(GameStateManager.personState)

        showAlert(alert)
    }

    fun showDoubleIncomeAlert()
    {
        // Offers the double-income ad. Both outcomes are delegated entirely to the two action
        // objects.
        showAlert(AlertViewModel(Utils.getString(R.string.Alert_AdTitle),
                                 Utils.getString(R.string.Alert_AdMessageDoubleIncome),
                                 R.drawable.iap_money1,
                                 null,
                                 null,
                                 AlertActionViewModel(
                                         Utils.getString(R.string.Common_Sure),
                                         doubleIncomeSureAction()
                                 ),
                                 AlertActionViewModel(
                                         Utils.getString(R.string.Common_NoThanks),
                                         doubleIncomeNoThanksAction()
                                 )))
    }

    // Prompts for a rating at most once. The flag is set before the alert is built, so any later
    // call returns early, whichever button the player picks.
    fun rateGamePrompt()
    {
        if (GameStateManager.globalStateManager.globalGameState.hasPromptedForAppRating)
        {
            return
        }

        GameStateManager.globalStateManager.globalGameState.hasPromptedForAppRating = true

        val model = AlertViewModel(Utils.getString(R.string.RateGameTitle),
                                   Utils.getString(R.string.RateGameDescription),
                                   R.drawable.menu_rate,
                                   null,
                                   null,
                                   AlertActionViewModel(
                                           Utils.getString(R.string.Common_Sure),
                                           rateSureAction()
                                   ),
                                   AlertActionViewModel(
                                           Utils.getString(R.string.Common_NoThanks),
                                           rateNoThanksAction()
                                   ))

        showAlert(model)
    }

    fun showRelationshipBreakUp(partner: Person)
    {
        // The message shows the partner's name, then the attribute changes defined by the breakUp
        // love event.
        val message = SpannableStringBuilder()
                .appendNormal(
                    String.format(
                        Utils.getString(R.string.AlertFailedRelationshipDescription),
                        partner.fullName
                    )
                )
                .appendNewline()
                .appendAttributesString(LoveEvent.breakUp.modifiers)

        showAlert(AlertViewModel(Utils.getString(R.string.AlertFailedRelationshipTitle),
                                 null,
                                 R.drawable.love_breakup,
                                 message,
                                 null,
                                 AlertActionViewModel(
                                         Utils.getString(R.string.Alert_Buttons_Okay),
                                         breakUpOkayAction()
                                 )
        ))
    }

    fun showRelationshipWarning(partner: Person)
    {
        // Plain text alert with no buttons. The partner's full name and pronoun fill the format
        // string in that order.
        showAlert(AlertViewModel(
            title = Utils.getString(R.string.AlertFailingRelationshipTitle),
            message = String.format(
                Utils.getString(R.string.AlertFailingRelationshipDescription),
                partner.fullName, partner.gender.pronoun
            ),
            imageId = R.drawable.angry
        ))
    }

    fun showLotteryAlert(ticketCount: Int)
    {
        val values = Utils.Random.chooseFromPool(LotteryOutcome.values().toCollection(ArrayList<IProbableEvent>()), ticketCount)
        val results: java.util.HashMap<LotteryOutcome, Int> = java.util.HashMap()

        // The first hit stores 1 and later hits increment, so every stored count is at least 1.
        values.forEach {
            val entry = it as LotteryOutcome
            val current = results[entry]
            if (current != null)
            {
                results[entry] = current + 1
            } else
            {
                results[entry] = 1
            }
        }

        val title = String.format(Utils.getString(R.string.Lottery_Alert_Title), ticketCount)

        val message = SpannableStringBuilder()
        // Holder that the loop accumulates into. The same object is later handed to
        // lotteryAlertAction, so the action sees the final sum.
        val total = Ref.IntRef()
        total.element = 0
        results.entries.forEach {
            val outcome = it.key
            val count = it.value

            // Always true given the tally above, because entries are only ever created with a
            // count of 1.
            if (count > 0)
            {
                // Winnings per outcome are count times reward, computed in Int arithmetic.
                val value = count * outcome.reward
                total.element += value

                message.appendNormal("$count" + "x " + outcome.title + " = ").appendNormal(value.numberDisplayString(), R.color.flatGreen).appendNewline()
            }
        }

        message.appendBold(Utils.getString(R.string.Common_Total) + ": ")
        message.appendBold(total.element.numberDisplayString(), R.color.flatGreen)

        // Four-argument form: title, spannable message, image and the winnings action.
        showAlert(AlertViewModel(title,
                                 message,
                                 R.drawable.bank_lottery,
                                 lotteryAlertAction(total)))
    }

    // Creates the prospective partner before the alert is shown and binds it into the date action,
    // so accepting uses this exact person and rejecting discards it. The message lists name, age,
    // personality and its modifiers, and the cost only when it is nonzero.
    fun showMetPartnerAlert(personality: LoverPersonality)
    {
        val partnerForPlayer = Person.getPartnerForPlayer(GameStateManager.personState, personality)

        val message = SpannableStringBuilder()

        message.appendNormal(Utils.Strings.formatWithColon(Utils.getString(R.string.Common_Name), partnerForPlayer.fullName))
        message.appendNewline()
        message.appendNormal(Utils.Strings.formatWithColon(Utils.getString(R.string.Health_Header_Age), partnerForPlayer.ageInYears.toString()))
        message.appendNewline()
        message.appendNormal(Utils.Strings.formatWithColon(Utils.getString(R.string.Alert_Love_YouMetSomeone_Personality), personality.getTitle()))
        message.appendNewline()
        message.appendAttributesString(personality.getModifiers())

        // A cost of zero adds nothing. Any other value, negative included, is appended as money
        // after a space.
        if (personality.getCost() != 0)
        {
            message.append(" ").appendMoney(BigInteger.valueOf(personality.getCost().toLong()))
        }

        // The portrait comes from the partner's age group combined with the partner's sex.
        showAlert(AlertViewModel(title = String.format(Utils.getString(R.string.Alert_Love_YouMetSomeone_Title), partnerForPlayer.sex.datingTitle),
                                 message = null,
                                 imageId = AgeGroup.getAgeGroup(partnerForPlayer.ageInYears).imageId(partnerForPlayer.sex),
                                 attributedMessage = message,
                                 positiveButton = AlertActionViewModel(Utils.getString(R.string.Alert_Love_YouMetSomeone_Date), metPartnerDateAction(partnerForPlayer)),
                                 negativeButton = AlertActionViewModel(Utils.getString(R.string.Alert_Love_YouMetSomeone_Reject), metPartnerRejectAction())
        ))
    }

    fun showBabyBornAlert(baby: Person, isAdopted: Boolean)
    {
        // isAdopted selects both the title and the message format, so adopted and newborn children
        // share the rest of the flow.
        val alertTitle = Utils.returnFirstIfTrue(
            isAdopted,
            Utils.getString(R.string.Alert_AdoptedChildTitle),
            Utils.getString(R.string.BabyBornAlertTitle)
        )
        val messageFormat = Utils.returnFirstIfTrue(
            isAdopted,
            Utils.getString(R.string.Alert_AdoptedChildMessage),
            Utils.getString(R.string.BabyBornAlertMessage)
        )

        // Both formats take the baby's dating title, third-person pronoun and full name, in that
        // order.
        val message = String.format(
            messageFormat, baby.sex.datingTitle,
            baby.gender.pronounThirdPerson, baby.fullName
        )

        // Shared between the name field callback and the okay action
        val childFirstName = Ref.ObjectRef<String?>()
        // Starts as the current first name, so confirming without editing passes the existing name
        // to the okay action.
        childFirstName.element = baby.firstName

        showAlert(
            AlertViewModel(
                alertTitle,
                message,
                R.drawable.alert_newbaby,
                null,
                EditableTextFieldViewModel(
                    Utils.getString(R.string.CustomGame_TapToCustomizeFirstName),
                    babyNameChangeCallback(childFirstName)
                ),
                AlertActionViewModel(
                    Utils.getString(R.string.Alert_Buttons_Okay),
                    babyOkayAction(baby, childFirstName)
                )
            )
        )
    }

    fun showMiscarriage(child: Person)
    {
        // Single-button alert. The lost child is bound into the action that the button runs.
        showAlert(AlertViewModel(
            title = Utils.getString(R.string.PregnantMiscarriage_AlertTitle),
            message = Utils.getString(R.string.PregnantMiscarriage_AlertMessage),
            imageId = R.drawable.alert_miscarriage,
            actionButton = Utils.getString(R.string.Common_OhNo),
            action = miscarriageAction(child)
        ))
    }

    // Two extra children are created on every call, each with the first child's sex and last name
    // and an age of 0. twin2 is named only in the triplet message but is passed to the action even
    // for twins. Any outcome other than twins is treated as triplets.
    fun showBabyTwinOrTripletBorn(child: Person, event: PregnancyOutcome)
    {
        val player = GameStateManager.personState
        val twin1 = Person(Relationship.child, child.sex, child.lastName, 0)
        val twin2 = Person(Relationship.child, child.sex, child.lastName, 0)

        // returnFirstIfTrue receives both branches as arguments, so both strings are built before
        // one of them is chosen.
        var title = Utils.returnFirstIfTrue(event == PregnancyOutcome.twins, Utils.getString(R.string.AlertTitle_Twins), Utils.getString(R.string.AlertTitle_Triplet))
        // Format arguments are the twin or triplet word, the dating title, then the first name of
        // each child in turn.
        var message = Utils
                .returnFirstIfTrue(
                    event == PregnancyOutcome.twins,
                    String.format(
                        Utils.getString(R.string.BabyBornAlertMessageTwin),
                        Utils.getString(R.string.Common_Twin), child.sex.datingTitle, child.firstName, twin1.firstName
                    ),
                    String.format(
                        Utils.getString(R.string.BabyBornAlertMessageTriplet),
                        Utils.getString(R.string.Common_Triplet), child.sex.datingTitle, child.firstName, twin1.firstName, twin2.firstName
                    )
                )

        showAlert(
            AlertViewModel(
                title = title,
                message = message,
                imageId = R.drawable.alert_newbaby,
                action = twinOrTripletAction(player, twin1, event, twin2)
            )
        )
    }

    fun showFamilyMemberDeathAlert(member: Person)
    {
        // A single Modifiers instance, zero on the first value and -50 on the other two, is both
        // displayed and bound into the action. This keeps the shown numbers and the ones passed on
        // identical.
        val modifiers = Modifiers(0.0, -50.0, -50.0)
        // member.title is lowercased to fit inside the sentence. The general death reason follows,
        // then the reason tied to the relationship status.
        val message = SpannableStringBuilder()
                .appendNormal(
                    String.format(
                        Utils.getString(R.string.FamilyAlert_DeathMessage),
                        member.title.toLowerCase(),
                        member.fullName,
                        member.getDeathReason(),
                        member.relationshipStatus.deathReasonForStatus
                    )
                )
                .appendNewline()
                .appendAttributesString(modifiers)

        showAlert(AlertViewModel(
            Utils.getString(R.string.FamilyAlert_DeathTitle),
            message,
            R.drawable.grave,
            Utils.getString(R.string.Common_OhNo),
            familyDeathAction(modifiers, member)
        ))
    }

    fun showCompanyIncorporated(state: BusinessState.SingleBusinessState)
    {
        // The hire action's title is lowercased and given a plain "s" as the plural. The image is
        // the business type's imageId called with 1. The name field's callback receives the
        // business state itself.
        showAlert(AlertViewModel(title = Utils.getString(R.string.Alert_BusinessIncorporate_Title),
                                 message = String.format(Utils.getString(R.string.Alert_BusinessIncorporate_Company), state.name, BusinessAction.hire.title(state.type).toLowerCase() + "s"),
                                 imageId = state.type.imageId(1),
                                 attributedMessage = null,
                                 editableTextFieldViewModel = EditableTextFieldViewModel(Utils.getString(R.string.CustomGame_TapToCustomize),
                                                                                companyNameChangeCallback(state)),
                                 positiveButton = AlertActionViewModel(Utils.getString(R.string.Alert_Buttons_Okay),
                                                                       companyOkayAction())))
    }

    fun showMissingDegreeAlert(degree: CompletableAction)
    {
        // Informational alert with no buttons, using the degree's title and image.
        showAlert(AlertViewModel(title = Utils.getString(R.string.Alert_MissingDegree_Title),
                                 message =
                                     String.format(Utils.getString(R.string.Alert_MissingDegree_Message),
                                                   degree.title), imageId = degree.imageId))
    }

    // A null event or the enabled debug flag returns before anything happens. Otherwise the
    // message lists each present effect in a fixed order: attribute modifiers, promotion, course
    // and project progress, income, money percent, flat money, then weeks. The event is applied
    // right after showAlert, so its effects land immediately even if the alert is queued. The main
    // fragment's UI is refreshed afterwards.
    fun showRandomEvent(event: RandomEvent?, shouldPrioritize: Boolean = false)
    {
        if (event == null || DebugFlag.turnOffRandomEvents.enabled)
        {
            return
        }

        val player = GameStateManager.personState

        val imageId = event.imageId
        var title = event.title
        var message = SpannableStringBuilder()

        // All-zero modifiers are skipped, so the message does not begin with an empty attribute
        // block.
        if (!event.modifiers.isAllZero())
        {
            message.appendAttributesString(event.modifiers).appendNormal(" ")
        }

        if (event.promotionProgressModifier != null)
        {
            // Progress values get an explicit sign and the colour from displayColor. The double
            // space separates each one from the next effect.
            val s = event.promotionProgressModifier!!.stringWithExplicitPlusMinusSign() + " " + Utils.getString(R.string.RandomEvent_Message_PromotionProgress)

            message.appendNormal(s + "  ", event.promotionProgressModifier!!.displayColor())
        }

        if (event.courseProgressModifier != null)
        {
            val s = event.courseProgressModifier!!.stringWithExplicitPlusMinusSign() + " " + Utils.getString(R.string.RandomEvent_Message_CourseProgress)

            message.appendNormal(s + "  ", event.courseProgressModifier!!.displayColor())
        }

        if (event.sideProjectProgressModifier != null)
        {
            val s = event.sideProjectProgressModifier!!.stringWithExplicitPlusMinusSign() + " " + Utils.getString(R.string.RandomEvent_Message_ProjectProgress)

            message.appendNormal(s + "  ", event.sideProjectProgressModifier!!.displayColor())
        }

        if (event.incomeModifier != null)
        {
            // Income is shown as a multiplier followed by X.
            val s = "${event.incomeModifier}X " + Utils.getString(R.string.RandomEvent_Message_Income)

            message.appendNormal(s + "  ", event.incomeModifier!!.displayColor())
        }

        if (event.moneyPercentModifier != null)
        {
            // The percentage shown is the multiplier minus 1; for example, 0.75 is formatted from
            // -0.25. It is always coloured red, whatever the sign.
            val s = "${(event.moneyPercentModifier!! - 1).toPercentString()} " + Utils.getString(R.string.Common_Attribute_Money)

            message.appendNormal(s + "  ", R.color.flatRed)
        }

        // moneyModifier is non-nullable, so zero is the absent case. Unlike the other effects, no
        // trailing spaces are added after it.
        if (event.moneyModifier != 0)
        {
            val s = event.moneyModifier.numberDisplayString()
            message.appendNormal(s, event.moneyModifier.displayColor())
        }

        if (event.weekModifier != null)
        {
            val s = event.weekModifier

            // Weeks are always shown in red.
            message.appendNormal("$s " + Utils.getString(R.string.Common_Week) + "  ", R.color.flatRed)
        }

        val buttons = java.util.ArrayList<AlertActionViewModel>()

        if (event.choices != null)
        {
            // Each event choice becomes an additional button wired to its own action.
            event.choices!!.forEach {
                buttons.add(AlertActionViewModel(it.choiceText, randomEventChoiceAction(it)))
            }
        }

        // The default okay button is added only when the event has no choices. With choices, the
        // player must pick one of them.
        val okayButton =
                if (buttons.size > 0)
                {
                    null
                } else
                {
                    AlertActionViewModel(Utils.getString(R.string.Alert_Buttons_Okay), randomEventOkayAction())
                }

        // showAsAlert selects a dialog; otherwise the event is requested as a banner.
        val displayType = if(event.showAsAlert) AlertType.Alert else AlertType.Banner
        showAlert(AlertViewModel(title, null, imageId, message, null, okayButton, null, buttons, displayType), shouldPrioritize)

        // The message was built from the event's declared values before this call, so it does not
        // reflect the resulting player state.
        event.applyEventModifier(player)

        GameStateManager.mainGameFragment?.updateUI()
    }

    fun showPromotionAlert(jobState: JobState.JobStateSingle)
    {
        val messageTitle = Utils.getString(R.string.Alert_Promotion_MessageNewTitle)

        // The new job title comes first, followed by the job's modifiers together with its salary
        // range.
        val message = SpannableStringBuilder()
                .appendNormal(messageTitle + ": " + jobState.getJobTitle())
                .appendNewline()
                .appendAttributesString(jobState.getModifiers(), jobState.getSalaryRange())

        showAlert(
            AlertViewModel(
                Utils.getString(R.string.Alert_Promotion_Title),
                message,
                jobState.type.imageId,
                promotionAction()
            )
        )
    }

    fun showAchievementAlert(achievement: Achievement)
    {
        // Logs the completed achievement. The alert then offers a new game (positive button) or
        // continuing (negative button).
        TelemetryManager.logEvent("AchievementComplete", mapOf("Type" to achievement.title))

        val message = SpannableStringBuilder()
                .appendNormal(String.format(Utils.getString(R.string.Alert_Achievement_Description), achievement.title))
        showAlert(AlertViewModel(
            title = Utils.getString(R.string.Alert_Achievement_Title),
            message = null,
            imageId = achievement.imageId,
            attributedMessage = message,
            positiveButton = AlertActionViewModel(Utils.getString(R.string.Alert_Achievement_Button_NewGame), achievementNewGameAction()),
            negativeButton = AlertActionViewModel(Utils.getString(R.string.Alert_Achievement_Button_Continue), achievementContinueAction())
        ))
    }

    fun showBadgeEarnedAlert(badge: AchievementBadge)
    {
        val title = String.format(Utils.getString(R.string.Banner_BadgeEarned_Title), badge.rarity.title)
        val message = String.format(Utils.getString(R.string.Banner_BadgeEarned_Message), badge.title)

        // Badge notices are requested with the Banner type rather than as a dialog.
        showAlert(AlertViewModel(title,
                                 message,
                                 R.drawable.menu_badge,
                                 AlertType.Banner
        ))
    }

    fun showInheritanceAlert(relationshipStatus: RelationshipProgressStatus)
    {
        // The inheritance amount comes from the relationship status, and the same status object is
        // bound into the action.
        showAlert(
            AlertViewModel(
                title = Utils.getString(R.string.FamilyAlert_Death_WillTitle),
                imageId = R.drawable.will,
                message = String.format(
                    Utils.getString(R.string.FamilyAlert_Death_WillMessage),
                    relationshipStatus.inheritance.numberDisplayString()
                ),
                actionButton = Utils.getString(R.string.Alert_Buttons_Okay),
                action = inheritanceAction(relationshipStatus)
            )
        )
    }

    fun showPetDeathAlert(pet: Person)
    {
        // Persons without a petType are ignored, because both the image and the death flow need
        // it.
        if (pet.petType == null)
        {
            return
        }

        // All values are zero except -15 on the second one. The same instance is shown in the
        // message and bound into the action.
        val modifiers = Modifiers(0.0, -15.0, 0.0)
        val message = SpannableStringBuilder()
                .appendNormal(
                    String.format(
                        Utils.getString(R.string.PetDeathMessage),
                        pet.firstName,
                        pet.getDeathReason()
                    )
                )
                .appendNewline()
                .appendAttributesString(modifiers)

        showAlert(AlertViewModel(
            Utils.getString(R.string.PetDeathTitle),
            message,
            pet.petType!!.imageId,
            Utils.getString(R.string.Common_OhNo),
            petDeathAction(modifiers, pet)
        ))
    }

    fun showPetAdoptedAlert(pet: Person)
    {
        // Returns early when the person has no petType. Otherwise the type's title is
        // force-unwrapped and lowercased into the alert title.
        if (pet.petType == null)
        {
            return
        }

        val title = String.format(Utils.getString(R.string.Alert_PetBoughtTitle), pet.petType!!.title!!.toLowerCase())
        val message = String.format(
            Utils.getString(R.string.Alert_PetBoughtMessage),
            pet.gender.pronounThirdPerson, pet.firstName
        )

        // Shared between the name field callback and the okay action
        val petFirstName = Ref.ObjectRef<String>()
        // Seeded with the current name, so confirming without editing keeps that name.
        petFirstName.element = pet.firstName

        showAlert(
            AlertViewModel(
                title,
                message,
                pet.petType!!.imageId,
                null,
                EditableTextFieldViewModel(
                    Utils.getString(R.string.CustomGame_TapToCustomizeName),
                    petNameChangeCallback(petFirstName)
                ),
                AlertActionViewModel(
                    Utils.getString(R.string.Alert_Buttons_Okay),
                    petOkayAction(pet, petFirstName)
                )
            )
        )
    }

    fun showTooManyPetsAlert(targetHousing: Housing)
    {
        // Each count takes the plural word only when it is greater than 1, so 0 and 1 both use the
        // singular. For example, a limit of 1 with 3 living pets reads as 1 pet and 3 pets.
        showAlert(AlertViewModel(title = Utils.getString(R.string.TooManyPetsAlertTitle),
                                 message = String.format(Utils.getString(R.string.TooManyPetsAlertDescription),
                                                         targetHousing.title,
                                                         targetHousing.numberOfPetsAllowed,
                                                         targetHousing.numberOfPetsAllowed.run { if (this > 1) Utils.getString(R.string.Common_Pet_Plural) else Utils.getString(R.string.Common_Pet) },
                                                         GameStateManager.personState.familyState.alivePets.size,
                                                         GameStateManager.personState.familyState.alivePets.size.run { if (this > 1) Utils.getString(R.string.Common_Pet_Plural) else Utils.getString(R.string.Common_Pet) }),
                                 imageId = R.drawable.pet_adopt))
    }

    // The price quoted is always the science college total cost, and the image is borrowed from
    // the masters action. Paying and taking a loan are separate actions, each bound to the child.
    fun showChildPayForCollegeAlert(child: Person)
    {
        val message = SpannableStringBuilder()
                .appendNormal(
                    String.format(
                        Utils.getString(R.string.Alert_ChildWantsToGoToCollege_Message),
                        child.fullName, CompletableAction.college_science.totalCost.numberDisplayString()
                    )
                )

        showAlert(AlertViewModel(
            title = Utils.getString(R.string.Alert_ChildWantsToGoToCollege_Title),
            message = null,
            imageId = CompletableAction.masters.imageId,
            attributedMessage = message,
            positiveButton = AlertActionViewModel(
                Utils.getString(R.string.Alert_ChildWantsToGoToCollege_Option_PayForIt),
                payForCollegeAction(child)
            ),
            negativeButton = AlertActionViewModel(
                Utils.getString(R.string.Alert_ChildWantsToGoToCollege_Option_GetLoan),
                getLoanAction(child)
            )
        ))
    }

    fun showYouPaidForChildCollegeAlert(child: Person)
    {
        // This 250 is printed with a leading plus and also bound into the action, so the displayed
        // value and the passed value match.
        val modifier = 250
        val title = Utils.getString(R.string.Alert_ChildHappyYouPaidForCollege_Title)
        val message = StringBuilder()
                .append(
                    String.format(
                        Utils.getString(R.string.Alert_ChildHappyYouPaidForCollege_Message),
                        child.fullName, child.gender.possessiveHisHer, child.gender.pronoun?.toLowerCase()
                    )
                )
                .append("\n")
                .append("+" + modifier + " " + Utils.getString(R.string.ChildEvent_EventModifier))
                .toString()

        showAlert(AlertViewModel(title = title, message = message, imageId = R.drawable.achievement_happy, action = paidForCollegeAction(child, modifier)))
    }

    fun showProjectComplete(project: SideHustleState.SideHustleProject)
    {
        // The project type's name fills both placeholders of the completion message. The project's
        // own name is shown in quotes, and its quality is coloured with the quality's color.
        showAlert(AlertViewModel(title = String.format(Utils.getString(R.string.SideHustle_CompletionTitle), project.type.projectName),
                                 imageId = project.type.imageId,
                                 attributedMessage =
                                     SpannableStringBuilder()
                                             .appendNormal(
                                                 String.format(
                                                     Utils.getString(R.string.SideHustle_CompletionMessage),
                                                     project.type.projectName,
                                                     project.type.projectName
                                                 ))
                                             .appendNewline()
                                             .appendNewline()
                                             .appendNormal(
                                                 Utils.getString(R.string.Common_Name) +
                                                 ": \'" + project.name +
                                                 "'")
                                             .appendNewline()
                                             .appendNormal(project.type.projectName.capitalize() + " " + Utils.getString(R.string.Common_Quality) + ": ")
                                             .appendNormal(
                                                 project.quality.title,
                                                 project.quality.color
                                             ),
                                 action = projectCompleteAction()))
    }

    fun showYouDidntPayForCollegeButTheyStillAttend(child: Person)
    {
        // Concatenating the negative Int already produces the minus sign, so no sign is added to
        // the message text.
        val modifier = -100
        val title = Utils.getString(R.string.Alert_ChildGetsStudentLoan_Title)
        val message = String.format(
            Utils.getString(R.string.Alert_ChildGetsStudentLoan_Message),
            child.fullName, child.gender.possessiveHisHer
        ) + "\n" + modifier + " " + Utils.getString(R.string.ChildEvent_EventModifier)

        showAlert(AlertViewModel(title, message, R.drawable.angry, didntPayForCollegeAction(child, modifier)))
    }

    fun showChildDecideToWorkInsteadOfCollege(child: Person)
    {
        // Same layout and -100 modifier as the student-loan alert, but with its own action.
        val modifier = -100
        val title = Utils.getString(R.string.Alert_ChildWorksInsteads_Title)
        val message = String.format(
            Utils.getString(R.string.Alert_ChildWorksInsteads_Message),
            child.fullName, child.gender.possessiveHisHer
        ) + "\n" + modifier + " " + Utils.getString(R.string.ChildEvent_EventModifier)

        showAlert(AlertViewModel(title, message, R.drawable.angry, decideToWorkAction(child, modifier)))
    }

    fun showChildStartNewJob(child: Person, job: Job)
    {
        // Only the job's first title is used, so jobTitles must contain at least one entry.
        showAlert(AlertViewModel(title = Utils.getString(R.string.Alert_ChildNewJob_Title),
                                 message = String.format(Utils.getString(R.string.Alert_ChildNewJob_Message), child.fullName, job.jobTitles[0]),
                                 imageId = job.imageId,
                                 action = startNewJobAction(child, job)
        ))
    }

    fun showAbandonPetAlert(pet: Person)
    {
        // Abandoning happens only through the Yes button's action supplied to
        // showConfirmationAlert.
        showConfirmationAlert(
            AlertViewModel(
                title = Utils.getString(R.string.Common_AreYouSure),
                message = String.format(Utils.getString(R.string.Alert_AbandonPet_Message), pet.firstName),
                imageId = PersonInteraction.abandonPet.imageId
            ), abandonPetAction(pet)
        )
    }

    // Rebuilds the model from only the title, message and imageId of the given alert. It adds Yes
    // bound to action and No bound to a shared action instance. Any attributed message, text field
    // or buttons on the given alert are dropped.
    fun showConfirmationAlert(alert: AlertViewModel, action: () -> Unit)
    {
        showAlert(
            AlertViewModel(
                title = alert.title,
                message = alert.message,
                imageId = alert.imageId,
                positiveButton = AlertActionViewModel(Utils.getString(R.string.Common_Yes), action),
                negativeButton = AlertActionViewModel(Utils.getString(R.string.Common_No), confirmationAlertModelAction())
            )
        )
    }

    // region Actions
    private fun alertShowRunnable(alert: AlertViewModel) = ShowAlertRunnable(alert)
    // Factories for each alert's buttons and callbacks. Those that return a bare name without a
    // constructor call hand back the same instance every time. The others create a new object
    // carrying the captured person, state or values.
    private fun bankruptSummaryAction() = BankruptAction
    private fun bankruptReviveAction() = ReviveAction
    private fun deathSummaryAction() = DeathAction
    private fun deathSecondChanceAction() = ReviveLaunchAction
    private fun doubleIncomeSureAction() = DoubleIncomeAdAction
    private fun doubleIncomeNoThanksAction() = DoubleIncomeNoOpAction
    private fun rateSureAction() = RateGameAction
    private fun rateNoThanksAction() = NoOpPromptAction
    private fun breakUpOkayAction() = RelationshipBreakUpAction
    // The IntRef is passed as is, so the action reads the total accumulated in showLotteryAlert.
    private fun lotteryAlertAction(total: Ref.IntRef) = LotteryWinningsAction(total)
    private fun metPartnerDateAction(partner: Person) = MetPartnerDateAction(partner)
    private fun metPartnerRejectAction() = MetPartnerRejectAction
    // Both baby factories receive the same ObjectRef, so a name typed into the field is what the
    // okay action reads.
    private fun babyNameChangeCallback(firstName: Ref.ObjectRef<String?>) = BabyNameChangeListener(firstName)
    private fun babyOkayAction(baby: Person, firstName: Ref.ObjectRef<String?>) = BabyNameConfirmAction(baby, firstName)
    private fun miscarriageAction(child: Person) = MiscarriageAction(child)
    // twin2 is wrapped in a fresh nullable ObjectRef, while twin1 is passed directly.
    private fun twinOrTripletAction(player: Player, twin1: Person, event: PregnancyOutcome, twin2: Person) = TwinOrTripletBornAction(player, twin1, event, Ref.ObjectRef<Person?>().apply { element = twin2 })
    private fun familyDeathAction(modifiers: Modifiers, member: Person) = FamilyMemberDeathAction(modifiers, member)
    private fun companyNameChangeCallback(state: BusinessState.SingleBusinessState) = CompanyNameChangeListener(state)
    private fun companyOkayAction() = ReloadBusinessDetailsAction
    private fun randomEventChoiceAction(choice: EventChoice) = RandomEventChoiceAction(choice)
    private fun randomEventOkayAction() = RandomEventNoOpAction
    private fun promotionAction() = PromotionNoOpAction
    private fun achievementNewGameAction() = NewGameOptionAction
    private fun achievementContinueAction() = ContinuePlayingAction
    private fun inheritanceAction(status: RelationshipProgressStatus) = InheritanceAction(status)
    private fun petDeathAction(modifiers: Modifiers, pet: Person) = PetDeathAction(modifiers, pet)
    private fun petNameChangeCallback(firstName: Ref.ObjectRef<String>) = PetNameChangeAction(firstName)
    private fun petOkayAction(pet: Person, firstName: Ref.ObjectRef<String>) = PetAdoptedAction(pet, firstName)
    private fun payForCollegeAction(child: Person) = PayForCollegeAction(child)
    private fun getLoanAction(child: Person) = GetLoanAction(child)
    private fun paidForCollegeAction(child: Person, modifier: Int) = CollegePaidChildAction(child, modifier)
    private fun projectCompleteAction() = ProjectCompleteNoOpAction
    private fun didntPayForCollegeAction(child: Person, modifier: Int) = CollegeUnpaidChildAction(child, modifier)
    private fun decideToWorkAction(child: Person, modifier: Int) = DecideToWorkAction(child, modifier)
    private fun startNewJobAction(child: Person, job: Job) = StartNewJobAction(child, job)
    private fun abandonPetAction(pet: Person) = AbandonPetAction(pet)
    private fun confirmationAlertModelAction() = NoOpConfirmationAction
    // Listeners used by createAlert, each wrapping the button or model it was built from.
    private fun positiveButtonListener(button: AlertActionViewModel) = PositiveButtonListener(button)
    private fun negativeButtonListener(button: AlertActionViewModel) = NegativeButtonListener(button)
    private fun additionalButtonListener(button: AlertActionViewModel) = AdditionalButtonListener(button)
    private fun dismissListener(alert: AlertViewModel) = AlertDismissListener(alert)
    // endregion


    // region CFAlertDialog
    internal fun createAlert(model: AlertViewModel): CFAlertDialog.Builder
    {
        // Builds a centred alert-style dialog from the main fragment's context. The !! throws if
        // mainGameFragment or its context is null.
        val builder = CFAlertDialog.Builder(GameStateManager.mainGameFragment!!.context)
                .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                .setTextGravity(Gravity.CENTER_HORIZONTAL)

        // The whole model is handed to the header view through configure. The builder itself only
        // receives buttons and listeners.
        val dialogView = AlertDialogContentView(GameStateManager.mainGameFragment!!.context!!)
                .apply {
                    this.configure(model)
                }

        builder.setHeaderView(dialogView)

        // Buttons are added in a fixed order: positive, then negative with a flatRed colour
        // argument, then each additional button in list order with the default style.
        if (model.positiveButton != null)
        {
            builder.addButton(model.positiveButton.title,
                              -1,
                              -1,
                              CFAlertDialog.CFAlertActionStyle.POSITIVE,
                              CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                              positiveButtonListener(model.positiveButton))
        }

        if (model.negativeButton != null)
        {
            builder.addButton(model.negativeButton.title,
                              -1,
                              Utils.getColor(R.color.flatRed),
                              CFAlertDialog.CFAlertActionStyle.NEGATIVE,
                              CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                              negativeButtonListener(model.negativeButton))
        }

        if (model.additionalButtons != null)
        {
            model.additionalButtons.forEach {
                builder.addButton(it.title, -1, -1, CFAlertDialog.CFAlertActionStyle.DEFAULT, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, additionalButtonListener(it))
            }
        }

        // Not cancelable, so the back key and outside taps do not close the dialog. The dismiss
        // listener built from this model is attached.
        builder.setCancelable(false)
        builder.onDismissListener(dismissListener(model))

        return builder
    }
    // endregion


    // region Alerter
    internal fun createBanner(model: AlertViewModel): Alerter
    {
        // Builds a banner on the main activity that lasts 3000 milliseconds.
        val alerter = Alerter.create(GameStateManager.mainGameActivity)
                .setTitle(model.title)
                .setBackgroundColorRes(R.color.colorPrimaryDark)
                .setDuration(3000L)
                .apply {
                    // If attributedMessage is non-null it becomes the text, and because setText
                    // returns the non-null Alerter, the plain message is skipped. Only when
                    // attributedMessage is null is message used, and nothing is set if both are
                    // null.
                    if (!((model.attributedMessage != null) && (this.setText(model.attributedMessage) != null)))
                    {
                        model.message?.let { this.setText(it) }
                    }
                    // An image is shown with a colour filter of 0; without an image the icon is
                    // hidden.
                    if (model.imageId != null)
                    {
                        this.setIcon(model.imageId)
                        this.setIconColorFilter(0)
                    } else
                    {
                        hideIcon()
                    }
                }

        return alerter
    }
    // endregion
}
