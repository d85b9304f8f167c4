package app.files

import android.view.View
import com.jaltezo.expuls.screen.files.FilesFragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import java.util.Deque

class FilesDoneClickListener(private val fragment: FilesFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Walks the back stack from newest to oldest.
        val navController = NavHostFragment.findNavController(fragment)
        val backStack: Deque<NavBackStackEntry> = navController.backStack
        val iterator = backStack.descendingIterator()
        // Skip the current entry, then take the first earlier one that is not a graph
        if (iterator.hasNext()) {
            iterator.next()
        }
        var modeBackEntry: NavBackStackEntry? = null
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // If no entry qualifies, modeBackEntry stays null and nothing is written.
            if (entry.destination !is NavGraph) {
                modeBackEntry = entry
                break
            }
        }
        // The flag is written before popBackStack() runs, and it runs even when no entry was found.
        modeBackEntry?.savedStateHandle?.set("shouldDownload", fragment.hasSelection)
        navController.popBackStack()
    }
}
