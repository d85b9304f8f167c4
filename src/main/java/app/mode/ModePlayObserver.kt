package app.mode

import com.jaltezo.expuls.screen.mode.ModeFragment
import io.reactivex.functions.Consumer
import tates.guns.R

/**
 * Maps each emitted value to progress, for example total 4 and value 3 give 75.
 */
class ModePlayObserver(
    private val fragment: ModeFragment,
    private val total: Int,
    private val list: List<Int>
) : Consumer<Int> {

    override fun accept(value: Int) {
        val progress = (100.0f / total * value).toInt()
        fragment.updateProgress(progress)

        // The play label appears only when value equals the last number in list.
        if (value == list.last()) {
            ModeFragment.showDownloadButton(fragment)
            fragment.buttonDownload.text = fragment.getString(R.string.play)
        }
    }
}
