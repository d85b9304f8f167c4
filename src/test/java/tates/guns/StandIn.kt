/*
 * One ModeServer runs on a fixed free port for all the test classes, and a system property points
 * the app at it before any app code starts. launch resets the app's static state and the request
 * log between tests, and serving swaps the server out for a single test. Tests reach the server
 * only through StandIn.server, which serving replaces.
 */
package tates.guns

import android.view.View
import androidx.navigation.Navigation
import app.mode.network.ModeApiClient
import app.state.AppState
import com.jaltezo.expuls.screen.MainActivity
import host.Host
import server.ModeServer
import java.io.File
import java.net.ServerSocket

/** The stand-in catalog server on a free port, which the app is pointed at before it starts. */
object StandIn {
    /**
     * Opening and closing a socket on port 0 picks a free port; every server reuses it, so the
     * app's setting stays valid.
     */
    val port = ServerSocket(0).use { it.localPort }
    var server = ModeServer(File("stubs/server"), port).start()

    init {
        // Runs on StandIn's first use, before launch can start the app, so the app finds the
        // property set.
        System.setProperty(ModeApiClient.SERVER_SETTING, server.setting)
    }

    /** Starts the app as a person would, on a fresh state and a fresh request log. */
    fun launch(): MainActivity {
        // AppState is static and would otherwise carry over between tests in the same process.
        server.requests.clear()
        AppState.modes.clear()
        AppState.selectedItem = null
        AppState.lastUrl = null
        AppState.firstLaunch = true
        return Host.launch()
    }

    /** Runs the stand-in on root instead while block runs; with no root, nothing answers. */
    fun serving(root: File?, block: () -> Unit) {
        // The default server stops first so the port is free for the other one.
        server.stop()
        val other = root?.let { ModeServer(it, port).start() }
        try {
            block()
        } finally {
            other?.stop()
            // A new ModeServer is started because a stopped HttpServer cannot be started again;
            // reassigning server makes later tests read its fresh request log.
            server = ModeServer(File("stubs/server"), port).start()
        }
    }
}

/**
 * Null when no destination is current.
 */
fun MainActivity.destination() = Navigation.findNavController(this, R.id.navHostFragment).currentDestination?.id

/** Launches the app, taps Go and waits until the catalog has loaded. */
fun openCatalog(): MainActivity {
    val activity = StandIn.launch()
    activity.findViewById<View>(R.id.buttonGo).performClick()
    // Waits until the progress bar is GONE; INVISIBLE, or no bar at all, keeps waiting.
    Host.idleUntil { activity.findViewById<View>(R.id.progressBarCatalog)?.visibility == View.GONE }
    return activity
}
