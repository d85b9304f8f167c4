/*
 * Implements c. b() shows the fragment's download button with the unpack label, and a() does
 * nothing with its argument.
 */
package app.mode

import b.c.a
import b.c.c
import com.jaltezo.expuls.screen.mode.ModeFragment
import tates.guns.R

class ModeDownloadCallback(private val fragment: ModeFragment) : c {
    override fun b() {
        ModeFragment.showDownloadButton(fragment)
        fragment.buttonDownload.text = fragment.getString(R.string.unpack)
    }

    override fun a(action: a) {}
}
