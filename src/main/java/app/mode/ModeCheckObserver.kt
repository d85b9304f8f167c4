package app.mode

import com.jaltezo.expuls.screen.mode.ModeFragment
import io.reactivex.functions.Consumer
import tates.guns.R

/**
 * Maps each emitted value to progress, for example total 5 and value 2 give 40.
 */
class ModeCheckObserver(
    private val fragment: ModeFragment,
    private val total: Int,
    private val list: List<Int>
) : Consumer<Int> {

    override fun accept(value: Int) {
        val progress = (100.0f / total * value).toInt()
        fragment.updateProgress(progress)

        // The check label appears only when value equals the last number in list.
        if (value == list.last()) {
            ModeFragment.showDownloadButton(fragment)
            fragment.buttonDownload.text = fragment.getString(R.string.check)
        }
    }
}
