/*
 * Holds the fixed data for each side hustle: what it needs before it can be started, which trait
 * raises its pay, its display strings and images, and three nested enums for skill level, project
 * effort and project quality. requirementNotMetString decides whether the player may start a
 * hustle. SkillLevel.level turns a count of finished projects into a level, scaled per hustle by
 * numberOfProjectRequirementMultiplier. ProjectEffort gives a project's duration in weeks, the
 * skill level that unlocks it and the three quality tiers it can yield. ProjectQuality carries
 * relative weights for those tiers, and its weeklyIncome reads the global
 * GameStateManager.personState to apply trait, ad-reward and item-level boosts.
 */
package Enums

import Managers.GameStateManager
import Managers.Player

import Utils.Constants
import Utils.Utils
import Utils.Utils.Companion.getString

import com.ralvarel.lifesimulator.R

enum class SideHustle {
    appDeveloper,
    youTubeStar,
    DJ,
    author,
    actor;

    /**
     * Trait whose owner earns more from this hustle. weeklyIncome multiplies the base pay by
     * Trait.chooseCareerIncomeBoost when the person has it. Null for appDeveloper means no trait
     * boosts that hustle, and youTubeStar and DJ share the same trait.
     */
    val incomeBoostTrait: Trait? get() = when (this) {
        appDeveloper -> null
        youTubeStar -> Trait.creative
        DJ -> Trait.creative
        author -> Trait.articulate
        actor -> Trait.entertainer
    }

    /**
     * Looked up through getString on every access rather than stored, like the other text
     * properties in this file.
     */
    val title: String get() = when (this) {
        appDeveloper -> getString(R.string.SideHustle_AppDeveloper)
        youTubeStar -> getString(R.string.SideHustle_YoutubeStar)
        DJ -> getString(R.string.SideHustle_DJ)
        author -> getString(R.string.SideHustle_Author)
        actor -> getString(R.string.SideHustle_Actor)
    }

    val imageId: Int get() = when (this) {
        appDeveloper -> R.drawable.sidehustle_appdeveloper
        youTubeStar -> R.drawable.sidehustle_youtube
        DJ -> R.drawable.sidehustle_dj
        author -> R.drawable.sidehustle_author
        actor -> R.drawable.sidehustle_actor
    }

    /**
     * Null means no degree check, so youTubeStar skips straight to the item check in
     * requirementNotMetString.
     */
    val requiredDegree: CompletableAction? get() = when (this) {
        appDeveloper -> CompletableAction.college_computerScience
        youTubeStar -> null
        DJ -> CompletableAction.college_music
        author -> CompletableAction.college_literature
        actor -> CompletableAction.college_theater
    }

    /**
     * Never null, so every hustle needs an item. weeklyIncome also reads this item's level to
     * scale pay. laptop serves both appDeveloper and author, and videoEquipment serves both
     * youTubeStar and actor.
     */
    val requiredItem: Possession get() = when (this) {
        appDeveloper -> Possession.laptop
        youTubeStar -> Possession.videoEquipment
        DJ -> Possession.turntable
        author -> Possession.laptop
        actor -> Possession.videoEquipment
    }

    /**
     * Returns the message for the first unmet requirement, or null when the hustle can be started.
     * The degree is checked before the item, so a player missing both sees only the degree
     * message.
     */
    fun requirementNotMetString(player: Player) : String? {
        // Copied into a local because a property with a custom getter cannot be smart-cast to
        // non-null after the null check.
        val requiredDegree = requiredDegree
        if (requiredDegree != null && !player.completableActionState.isCompleted(requiredDegree)) return Utils.Strings.getRequiresString(requiredDegree.title)
        if (!player.itemState.isOwned(requiredItem)) return Utils.Strings.getRequiresString(requiredItem.title)
        return null
    }

    /**
     * raw values run 0 to 4 in declaration order, matching ascending skill.
     */
    enum class SkillLevel(val raw: Int) {
        newbie   (0),
        amateur (1),
        intermediate (2),
        experienced (3),
        pro (4);

