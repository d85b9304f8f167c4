/*
 * Receives the position and view of a tapped file row.
 */
package app.files

import android.view.View

interface FileClickCallback {
    fun onFileClick(position: Int, view: View)
}
