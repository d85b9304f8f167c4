/*
 * Holds state shared across the app as plain mutable fields in one singleton object.
 */
package app.state

import app.mode.model.ModeFile
import app.mode.model.ModeInfo

object AppState {
    var selectedItem: ModeFile? = null
    var lastUrl: String? = null
    val modes = ArrayList<ModeInfo>()
    var firstLaunch = true
}
