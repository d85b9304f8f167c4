// The app's host here: Robolectric starts the manifest's Application and MainActivity as Android
// would, and the start prints what the screen shows.
package host

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jaltezo.expuls.screen.MainActivity
import com.squareup.picasso.PicassoProvider
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.system.exitProcess

/**
 * Shared by the start below and by the test classes, which launch the app through it and wait on
 * its main thread with it.
 */
object Host {
    /** Registers the manifest's Picasso provider, which Robolectric does not create, and starts the app. */
    fun launch(): MainActivity {
        // Done before the activity is built, so the provider is in place by the time the screen's
        // setup runs.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "tates.guns.com.squareup.picasso")
        // setup() runs create, start, postCreate, resume and visible, so the activity returned is
        // already showing its first screen.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Runs the main thread's work until done() holds, or fails after ten seconds. */
    fun idleUntil(done: () -> Boolean) {
        // The deadline is wall-clock time; each pass runs what the main looper has queued, tests
        // done(), then sleeps briefly so background threads such as network calls can post more
        // work.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // done() is only tested after an idle, so even a condition already true costs one
            // pass.
            if (done()) return
            // check throws IllegalStateException with this message once the deadline has passed.
            check(System.currentTimeMillis() < end) { "the screen did not get there in time" }
            Thread.sleep(10)
        }
    }

    /** The shown views below view, one a line, with their ids and texts. */
    fun describe(view: View, indent: String = ""): String {
        // INVISIBLE and GONE views are both skipped, and so is everything below them.
        if (view.visibility != View.VISIBLE) return ""
        // Views without an id have View.NO_ID, which is -1, so they print no id.
        val id = if (view.id > 0) " #" + view.resources.getResourceEntryName(view.id) else ""
        // Buttons are TextViews too, so their labels are printed.
        val text = if (view is TextView) " \"${view.text}\"" else ""
        // Each level adds two spaces; a view two levels below the starting view begins with four.
        val children = (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).joinToString("") { describe(group.getChildAt(it), "$indent  ") }
        } ?: ""
        // The view's own line comes before its children's lines, so the output reads as a tree
        // from the top down.
        return "$indent${view.javaClass.simpleName}$id$text\n$children"
    }
}

/**
 * The Robolectric runner gives this test an emulated Android; main below runs it through
 * JUnitCore.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    /** Prints the first screen, then taps each view whose text is named in the property taps. */
    @Test
    fun start() {
        val activity: AppCompatActivity = Host.launch()
        val content = activity.findViewById<View>(android.R.id.content)
        print(Host.describe(content))
        // The labels come from the property main sets; for example taps=Go gives one tap, and
        // blank entries from stray commas are dropped.
        for (label in System.getProperty("taps", "").split(',').filter { it.isNotBlank() }) {
            // The screen before the tap is kept so the wait below can tell when it has changed.
            val before = Host.describe(content)
            val views = ArrayList<View>()
            // Matching is case-insensitive and on text that contains label, so the first match may
            // be a view whose text only includes it.
            content.findViewsWithText(views, label, View.FIND_VIEWS_WITH_TEXT)
            check(views.isNotEmpty()) { "nothing on the screen reads $label" }
            views.first().performClick()
            println("-- tapped $label")
            // A tap that changes nothing leaves the screen as it was.
            runCatching { Host.idleUntil { Host.describe(content) != before && content.findViewById<View>(tates.guns.R.id.progressBarCatalog)?.visibility != View.VISIBLE } }
            print(Host.describe(content))
        }
    }
}

/**
 * Each argument is one tap label; the process exits with 0 only when the test passed.
 */
fun main(args: Array<String>) {
    System.setProperty("taps", args.joinToString(","))
    val result = JUnitCore.runClasses(Start::class.java)
    // runClasses prints nothing itself, so each failure's stack trace is printed here.
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
