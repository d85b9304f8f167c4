package app.catalog

import android.view.View
import com.jaltezo.expuls.screen.catalog.CatalogFragment
import g.a.k.b_2

/**
 * Shares the null-result handling and also hides the spinner on failure.
 */
class ModesErrorObserver(private val fragment: CatalogFragment) : b_2<Throwable> {
    override fun a(value: Throwable) {
        fragment.showLoadingError()
        fragment.progressBarCatalog.visibility = View.GONE
    }
}