        /**
         * Total finished projects needed to reach this level, scaled per hustle. Example:
         * experienced is 20 × 1 = 20 for author, 20 × 2 = 40 for DJ and 20 × 3 = 60 for
         * youTubeStar. newbie is 0 for every hustle, so any non-negative count reaches it.
         */
        fun numberOfProjectsRequired(hustle: SideHustle) : Int {
            val numberOfProjectsBeforeNextSkillLevel = when (this) {
                newbie -> 0
                amateur -> 5
                intermediate -> 10
                experienced -> 20
                pro -> 50
            }
            return numberOfProjectsBeforeNextSkillLevel * hustle.numberOfProjectRequirementMultiplier
        }

        /**
         * Factor that rises with level, from 1.0 at newbie to 2.0 at pro; the callers decide how
         * it is applied.
         */
        val skillQualityProbabilityBoost: Double get() = when (this) {
            newbie -> 1.0
            amateur -> 1.2
            intermediate -> 1.4
            experienced -> 1.6
            pro -> 2.0
        }

        val title: String get() = when (this) {
            newbie -> getString(R.string.SideHustle_SkillLevel_Newbie)
            amateur -> getString(R.string.SideHustle_SkillLevel_Amateur)
            intermediate -> getString(R.string.SideHustle_SkillLevel_Intermediate)
            experienced -> getString(R.string.SideHustle_SkillLevel_Experienced)
            pro -> getString(R.string.SideHustle_SkillLevel_Pro)
        }

        val colorId: Int get() = when (this) {
            newbie -> R.color.flatRed
            amateur -> R.color.flatOrange
            intermediate -> R.color.flatGreen
            experienced -> R.color.flatBlue
            pro -> R.color.flatPurple
        }

        companion object {
            /**
             * Builds a new array on each access, in ascending order; level depends on that order.
             */
            val getAllSkillLevels get() = arrayOf(newbie, amateur, intermediate, experienced, pro)

            /**
             * Reverses the levels so the highest is tested first and returns the first one whose
             * threshold is met. Example: appDeveloper with 12 projects checks pro 50, experienced
             * 20, then intermediate 10 and returns intermediate. youTubeStar with 12 projects
             * fails 150, 60, 30 and 15 and lands on newbie at 0. The ?: fallback only fires for a
             * negative count, since newbie's threshold is 0.
             */
            fun level(hustle: SideHustle, numberOfProjects: Int) : SkillLevel {
                return getAllSkillLevels.reversedArray().firstOrNull { numberOfProjects >= it.numberOfProjectsRequired(hustle) } ?: newbie
            }
        }
    }

    enum class ProjectEffort {
        light,
        medium,
        heavy;

        /**
         * Every hustle and effort pair has its own string resource; both when blocks are
         * exhaustive, so adding a hustle or an effort forces a new branch here.
         */
        fun title(hustle: SideHustle) : String {
            return when(hustle) {
                appDeveloper -> when (this) {
                    light -> getString(R.string.SideHustle_ProjectAppDeveloper_Light)
                    medium -> getString(R.string.SideHustle_ProjectAppDeveloper_Medium)
                    heavy -> getString(R.string.SideHustle_ProjectAppDeveloper_Heavy)
                }
                youTubeStar -> when (this) {
                    light -> getString(R.string.SideHustle_ProjectYouTubeStar_Light)
                    medium -> getString(R.string.SideHustle_ProjectYouTubeStar_Medium)
                    heavy -> getString(R.string.SideHustle_ProjectYouTubeStar_Heavy)
                }
                DJ -> when (this) {
                    light -> getString(R.string.SideHustle_ProjectDJ_Light)
                    medium -> getString(R.string.SideHustle_ProjectDJ_Medium)
                    heavy -> getString(R.string.SideHustle_ProjectDJ_Heavy)
                }
                author -> when (this) {
                    light -> getString(R.string.SideHustle_ProjectAuthor_Light)
                    medium -> getString(R.string.SideHustle_ProjectAuthor_Medium)
                    heavy -> getString(R.string.SideHustle_ProjectAuthor_Heavy)
                }
                actor -> when (this) {
                    light -> getString(R.string.SideHustle_ProjectActor_Light)
                    medium -> getString(R.string.SideHustle_ProjectActor_Medium)
                    heavy -> getString(R.string.SideHustle_ProjectActor_Heavy)
                }
            }
        }

