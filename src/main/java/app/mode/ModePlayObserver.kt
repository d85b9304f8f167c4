package app.mode

import com.jaltezo.expuls.screen.mode.ModeFragment
import g.a.k.b_2
import tates.guns.R

/**
 * Maps each emitted value to progress, for example total 4 and value 3 give 75.
 */
class ModePlayObserver(
    private val fragment: ModeFragment,
    private val total: Int,
    private val list: List<Any?>
) : b_2<Int> {

    override fun a(value: Int) {
        val progress = (100.0f / total * value).toInt()
        fragment.updateProgress(progress)

        // The play label appears only when value equals the number h.j.b_2.a takes from list.
        if (value == (h.j.b_2.a(list) as Number).toInt()) {
            fragment.showDownloadButton()
            fragment.buttonDownload.text = fragment.B(R.string.play)
        }
    }
}
