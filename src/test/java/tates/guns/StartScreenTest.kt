/*
 * Checks that a fresh launch shows a Go button and that tapping it moves navigation to the catalog
 * fragment.
 */
package tates.guns

import android.widget.Button
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartScreenTest {
    @Test
    fun startScreenShowsGoWhichOpensTheCatalog() {
        val activity = StandIn.launch()
        val go = activity.findViewById<Button>(R.id.buttonGo)
        assertEquals("Go", go.text)
        go.performClick()
        // Waits on the navigation destination, not on the catalog's data.
        Host.idleUntil { activity.destination() == R.id.fragmentCatalog }
    }
}