        /**
         * The table is multiplied by Constants.Time.weeksPerMonth, so its entries are months and
         * the result is weeks. Example: actor heavy gives 24 × weeksPerMonth, and youTubeStar
         * light gives 2 × weeksPerMonth. Duration grows with effort for every hustle.
         */
        fun progressRequirement(hustle: SideHustle) : Int {
            val requirement = when(hustle) {
                appDeveloper -> when (this) {
                    light -> 5
                    medium -> 8
                    heavy -> 12
                }
                youTubeStar -> when (this) {
                    light -> 2
                    medium -> 3
                    heavy -> 5
                }
                DJ -> when (this) {
                    light -> 3
                    medium -> 5
                    heavy -> 7
                }
                author -> when (this) {
                    light -> 8
                    medium -> 12
                    heavy -> 18
                }
                actor -> when (this) {
                    light -> 12
                    medium -> 18
                    heavy -> 24
                }
            }
            return requirement * Constants.Time.weeksPerMonth
        }

        /**
         * Factor that grows with effort, from 1.0 for light to 2.0 for heavy.
         */
        val qualityProbabilityBoost: Double get() = when (this) {
            light -> 1.0
            medium -> 1.5
            heavy -> 2.0
        }

        /**
         * Each effort offers three adjacent quality tiers, and the window moves up one tier per
         * effort. Only heavy can yield amazing, only light can yield garbage, and average is
         * possible at every effort. A new array is built on each access.
         */
        val possibleQualityOutcomes: Array<ProjectQuality> get() = when (this) {
            light -> arrayOf(ProjectQuality.garbage, ProjectQuality.poor, ProjectQuality.average)
            medium -> arrayOf(ProjectQuality.poor, ProjectQuality.average, ProjectQuality.good)
            heavy -> arrayOf(ProjectQuality.average, ProjectQuality.good, ProjectQuality.amazing)
        }

        /**
         * Minimum skill level at which this effort can be picked. light is open from newbie,
         * medium needs intermediate and heavy needs experienced; reaching amateur or pro unlocks
         * no new effort.
         */
        val skillLevelToUnlock: SkillLevel get() = when (this) {
            light -> SkillLevel.newbie
            medium -> SkillLevel.intermediate
            heavy -> SkillLevel.experienced
        }
    }

    enum class ProjectQuality : IProbableEvent {
        garbage,
        poor,
        average,
        good,
        amazing;

        /**
         * Relative weights that fall steeply with quality, 1000 down to 10. They only count
         * against the other candidates: among heavy's three outcomes the total is 100 + 25 + 10 =
         * 135, so amazing holds 10 of 135 units. Among light's three, garbage holds 1000 of 1350.
         */
        override val relativeProbability: Int get() = when(this) {
            garbage -> 1000
            poor -> 250
            average -> 100
            good -> 25
            amazing -> 10

        }

