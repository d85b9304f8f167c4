/*
 * Drives the catalog screen under Robolectric against the ModeServer that StandIn runs, checking
 * both what the screen shows and which requests reached the server. Every test begins with
 * openCatalog, which resets app state and the server's request log, so request counts cover that
 * test alone. Rows are read through the rows and names helpers.
 */
package tates.guns

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaltezo.expuls.screen.MainActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CatalogTest {
    private fun MainActivity.rows() = findViewById<RecyclerView>(R.id.recyclerViewModes)

    /**
     * childCount counts only row views the RecyclerView has attached, not every item of its
     * adapter.
     */
    private fun MainActivity.names() = (0 until rows().childCount).map {
        rows().getChildAt(it).findViewById<TextView>(R.id.textViewModeNameCatalog).text.toString()
    }

    @Test
    fun catalogShowsThePostsInServerOrderWithTheirPictures() {
        val activity = openCatalog()
        // The asserted order is the order of the server's answer, which the list must keep.
        assertEquals(listOf("Red Castle", "Ocean World", "Sky Tools"), activity.names())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBarCatalog).visibility)
        // requests holds raw URIs, so the commas must appear percent-encoded as %2C.
        assertTrue(StandIn.server.requests.contains("/wp-json/wp/v2/posts?include=101%2C102%2C103&per_page=100&orderby=include"))
        val picture = activity.rows().getChildAt(0).findViewById<ImageView>(R.id.imageViewModePictureCatalog)
        // Right after loading, the first row's picture must still be a ColorDrawable of
        // R.color.grey; the cast fails if an image has already replaced it.
        assertEquals(ContextCompat.getColor(activity, R.color.grey), (picture.drawable as ColorDrawable).color)
        // Then waits until the server has been asked for all three picture files.
        Host.idleUntil { StandIn.server.requests.containsAll(listOf("/files/red-circle.png", "/files/blue-square.png", "/files/orange-circle.png")) }
    }

    @Test
    fun catalogShowsTheLoadingErrorWhenTheServerAnswersAnErrorOrIsDown() {
        // Two failing servers: a folder with no posts.json makes the server answer 500, and null
        // leaves nothing listening on the port.
        for (root in listOf(File("no-such-folder"), null)) {
            StandIn.serving(root) {
                val activity = openCatalog()
                Host.idleUntil { snackbarShown(activity) }
                // After the error the list must hold no rows at all.
                assertEquals(0, activity.rows().childCount)
            }
        }
    }

    private fun snackbarShown(activity: MainActivity): Boolean {
        val found = ArrayList<View>()
        // Searches the whole window from the decor view, not just the content view, so the message
        // is found wherever it is attached.
        activity.window.decorView.findViewsWithText(found, activity.getString(R.string.loading_error), View.FIND_VIEWS_WITH_TEXT)
        return found.isNotEmpty()
    }

    @Test
    fun rowsOpenTheirModeAndBackKeepsTheListWithoutASecondLoad() {
        val activity = openCatalog()
        // Row 1 is opened by its picture here and row 2 by its download button below, so both tap
        // targets are covered.
        activity.rows().getChildAt(1).findViewById<View>(R.id.imageViewModePictureCatalog).performClick()
        Host.idleUntil { activity.findViewById<TextView>(R.id.textViewModeName)?.text == "Ocean World" }
        activity.onBackPressedDispatcher.onBackPressed()
        // Back must land on the catalog with all three rows still present.
        Host.idleUntil { activity.destination() == R.id.fragmentCatalog && activity.rows().childCount == 3 }
        // One posts request over the whole visit shows that coming back did not load the list
        // again.
        assertEquals(1, StandIn.server.requests.count { it.contains("/posts?") })
        activity.rows().getChildAt(2).findViewById<View>(R.id.buttonDownloadCatalog).performClick()
        Host.idleUntil { activity.findViewById<TextView>(R.id.textViewModeName)?.text == "Sky Tools" }
    }

    @Test
    fun backOnTheCatalogStartsTheHomeScreen() {
        val activity = openCatalog()
        activity.onBackPressedDispatcher.onBackPressed()
        // Robolectric records the intent rather than starting it, and nextStartedActivity returns
        // it.
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, home.action)
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME))
        // Other flags are masked out, so only FLAG_ACTIVITY_NEW_TASK has to be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
