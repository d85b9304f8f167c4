/*
 * Handles the result of a catalog load. A non-null list replaces AppState.modes and is also
 * appended to the adapter's list, which is then notified. A null list shows the loading error
 * instead. In both cases the progress bar is hidden.
 */
package app.catalog

import android.view.View
import app.mode.model.ModeInfo
import app.state.AppState
import com.jaltezo.expuls.screen.catalog.CatalogFragment
import io.reactivex.functions.Consumer

class ModesLoadObserver(private val fragment: CatalogFragment) : Consumer<List<ModeInfo>?> {
    override fun accept(value: List<ModeInfo>?) {
        if (value != null) {
            AppState.modes.clear()
            AppState.modes.addAll(value)
            fragment.adapter.modes.addAll(value)
            fragment.adapter.notifyDataSetChanged()
        } else {
            CatalogFragment.showLoadingError(fragment)
        }
        fragment.progressBar.visibility = View.GONE
    }
}