        /**
         * Pay per week for a project of this quality. It takes the base from the hustle table,
         * applies the trait boost, then the ad doubling, then item-level scaling. Each step after
         * the first works on the already truncated Int from the step before, so changing the order
         * can change the result by a few units.
         */
        fun weeklyIncome(hustle: SideHustle) : Int {
            var baseIncome = when (hustle) {
                appDeveloper -> when (this) {
                        garbage -> 5
                        poor -> 20
                        average -> 100
                        good -> 500
                        amazing -> 2000
                }
                youTubeStar -> when (this) {
                        garbage -> 1
                        poor -> 5
                        average -> 20
                        good -> 125
                        amazing -> 500
                }
                DJ -> when (this) {
                        garbage -> 3
                        poor -> 10
                        average -> 50
                        good -> 200
                        amazing -> 1000
                }
                author -> when (this) {
                        garbage -> 6
                        poor -> 25
                        average -> 200
                        good -> 600
                        amazing -> 3000
                }
                actor -> when (this) {
                        garbage -> 20
                        poor -> 50
                        average -> 250
                        good -> 1250
                        amazing -> 5000
                }
            }

            // Reads the global person state rather than a passed-in Player, so the result depends
            // on whoever is current in GameStateManager when it is called.
            val personState = GameStateManager.personState

            val hustleBoostTrait = hustle.incomeBoostTrait
            if (hustleBoostTrait != null && personState.hasTrait(hustleBoostTrait)) {
                // toInt truncates toward zero, so a small base such as youTubeStar garbage at 1
                // stays 1 under any boost below 2.0.
                baseIncome = (baseIncome * Trait.chooseCareerIncomeBoost).toInt()
            }

            // Plain Int doubling after the trait step. Example: a base of 600 with no trait
            // becomes 1200 while the reward is active.
            if (personState.miscState.isAdDoubleIncomeRewardActive()) baseIncome *= 2

            // The item is read from the same person state, using the hustle's requiredItem.
            val requiredItem = hustle.requiredItem
            val requiredItemState = personState.itemState.getState(requiredItem)

            // Level 1 adds nothing because of the level - 1 term; each extra level adds
            // itemBoostModifier of the base. Example: base 1200, level 3 and a modifier of 0.25
            // gives 1200 × (1 + 2 × 0.25) = 1800. The product is a Double and is truncated by
            // toInt.
            return (baseIncome * (1 + (requiredItemState.level - 1) * requiredItemState.type.itemBoostModifier)).toInt()
        }

        val title: String get() = when(this) {
            garbage -> getString(R.string.SideHustle_ProjectQuality_Garbage)
            poor -> getString(R.string.SideHustle_ProjectQuality_Poor)
            average -> getString(R.string.SideHustle_ProjectQuality_Average)
            good -> getString(R.string.SideHustle_ProjectQuality_Good)
            amazing -> getString(R.string.SideHustle_ProjectQuality_Amazing)
        }

        /**
         * A color resource id, despite being named color rather than colorId as in SkillLevel.
         */
        val color: Int get() = when (this) {
            garbage -> R.color.flatBrown
            poor -> R.color.flatBlue
            average -> R.color.flatPurple
            good -> R.color.flatOrange
            amazing -> R.color.flatYellowDark
        }

