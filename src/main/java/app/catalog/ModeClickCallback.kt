/*
 * Receives the adapter position of a tapped catalog row.
 */
package app.catalog

interface ModeClickCallback {
    fun onModeClick(position: Int)
}
