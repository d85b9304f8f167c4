/*
 * Turns a_4 out of b_4 into a whole percent for the fragment; for example, 50 of 200 gives 25.
 */
package app.mode

import b.c.e_2
import b.c.g_2
import com.jaltezo.expuls.screen.mode.ModeFragment

class ModeProgressListener(private val fragment: ModeFragment) : e_2 {
    override fun a(progressInfo: g_2) {
        val progress = (progressInfo.a_4.toFloat() / progressInfo.b_4 * 100).toInt()
        fragment.updateProgress(progress)
    }
}