        /**
         * Builds a new list of candidate project names on every call, with no de-duplication. For
         * most hustles garbage, poor and average share one pool and good and amazing share
         * another. DJ ignores quality and returns one pool for all five.
         */
        fun projectName(hustle: SideHustle) : ArrayList<String> {
            val list = ArrayList<String>()
            when (hustle) {
                appDeveloper -> when (this) {
                    // 7 × 13 animal combinations, 9 × 12 adjective combinations and 4 fixed names
                    // give 203 entries.
                    garbage, poor, average -> {
                        val prefixes = arrayOf("Rabbit", "Turkey", "Cow", "Snail", "Ball", "Slime", "Goat")
                        for (prefix in prefixes) {
                            val items = arrayOf("Jump", "Race", "Shooter", "Clicker", "Run", "Simulator", "Master", "Puzzle", "Maze", "Rescue", "Tap", "Dungeon", "Tower Defense")
                            for (item in items) {
                                list.add("$prefix $item")
                            }
                        }
                        val adjectivePrefixes = arrayOf("Mega", "Super", "Insane", "Duper", "Epic", "Tiny", "Doodle", "Lucky", "Happy")
                        for (prefix in adjectivePrefixes) {
                            val items = arrayOf("Race", "Golf", "Soccer", "Shooter", "Tank", "Cannon", "Bird", "Wings", "Fight", "Baller", "Pet", "Tower Defense")
                            for (item in items) {
                                list.add("$prefix $item")
                            }
                        }
                        val others = arrayOf("Ball Bounce", "Balloon Pop", "Bowmaster", "Calculator Pro");
                        list.addAll(others)
                    }
                    good, amazing -> {
                        val others = arrayOf("Hungry Bird", "Poodle Jump", "Life Simulator", "Halo Jump", "FartNite", "Fruit vs Zombies", "Monster Go", "Clash of Gangs", "Candy Smash", "Mine Crafter", "2048", "Heart Stone", "Church Run", "Train Surfer", "Massive Wings", "Gassy Road", "Zombie Invader", "Vegetable Ninja", "Infection", "My Talking Furball", "Big Balls", "Crossy Highway", "Last Fantasy", "Cocktail Tycoon", "Coronavirus Doctor", "Balloon Defense")
                        list.addAll(others)
                    }
                }
                youTubeStar -> when(this) {
                    garbage, poor, average -> {
                        // 9 prefixes × 8 animals × 16 suffixes give 1152 entries, and 17 "Why
                        // does" and 15 "Why is" lines bring the pool to 1184.
                        val animals = arrayOf("baby", "kitten", "puppy", "chicken", "llama", "donkey", "pigeon", "goat")

                        val prefixes = arrayOf("Cute", "Crazy", "Ugly", "Funny", "Angry", "Weird", "Insane", "Fat", "Young")
                        for (prefix in prefixes) {
                            for (animal in animals) {
                                // The suffix array is rebuilt for each animal, so animals.random()
                                // draws a new opponent every time. The opponent can be the same
                                // animal, and two calls can return different lists.
                                val suffixes = arrayOf("falls down stairs", "barfs everywhere", "slips on banana peel", "eats tide pod", "poops", "screams", "attacks police", "learns to fly", "fights ${animals.random()}", "humps stuffed animal", "does the harlem shake", "dances", "wears shoes", "plays with cucumber", "eats its own poop", "faints")
                                for (suffix in suffixes) {
                                    list.add("$prefix $animal $suffix")
                                }
                            }
                        }
                        val questions = arrayOf("ice float", "it hurt when i pee", "my stomach hurt", "does my dog eat grass", "a cat purr", "alcohol burn", "alcohol make you pee", "a volcano erupt", "bread rise", "my cat have diarrhea", "my dog snore", "my girlfriend hate me", "my boyfriend hate me", "my internet suck", "my poop float", "my booger taste salty", "Kobe ride in helicopters")
                        for (question in questions) {
                            list.add("Why does $question")
                        }
                        val statements = arrayOf("the sky blue", "the Earth flat", "DMV literally the worst", "NYC so expensive", "my pee green", "my poop red", "Trump president", "college so expensive", "my parents getting divorced", "Australia burning", "my eye twitching", "my computer so slow", "Brexit happening", "the subway so slow", "money so hard to get")
                        for (statement in statements) {
                            list.add("Why is $statement")
                        }
                    }
                    good, amazing -> {
                        // 3 × 15 "What" lines and 4 × 18 gadget lines give 117 entries.
                        val prefixes = arrayOf("you", "people", "we")
                        for (prefix in prefixes) {
                            val whats = arrayOf("should need to know about Bitcoin", "should do when a pigeon poops on you", "should know before going to a nude beach", "should watch during a snow day", "should know about global warming, its REAL!", "should do when someone asks you out", "are missing in life", "are learning in school is not enough", "can do to look prettier", "can do to become more popular", "can do to fart less", "can achieve is you just stop playing video games", "think about Loch Ness Monster is all wrong", "think about Big Foot is all wrong", "think about aliens might not be accurate")
                            for (whatItem in whats) {
                                list.add("What $prefix $whatItem")
                            }
                        }
                        val unboxingItemPrefixes = arrayOf("Unboxing of the", "Day 0 review of the", "First look at the", "Hands on with the")
                        for (itemPrefix in unboxingItemPrefixes) {
                            val items = arrayOf("new Pineapple phone", "Mose headphones", "Galactic Note", "first foldable display smartphone", "first graphene external battery", "personal predator drone", "solar powered Pineapple phone", "Dishwasher Bot 3000", "Terminator home assistant", "Skynet router", "nuclear proof laptop", "quantum computer", "YBox One", "PlayNation Console", "first flying car", "laser blaster", "Ocless VR Headset", "HoloDen Mixed Reality Headset")
                            for (item in items) {
                                list.add("$itemPrefix $item")
                            }
                        }
                    }
                }
                DJ -> {
                    // 3 × 5 possessive titles, 3 × 4 pronoun titles, 9 × 17 adjective titles and
                    // one fixed title give 181 entries.
                    val possessives = arrayOf("Your", "My", "Our")
                    for (prefix in possessives) {
                        val rest = arrayOf("Time", "Love", "Money", "Feelings", "Kingdom")
                        for (item in rest) {
                            list.add("$prefix $item")
                        }
                    }
                    val pronouns = arrayOf("I", "You", "We")
                    for (prefix in pronouns) {
                        val rest = arrayOf("Should Stay", "Love It", "Messed Up", "Be Strong")
                        for (item in rest) {
                            list.add("$prefix $item")
                        }
                    }
                    val adjectives = arrayOf("Confused", "High", "Lucid", "Sick", "Beautiful", "Broken", "Dangerous", "Lost", "Drunk")
                    for (prefix in adjectives) {
                        val rest = arrayOf("In Paris", "In Japan", "In New York", "In Seoul", "With You", "Hustle", "Sunflower", "and Electric", "Eyes", "To Me", "and Desperate", "and Precious", "and Hopeless", "and Alone", "and in Pain", "Around You", "Indeed")
                        for (item in rest) {
                            list.add("$prefix $item")
                        }
                    }
                    list.add("My bumps")
                }
                author -> when (this) {
                    garbage, poor, average -> {
                        // 5 prefixes × 21 subjects give 105 entries.
                        val prefixes = arrayOf("Adventure of", "Story of", "The Amazing Tale of", "The Life of", "Legend of")
                        for (prefix in prefixes) {
                            val items = arrayOf("Zelda", "The Dragonfly", "Robinhood", "The Two Kingdoms", "Harry Butter", "Matrix", "Throne", "Nine Realms", "Dragoon", "Silver Lion", "Narnia", "Green Giant", "Firefly", "Dracula", "Giver", "Mockingbird", "Hobbit", "Elf", "The Clone", "The Shadow Merchant", "The Banker")

                            for (item in items) {
                                list.add("$prefix $item")
                            }
                        }
                    }
                    good, amazing -> {
                        val others = arrayOf("Pride and Prejudice", "Hungry Games", "Twilight Dawn", "Fifty Shades of Brown", "The Novel Thief", "Pig Farm", "Gone with the Gust", "Da Vinci Code", "Alena in Wonderland", "Romeo and Juliet", "Lord of Fruit Flies", "Crime and Prison", "The Great Gatsby", "Of Hamster and Men", "The Little Princess", "Game of Thrones", "Life of Pie", "Matilda", "Atlas", "1985", "The Time Machine", "Winnie the Poo")
                        list.addAll(others)
                    }
                }
                actor -> when(this) {
                    garbage, poor, average -> {
                        // One name also appears in the good and amazing list below, so it can come
                        // up at either quality level.
                        val others = arrayOf("The Emojis", "Sharknado", "Nuts", "Thursday the 13th", "Cabin Flu", "Lost in the Woods", "Slenderman", "Day Camp", "The Mall Cop", "Weird Wilderness", "Pluto", "Pro of Disguise", "Eight Lives", "Scary Movie", "Halloween", "Superbaby", "Alone", "The Spartans", "Screw", "Stupid and Stupider", "Baby Genius", "Gold Digger", "The Human Snake", "Singing Forest", "Shark Attack", "Zombie Invasion", "The Mad Cow", "Mars Invasion", "Family Man", "Attack of the Spider Monster", "Planet 9", "Mutant Potato Force", "Doomsday", "Exorcist", "Ape Man", "Get to the Chopper", "Trolls", "Moth Man", "Glitter", "The Love Guru", "Transform Trucks", "Battleship")
                        list.addAll(others)
                    }
                    good, amazing -> {
                        val others = arrayOf("Black Puma", "Mission Possible", "Spider-Women", "John Bick", "Zombie Invasion", "Isle of Cats", "Revengers", "The Cowboy", "Steel man", "Captain Merica", "The Uncredibles", "Wasp Man", "Solo", "Galaxy Wars", "Wonder Man", "God of Thunder", "Planet of the Elves", "Blade Sprinter", "Lobster Man", "City of Sin", "Darkness", "The Thing", "Mirrors", "Quest", "Adventure Time", "Guardians of the Milky Way", "Monster Hunter", "The Lost City")
                        list.addAll(others)
                    }
                }
            }

            return list
        }

    }

