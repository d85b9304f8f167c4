/*
 * When the catalog load fails, shows the fragment's loading error and hides its progress bar; the
 * throwable is not inspected.
 */
package app.catalog

import android.view.View
import com.jaltezo.expuls.screen.catalog.CatalogFragment
import io.reactivex.functions.Consumer

class ModesErrorObserver(private val fragment: CatalogFragment) : Consumer<Throwable> {
    override fun accept(value: Throwable) {
        CatalogFragment.showLoadingError(fragment)
        fragment.progressBar.visibility = View.GONE
    }
}
