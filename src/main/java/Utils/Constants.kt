/*
 * Groups the app's fixed settings into nested classes whose companion objects hold values read
 * statically, such as Constants.Time.weeksPerYear. Some values are derived from others.
 * weeksPerYear comes from weeksPerMonth and monthsPerYear, and both the ad reward frequency and
 * the weekly death chance use it. Time.workYearLengthWeeks is the only var, so any code can change
 * it for every reader.
 */
package Utils

import android.net.Uri
import kotlin.math.pow

class Constants {

    class Ad {
        companion object {
            val admobAdUnitID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
            /**
             * Derived from Time.weeksPerYear, so it is 48 × 3 = 144 weeks.
             */
            val frequencyToPromptIncomeReward = Time.weeksPerYear * 3
        }
    }

    class App {
        companion object {
            val appLink = "http://play.google.com/store/apps/details?id=com.example.sampleapp"
            val shareGameLink = "https://sampleapp.example/install"
            val discordLink = "https://discord.gg/sampleapp"
            val redditLink = "https://www.reddit.com/r/sampleapp"
            val twitterLink = "https://twitter.com/sampleapp"
            val instagramLink = "https://www.instagram.com/sampleapp"
            val saveGameEveryXWeeks = 10
        }
    }

    class Test {
        companion object {
            val fakeProductID = "android.test.purchased"
            val testAdMobAdID = "ca-app-pub-3940256099942544/5224354917"
        }
    }


    class Person {
        companion object {
            val minAgeInYears = 8
            val personLifeExpectancy = 70
            val weeksTillZeroAttributeDeath = 6
            // Yearly death chance keyed by the fraction of life expectancy lived, converted to a weekly chance
            fun chanceOfDeathAtAgePerWeek(currentAge: Int, lifeExpectancy: Int): Double {
                // Keys are tenths of the age-to-expectancy ratio and values are chances per year;
                // a lookup only hits when the rounded fraction equals a key exactly, and any miss
                // falls back to 1.0.
                val deathChanceByLifeFraction = mapOf(
                    0.0 to 0.0005,
                    0.1 to 0.00026,
                    0.2 to 0.00086,
                    0.3 to 0.00155,
                    0.4 to 0.00190,
                    0.5 to 0.00250,
                    0.6 to 0.00340,
                    0.7 to 0.00632,
                    0.8 to 0.012,
                    0.9 to 0.026,
                    1.0 to 0.0367,
                    1.1 to 0.06127,
                    1.2 to 0.14,
                    1.3 to 0.204,
                    1.4 to 0.38,
                    1.5 to 0.6,
                    1.6 to 0.9,
                    1.7 to 1.0,
                    1.8 to 1.0)
                val lifeFraction = (currentAge.toDouble() / lifeExpectancy.toDouble()).round(1)
                // Capping at 1.8 keeps very old ages on the last key; from 1.7 up the yearly
                // chance is 1.0, so the weekly chance is also 1.0 and death is certain.
                val chanceOfDeathThisPeriod = deathChanceByLifeFraction[Math.min(lifeFraction, 1.8)] ?: 1.0
                // Converts a yearly chance p into a weekly one as 1 - (1 - p)^(1/48), so 48
                // independent weeks compound back to p; 1.div(...) divides by a Double, so it does
                // not truncate to 0. Example: age 35 with expectancy 70 gives 0.5, so p = 0.0025
                // and the weekly chance is about 0.000052.
                val chanceOfDeathThisWeek = 1 - 1.minus(chanceOfDeathThisPeriod).pow(1.div(Time.weeksPerYear.toDouble()))

                return chanceOfDeathThisWeek
            }
        }
    }

    class Time {
        companion object {
            val weeksPerMonth = 4
            val monthsPerYear = 12
            /**
             * 4 × 12 = 48 weeks, shorter than a calendar year, and this is the figure the
             * death-chance conversion and the ad reward frequency use.
             */
            val weeksPerYear = weeksPerMonth * monthsPerYear
            /**
             * Mutable, unlike the neighbouring values, so a change here is seen by every reader of
             * the companion.
             */
            var workYearLengthWeeks = 40
            val pregnancyTimeInWeeks = 40
            val retirementAge = 65
            val pregnancyAgeRange = ValueRange(16.0, 55.0)
            val maxBackgroundIncomeRewardInDays = 5
            val incomeMultiplePerBackgroundMinute = 0.05
        }
    }

    class Animation {
        companion object {
            val animatingSteps = 30
            val animationDuration = 0.6
        }
    }


    class Attribute {
        companion object {
            val maxAttributeValue = 100.0
        }
    }

    class File {
        companion object {
            val saveFileName = "saveFile.txt"
        }
    }

    class Skill {
        companion object {
            val financialLiteracyInterestIncrease = 1
        }
    }

    class RemoteNotificationKey {
        companion object {
            val usage = "usage"
            val rewardType = "type"
            val rewardAmount = "amount"
            val notificationTitle = "title"
            val notificationBody = "body"
        }
    }

    class RandomEvent {
        companion object {
            val stockCrashPercent = 0.1
            val resetValueConstant = -999
        }

        class Probability{
            companion object {
                val work = 0.08
                val leisure = 0.12
                val school = 0.1
                val loveSingle = 0.33
                val loveRelationship = 0.12
                val parentAction = 0.15
                val sideHustle = 0.08
                val sports = 0.1
                val health = 0.1
                val birthDiseaseRate = 0.15
            }
        }
    }

    class ViewModel {
        companion object {
            val tombstoneModeView = "OnView"
            val tombstoneModeDeath = "OnDeath"
            val defaultFontSize = 16
        }
    }

    class Font {
        companion object {

        }
    }

    class Intent {
        companion object {
            /**
             * Each is a single instance held by the companion, so every caller gets the same
             * Intent object.
             */
            val popModal = android.content.Intent("popModal")
            val reloadGenericList = android.content.Intent("reloadGenericList")
            // Opens the profile in the Instagram app
            fun getInstagramProfileDeepLink(): android.content.Intent {
                val uri = Uri.parse("http://instagram.com/_u/sampleapp")
                val instagramIntent = android.content.Intent(android.content.Intent.ACTION_VIEW, uri)
                // setPackage limits resolution to the Instagram app, so starting this intent
                // throws ActivityNotFoundException when that app is not installed.
                instagramIntent.setPackage("com.instagram.android")
                // NEW_TASK lets the intent be started from a non-Activity context such as an
                // application context.
                instagramIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                return instagramIntent
            }
        }
    }

    class Notifications {
        companion object {
            val DAILY_REMINDER_REQUEST_CODE = 5923
        }
    }

    class Money {
        companion object {
            val baseInterestRate = 5.0
            val baseLoanInterestRate = 10.0
            val lotteryTicketPrice = 10
        }
    }

    class Business {
        companion object {
            val maxLevel = 12
            val defaultBusinessMorale = 200
        }
    }


}