    /**
     * Scales every skill threshold in numberOfProjectsRequired. youTubeStar needs three times as
     * many projects per level and DJ twice as many, so youTubeStar reaches pro only at 50 × 3 =
     * 150 projects.
     */
    val numberOfProjectRequirementMultiplier: Int get() = when(this) {
        appDeveloper -> 1
        youTubeStar -> 3
        DJ -> 2
        author -> 1
        actor -> 1
    }

    /**
     * actor resolves to resource keys named Producer here, in projectNamePlural and in
     * consumptionUnitName.
     */
    val projectName: String get() = when (this) {
        appDeveloper -> getString(R.string.SideHustle_ProjectName_AppDeveloper)
        youTubeStar -> getString(R.string.SideHustle_ProjectName_YouTubeStar)
        DJ -> getString(R.string.SideHustle_ProjectName_DJ)
        author -> getString(R.string.SideHustle_ProjectName_Author)
        actor -> getString(R.string.SideHustle_ProjectName_Producer)
    }
    val projectNamePlural: String get() = when (this) {
        appDeveloper -> getString(R.string.SideHustle_ProjectName_AppDeveloper_Plural)
        youTubeStar -> getString(R.string.SideHustle_ProjectName_YouTubeStar_Plural)
        DJ -> getString(R.string.SideHustle_ProjectName_DJ_Plural)
        author -> getString(R.string.SideHustle_ProjectName_Author_Plural)
        actor -> getString(R.string.SideHustle_ProjectName_Producer_Plural)
    }

    /**
     * Values range from 0.1 to 500 across hustles, more than three orders of magnitude, so the
     * same dollar figure converts to very different unit counts; the callers decide how it is
     * applied.
     */
    val unitPerDollarRevenue: Double get() = when (this) {
        appDeveloper -> 10.0
        youTubeStar -> 500.0
        DJ -> 200.0
        author -> 0.2
        actor -> 0.1
    }

    /**
     * Label for the unit counted by unitPerDollarRevenue, resolved per hustle from string
     * resources.
     */
    val consumptionUnitName: String get() = when (this) {
        appDeveloper -> getString(R.string.SideHustle_ProjectConsumptionName_AppDeveloper)
        youTubeStar -> getString(R.string.SideHustle_ProjectConsumptionName_YouTubeStar)
        DJ -> getString(R.string.SideHustle_ProjectConsumptionName_DJ)
        author -> getString(R.string.SideHustle_ProjectConsumptionName_Author)
        actor -> getString(R.string.SideHustle_ProjectConsumptionName_Producer)
    }
}
