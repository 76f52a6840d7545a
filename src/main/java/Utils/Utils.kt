/*
 * Gathers app-wide static helpers, each reached through a nested class's companion object, that
 * reach Android resources and services through MainApplication.applicationContext() rather than a
 * passed-in context. Screen navigation and screenshot sharing read the current fragments and
 * activity from GameStateManager, so they only act when those references are set. The sharing path
 * runs in order: pick a visible view, draw it into a bitmap, write it as a PNG under the app's
 * external pictures folder, then start a send intent carrying its file Uri. The remaining helpers
 * are stateless: weighted random choice, string formatting, file read and write, and screen
 * measurements.
 */
package Utils

import Enums.IProbableEvent

import Fragments.GenericListFragmentDirections
import Fragments.GenericListType
import Fragments.MainGameFragmentDirections

import Managers.GameStateManager

import Models.BaseViewModel
import Models.SingleLabelCellViewModel
import Models.TextLabelViewModel

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.StrictMode
import android.text.SpannableStringBuilder
import android.util.DisplayMetrics
import android.view.View

import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

import com.ralvarel.lifesimulator.R

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigInteger
import java.util.UUID

import misc.MainApplication

/**
 * Never instantiated for its state; every helper lives in a companion object, so calls read as
 * Utils.getString(...) or Utils.Random.chooseFromPool(...).
 */
class Utils {

