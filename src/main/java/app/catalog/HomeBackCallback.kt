package app.catalog

import android.content.Intent
import com.jaltezo.expuls.screen.catalog.CatalogFragment
import androidx.activity.OnBackPressedCallback

/**
 * Registered on the catalog screen so back leaves through the launcher.
 */
class HomeBackCallback(private val fragment: CatalogFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Back on the catalog sends the user to the home screen
        val exit = Intent(Intent.ACTION_MAIN)
        // The activity is not finished; the app's task stays behind the home screen.
        exit.addCategory(Intent.CATEGORY_HOME)
        exit.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        fragment.startActivity(exit)
    }
}
