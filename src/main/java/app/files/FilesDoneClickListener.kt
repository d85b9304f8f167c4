package app.files

import android.view.View
import com.jaltezo.expuls.screen.files.FilesFragment
import f.h.b.e_2
import f.p.k_2
import java.util.Deque

class FilesDoneClickListener(private val fragment: FilesFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Walks the back stack from newest to oldest.
        val navController = e_2.t(fragment)
        val backStack: Deque<f.p.e_2> = navController.h
        val iterator = backStack.descendingIterator()
        // Skip the current entry, then take the first earlier one that is not a graph
        if (iterator.hasNext()) {
            iterator.next()
        }
        var modeBackEntry: f.p.e_2? = null
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // If no entry qualifies, modeBackEntry stays null and nothing is written.
            if (entry.a_4 !is k_2) {
                modeBackEntry = entry
                break
            }
        }
        // The flag is written before g() runs, and g() runs even when no entry was found.
        modeBackEntry?.b()?.a("shouldDownload", fragment.hasSelection)
        navController.g()
    }
}