    companion object {

        fun getString(id: Int): String {
            return MainApplication.applicationContext().getString(id)
        }

        fun getColor(id: Int): Int {
            // ContextCompat resolves the color resource the same way on every API level and
            // returns a packed ARGB int.
            return ContextCompat.getColor(MainApplication.applicationContext(), id)
        }

        fun min(first: BigInteger, second: BigInteger): BigInteger {
            // When both values are equal, compareTo gives 0 and the second argument is returned;
            // max below behaves the same.
            return if (first.compareTo(second) < 0) first else second
        }

        fun max(first: BigInteger, second: BigInteger): BigInteger {
            return if (first.compareTo(second) > 0) first else second
        }

        fun broadcastIntent(intent: Intent) {
            LocalBroadcastManager.getInstance(MainApplication.applicationContext()).sendBroadcast(intent)
        }

        // Navigation

        fun reloadGenericList(type: GenericListType) {

            val genericList = GameStateManager.currentlyShowingGenericList

            // Broadcasts only when a generic list is on screen and its type matches, so lists of
            // other types are not reloaded; with no list showing, nothing is sent.
            if (genericList != null && genericList.listType == type) {
                LocalBroadcastManager.getInstance(MainApplication.applicationContext()).sendBroadcast(Constants.Intent.reloadGenericList)
            }
        }

        fun getScreenShot(view: View): Bitmap {
            // The view must already be laid out: a width or height of 0 makes createBitmap throw
            // IllegalArgumentException.
            val bitmap = Bitmap.createBitmap(view.width, view.height,
                    Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val bgDrawable = view.background
            // The background is painted first so that transparent parts of the view come out on
            // its own background, or on white when it has none.
            if (bgDrawable != null) bgDrawable.draw(canvas)
            else canvas.drawColor(Color.WHITE)
            view.draw(canvas)
            return bitmap
        }

        fun navigateTo(action: GenericListType, activityKey: String? = null, animated: Boolean = true) {

            // A null activity key is passed on to the navigation action as an empty string.
            val key = activityKey ?: ""

            val genericList = GameStateManager.currentlyShowingGenericList

            val directions: NavDirections

            // Navigation actions belong to the fragment they start from, so the directions come
            // from the generic list when one is showing and from the main game fragment otherwise;
            // if neither is set, nothing navigates.
            if (genericList != null) {

                directions = if (animated) {
                    GenericListFragmentDirections.showGenericList(action, key, animated)
                } else {
                    GenericListFragmentDirections.showGenericListNoAnimation(action, key, animated)
                }

                genericList.findNavController()?.navigate(directions)

            } else {

                directions = if (animated) {
                    MainGameFragmentDirections.showGenericList(action, key, animated)
                } else {
                    MainGameFragmentDirections.showGenericListNoAnimation(action, key, animated)
                }

                val mainGameFragment = GameStateManager.mainGameFragment
                mainGameFragment?.findNavController()?.navigate(directions)
            }


        }

        fun navigationBackToMainGame() {
            val mainGameFragment = GameStateManager.mainGameFragment

            // With inclusive set to false, every destination above mainGameFragment is popped and
            // the main game screen itself stays on the stack.
            mainGameFragment?.findNavController()?.popBackStack(R.id.mainGameFragment, false)
        }

        fun triggerNewGameStart() {
            // The stack is popped first so the scenario list opens directly above the main game;
            // which source directions navigateTo picks depends on whether GameStateManager still
            // holds a generic list at that point.
            navigationBackToMainGame()

            navigateTo(GenericListType.scenarioSelection, animated = false)
        }

        // Misc
        fun <T> returnFirstIfTrue(truth: Boolean, first: T, second: T): T {
            // Both arguments are evaluated before the call, so this cannot be used to skip
            // computing the unused value.
            if (truth) return first else return second
        }

    }

    class Strings {

        companion object {

            fun formatWithDash(propertyName: String, propertyValue: String): String {
                return "$propertyName - $propertyValue"
            }

            fun formatWithColon(propertyName: String, propertyValue: String): String {
                return "$propertyName: $propertyValue"
            }

            fun formatWithPerWeek(stringValue: String): String {
                // The week label comes from resources, so "100" becomes "100/" followed by the
                // localized R.string.Common_Week text.
                return "$stringValue/${getString(R.string.Common_Week)}"
            }

            fun getRequiresString(value: String): String {
                return Strings.formatWithColon(getString(R.string.Job_Action_Requires), value)
            }
        }

    }

    class Random {
        companion object {
            fun randomValueWithinRange(min: Int, max: Int): Int {
                // For min < max the result lies in [min, max): with min 2 and max 5, Math.random()
                // * 3 falls in [0, 3), truncation gives 0 to 2, and the result is 2 to 4.
                return min + ((Math.random()) * (max - min)).toInt()
            }

            fun chooseFromPool(pool: Collection<IProbableEvent>, numberToChoose: Int): Collection<IProbableEvent> {
                // Each event's relativeProbability becomes its weight as a Double before the
                // weighted draw.
                val arrayPool = pool.map { Pair(it, it.relativeProbability.toDouble()) }.toTypedArray()
                return chooseFromPoolWithProbability(arrayPool, numberToChoose)
            }

            fun chooseFromPoolWithProbability(pool: Array<Pair<IProbableEvent, Double>>, numberToChoose: Int): java.util.ArrayList<IProbableEvent> {

                // Draws are made with replacement, so the same event can appear more than once in
                // the result.
                var result = ArrayList<IProbableEvent>()

                // Each draw is a number in [0, sum of weights). The first item whose half-open
                // range [minValue, minValue + weight) holds the draw wins, so each item is chosen
                // in proportion to its weight, fractional weights included.
                val maxRangeValue = pool.sumOf { it.second }

                // One weighted draw per requested item
                for (numberOfItemsAttempt in 0 until numberToChoose) {

                    // Example: weights 1 and 3 give a total of 4; a draw of 2.5 misses [0, 1),
                    // minValue becomes 1, and it lands in [1, 4), so the second item wins.
                    val randomNumber = Math.random() * maxRangeValue

                    var minValue : Double = 0.0

                    for (item in pool) {

                        // A zero weight gives an empty range and is never chosen; an empty pool or
                        // all-zero weights make every draw miss, leaving the result shorter than
                        // numberToChoose or empty.
                        if (randomNumber >= minValue && randomNumber < minValue + item.second)
                        {
                            result.add(item.first)

                            break;
                        }

                        minValue += item.second
                    }
                }

                return result
            }

            fun chooseFromPool(pool: Collection<IProbableEvent>): IProbableEvent {
                // first() throws NoSuchElementException when the single draw adds nothing, such as
                // for an empty pool.
                return chooseFromPool(pool, 1).first()
            }

            fun rollWithProbability(probability: Double): Boolean {
                // Math.random() lies in [0, 1), so probability 0 always yields false, 1 always
                // yields true, and 0.25 succeeds about a quarter of the time.
                return Math.random() < probability
            }
        }
    }

    class ViewModel {

        companion object {

            fun getPropertyListViewModel(properties: Array<Pair<String, String>>): BaseViewModel {
                var index = 0

                val builder = SpannableStringBuilder("")

                for ((propertyName, propertyValue) in properties) {
                    // Each entry is rendered as "name: value", with the name part passed to
                    // appendBold and the value to appendNormal.
                    builder.appendBold("$propertyName: ").appendNormal(propertyValue)

                    // The newline goes only between entries: two pairs give "A: 1", a line break,
                    // then "B: 2", and an empty array leaves the builder empty.
                    if (index < properties.size - 1) builder.appendNewline()

                    index++
                }

                return SingleLabelCellViewModel("PropertyListModel",
                        TextLabelViewModel("", stringBuilder = builder))
            }
        }
    }

    class IntentUtils {
        // Intents utils
        companion object {

            fun isIntentAvailable(context: Context, intent: Intent): Boolean {
                val packageManager = context.packageManager

                // MATCH_DEFAULT_ONLY limits the query to activities accepting CATEGORY_DEFAULT,
                // which is what startActivity with an implicit intent needs.
                val list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

                return list.size > 0
            }

            fun getOpenURLIntent(urlString: String): Intent {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlString))
                // FLAG_ACTIVITY_NEW_TASK is required because callers in this class start
                // activities from the application context, not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                return intent
            }

            fun getShareTextIntent(text: String): Intent {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.type = "text/plain"
                sendIntent.putExtra(Intent.EXTRA_TEXT, text)

                return sendIntent
            }

            fun getShareAppIntent(): Intent {
                // The !! throws if GameStateManager has no main activity; the shared text ends
                // with the store link constant followed by this app's package name.
                val intentBuilder = ShareCompat.IntentBuilder.from(GameStateManager.mainGameActivity!!)
                        .setType("text/plain")
                        .setChooserTitle("Check out this super realistic life sim game!")
                        .setText("Check out this super realistic life sim game!\n" + Constants.App.shareGameLink + MainApplication.applicationContext().packageName)

                val intent = intentBuilder.intent
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                return intent
            }
        }
    }

    class Storage {

        // Storage utils
        companion object {

            fun saveImageToDisk(image: Bitmap, fileName: String): Uri {
                val storageDirectory = MainApplication.applicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                val file = File(storageDirectory, fileName)
                val fOut = FileOutputStream(file)
                // PNG is lossless, so the quality value 85 is ignored by compress; an existing
                // file with the same name is overwritten.
                image.compress(Bitmap.CompressFormat.PNG, 85, fOut)
                fOut.flush()
                fOut.close()

                return Uri.fromFile(file)
            }

            /**
             * Only builds the path destination/folderName/fileName; it touches no disk and creates
             * no folder.
             */
            private fun createOrGetFile(destination: File, fileName: String, folderName: String): File {
                val dir = File(destination, folderName)
                return File(dir, fileName)
            }

            fun readFile(context: Context, fileName: String): String? {
                val destination = MainApplication.applicationContext().filesDir
                val file = File(destination, fileName)

                val sb = StringBuilder()

                // A missing file yields an empty string, while an IOException while reading yields
                // null, so callers can tell the two apart.
                if (file.exists()) {
                    try {
                        file.bufferedReader().use { reader ->
                            reader.forEachLine { line ->
                                sb.append(line)
                                // forEachLine strips line endings and each line is given back a
                                // "\n", so "a\nb" is read as "a\nb\n".
                                sb.append("\n")
                            }
                        }

                    } catch (ex: IOException) {
                        return null
                    }
                }

                return sb.toString()
            }

            fun writeFile(context: Context, text: String, fileName: String) {
                val destination = MainApplication.applicationContext().filesDir
                val file = File(destination, fileName)

                // An IOException from createNewFile happens outside the try and still reaches the
                // caller; one during writing is swallowed.
                if (!file.exists()) file.createNewFile()

                try {
                    // bufferedWriter truncates the file and writes UTF-8, so the new text replaces
                    // the old contents entirely.
                    file.bufferedWriter().use { writer ->
                        writer.write(text)
                    }
                } catch (ex: IOException) {
                    return
                }
            }

        }
    }

    class Debug {
        companion object {
        }
    }

    class Screen {

        // Screen utils
        companion object {
            fun hasNotchOrRoundedScreen(v: View): Boolean {

                // status_bar_height is looked up by name in the system "android" package; an id of
                // 0 means not found, and the height then stays 0.
                val resourceId: Int = v.resources.getIdentifier("status_bar_height", "dimen", "android")
                var statusBarHeight = 0
                if (resourceId > 0) {
                    statusBarHeight = v.resources.getDimensionPixelSize(resourceId)
                }

                // Example: at densityDpi 480, 24dp is 72px, so a status bar of 84px returns true
                // and one of 63px returns false.
                return statusBarHeight >= convertDpToPixel(24f)
            }

            fun getNotchHeight(v: View): Int {
                val resourceId: Int = v.resources.getIdentifier("status_bar_height", "dimen", "android")
                var statusBarHeight = 0
                if (resourceId > 0) {
                    // getDimension returns a float that toInt truncates, whereas
                    // getDimensionPixelSize above rounds, so the two methods can differ by a
                    // pixel.
                    statusBarHeight = v.resources.getDimension(resourceId).toInt()
                }

                return statusBarHeight
            }

            fun convertDpToPixel(dp: Float): Int {
                val metrics: DisplayMetrics = Resources.getSystem().displayMetrics
                // Uses the system display metrics, not the view's, with 160 dpi as the baseline
                // where 1dp equals 1px.
                return Math.round(dp * (metrics.densityDpi / 160f))
            }
        }
    }

    class Share {
        companion object {

            fun shareCurrentScreenOnInstagram() {

                var intent = Constants.Intent.getInstagramProfileDeepLink()

                val context = MainApplication.applicationContext()

                // If the deep-link intent resolves, it is replaced by an image send intent; if the
                // fragment or its view is null, the deep-link intent is started as it is.
                if (IntentUtils.isIntentAvailable(context, intent)) {
                    val fragment = GameStateManager.mainGameFragment

                    if (fragment != null) {

                        val view = fragment.view

                        if (view != null) {
                            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

                            val screenShotImage = Utils.getScreenShot(view)
                            // The fixed name means each Instagram share overwrites the previous
                            // screenshot.
                            val storageImageUri: Uri = Storage.saveImageToDisk(screenShotImage, "screenshot.png")

                            intent = Intent(Intent.ACTION_SEND)
                            intent.type = "image/*"
                            intent.putExtra(Intent.EXTRA_STREAM, storageImageUri)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    }

                } else {
                    intent = IntentUtils.getOpenURLIntent(Constants.App.instagramLink)
                }

                ContextCompat.startActivity(context, intent, null)
            }

            private fun currentlyShownView(): View? {
                val genericList = GameStateManager.currentlyShowingGenericList
                // A visible generic list wins over the main game screen; the !! calls throw if
                // that fragment has no view or no main game fragment is set.
                if (genericList != null && genericList.isVisible) return genericList.view!!

                val mainGameFragment = GameStateManager.mainGameFragment
                if (mainGameFragment!!.isVisible) return mainGameFragment.view!!

                return null
            }

            fun shareCurrentScreenshot(shareText: String) {

                val view = currentlyShownView()

                if (view != null) {
                    val screenshotImage = getScreenShot(view)
                    // The random UUID in the name keeps each shared screenshot in its own file
                    // instead of overwriting earlier ones.
                    val storageImageUri: Uri = Storage.saveImageToDisk(screenshotImage, "screenshot" + UUID.randomUUID().toString() + ".png")

                    StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

                    val intentBuilder = ShareCompat.IntentBuilder.from(GameStateManager.mainGameActivity!!)
                            .setType("image/*")
                            .setText(shareText)

                    val intent = intentBuilder.intent

                    intent.putExtra(Intent.EXTRA_STREAM, storageImageUri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    ContextCompat.startActivity(MainApplication.applicationContext(), intent, null)
                }
            }
        }
    }

    class Time {
        companion object {
            fun currentUnixTimestamp(): Long {
                // Integer division drops the milliseconds, giving whole seconds since the Unix
                // epoch.
                return System.currentTimeMillis() / 1000L
            }
        }
    }

    class MathExtension {

        companion object {

            fun min(a: BigInteger, b: BigInteger): BigInteger {
                // When equal, the else branch returns b, so ties favour the second argument in
                // both min and max.
                return if (a.compareTo(b) < 0) a else b
            }

            fun max(a: BigInteger, b: BigInteger): BigInteger {
                return if (a.compareTo(b) > 0) a else b
            }
        }
    }
}
