/*
 * Tests the mode screen for the catalog's second row under Robolectric: the picture slider and
 * description, the files screen and its single choice, and the path from download through unpack
 * and check to play. Every test reaches the mode through openMode, and chooseFiles walks the files
 * screen for it. Files come from ModeServer, and the play step's intent is captured by Robolectric
 * rather than started.
 */
package tates.guns

import android.Manifest
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mode.SliderAdapter
import app.state.AppState
import com.jaltezo.expuls.screen.MainActivity
import host.Host
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ModeTest {
    /** Opens the mode of catalog row 1, Ocean World, whose description has three pictures, one repeated. */
    private fun openMode(): MainActivity {
        val activity = openCatalog()
        // Row 1 is the second row; its download button, not its picture, is tapped here.
        activity.findViewById<RecyclerView>(R.id.recyclerViewModes).getChildAt(1)
            .findViewById<View>(R.id.buttonDownloadCatalog).performClick()
        Host.idleUntil { activity.findViewById<TextView>(R.id.textViewModeName)?.text == "Ocean World" }
        return activity
    }

    private fun MainActivity.button() = findViewById<TextView>(R.id.buttonDownloadMode)

    private fun MainActivity.files() = findViewById<RecyclerView>(R.id.recyclerViewFiles)

    /**
     * A cell's chosen state is read from its background color.
     */
    private fun MainActivity.cellColor(i: Int) = (files().getChildAt(i).background as ColorDrawable).color

    /** Taps Download, then each file cell named, then Confirm, and waits for the mode screen. */
    private fun MainActivity.chooseFiles(vararg cells: Int) {
        button().performClick()
        // The files list for this mode holds three cells.
        Host.idleUntil { files()?.childCount == 3 }
        cells.forEach { files().getChildAt(it).performClick() }
        findViewById<View>(R.id.buttonConfirm).performClick()
        // Waiting for the mode destination keeps later taps off the files screen.
        Host.idleUntil { destination() == R.id.fragmentMode }
    }

    @Test
    fun modeScreenShowsTheSliderAndTheDescriptionAndGoesBack() {
        val activity = openMode()
        val slider = activity.findViewById<RecyclerView>(R.id.recyclerViewSlider)
        val base = StandIn.server.base
        // The expected urls are built from the server's base, so they follow whatever port it runs
        // on.
        assertEquals(listOf("blue-square", "green-triangle", "orange-circle").map { "${base}files/$it.png" }, (slider.adapter as SliderAdapter).urls)
        // The first visible position is the slide currently in view.
        val shown = { (slider.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() }
        // The arrows wrap around: Next goes 0 to 1 to 2 and back to 0, then Previous from 0 goes
        // to 2.
        for ((arrow, position) in listOf(R.id.imageViewSliderNext to 1, R.id.imageViewSliderNext to 2, R.id.imageViewSliderNext to 0, R.id.imageViewSliderPrevious to 2)) {
            activity.findViewById<View>(arrow).performClick()
            Host.idleUntil { shown() == position }
        }
        val description = activity.findViewById<TextView>(R.id.textViewDescription).text.toString()
        assertTrue(description.contains("Islands and reefs.") && description.contains("Sunken ships."))
        // U+FFFC is the object replacement character; neither it nor "img" may remain, so the
        // pictures must be taken out of the description, not left as placeholders or tags.
        assertFalse(description.contains("\uFFFC") || description.contains("img"))
        activity.findViewById<View>(R.id.imageViewButtonBack).performClick()
        Host.idleUntil { activity.destination() == R.id.fragmentCatalog }
    }

    @Test
    fun downloadAsksForStorageAndTheFilesScreenSelectsOneFile() {
        val activity = openMode()
        // Before anything is fetched, the button reads Download.
        assertEquals("Download", activity.button().text)
        activity.button().performClick()
        Host.idleUntil { activity.files()?.childCount == 3 }
        // The tap must ask for WRITE_EXTERNAL_STORAGE alone; single() fails if none or more were
        // requested.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        assertEquals("Ocean Mobs", (activity.files().getChildAt(1) as TextView).text)
        val chosen = ContextCompat.getColor(activity, R.color.file_choose_color)
        val unchosen = ContextCompat.getColor(activity, R.color.file_unchoose_color)
        activity.files().getChildAt(0).performClick()
        activity.files().getChildAt(2).performClick()
        // Choice is single: choosing cell 2 after cell 0 leaves only cell 2 chosen.
        assertEquals(listOf(unchosen, unchosen, chosen), (0..2).map { activity.cellColor(it) })
        activity.files().getChildAt(2).performClick()
        // Tapping the chosen cell again clears the choice.
        assertEquals(listOf(unchosen, unchosen, unchosen), (0..2).map { activity.cellColor(it) })
        activity.findViewById<View>(R.id.buttonConfirm).performClick()
        Host.idleUntil { activity.destination() == R.id.fragmentMode }
        // With nothing chosen, the pause and extra idle give any late work time to post before the
        // checks below.
        Thread.sleep(300)
        Host.idleUntil { true }
        assertEquals("Download", activity.button().text)
        // No .mcpack file may have been asked for.
        assertFalse(StandIn.server.requests.any { it.endsWith(".mcpack") })
    }

    @Test
    fun chosenFileIsDownloadedThenUnpackedCheckedAndPlayed() {
        val activity = openMode()
        // Cell 1 is Ocean Mobs, whose file is ocean-mobs.mcpack.
        activity.chooseFiles(1)
        val status = activity.findViewById<TextView>(R.id.textViewStatus)
        // The download is done when the button reads Unpack, and the status must then show 100%.
        Host.idleUntil { activity.button().text == "Unpack" }
        assertEquals("100%", status.text)
        // The file is saved in the app's external Downloads folder, and AppState.lastUrl must hold
        // its path.
        val saved = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ocean-mobs.mcpack")
        assertEquals(saved.path, AppState.lastUrl)
        // Byte for byte equal to the file the server holds.
        assertArrayEquals(File("stubs/server/files/ocean-mobs.mcpack").readBytes(), saved.readBytes())

        for ((step, next) in listOf("Unpack" to "Check", "Check" to "Play")) {
            activity.button().performClick()
            val seen = LinkedHashSet<String>()
            // Records every distinct status text seen between idles until the button shows the
            // next step.
            Host.idleUntil { seen.add(status.text.toString()); activity.button().text == next }
            // Each step must show 10 to 40 distinct percentages in strictly rising order; for
            // example 4%, 8% up to 100% gives 25 values and passes, while a status that falls back
            // or jumps to the end in fewer than 10 steps fails.
            assertTrue("$step showed $seen", seen.size in 10..40 && seen.map { it.removeSuffix("%").toInt() }.zipWithNext().all { (a, b) -> a < b })
        }

        // Play must start a chooser wrapping a VIEW intent for the saved file, aimed at the
        // package com.mojang.minecraftpe.
        activity.button().performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The file is passed as a content URI with authority tates.guns.provider, not as a file
        // path.
        assertEquals("content", view.data!!.scheme)
        assertEquals("tates.guns.provider", view.data!!.authority)
        assertEquals("/files/Download/ocean-mobs.mcpack", view.data!!.path)
        assertEquals("com.mojang.minecraftpe", view.`package`)
        // Read permission must be granted on the inner intent; other flags are masked out.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
