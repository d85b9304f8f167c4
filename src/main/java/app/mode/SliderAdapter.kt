/*
 * Shows one picture per URL in a RecyclerView slider. Each picture loads through Picasso with a
 * grey placeholder. Rows hold only an image view and take no clicks. Callers fill urls and then
 * notify the adapter.
 */
package app.mode

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import tates.guns.R

class SliderAdapter : RecyclerView.Adapter<SliderAdapter.SliderViewHolder>() {

    val urls = ArrayList<String>()

    class SliderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView? = view.findViewById(R.id.imageViewSliderItem)
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ): SliderViewHolder =
        SliderViewHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(
            R.layout.slider_item_layout,
            viewGroup,
            false
        ))

    override fun onBindViewHolder(
        sliderViewHolder: SliderViewHolder,
        i: Int
    ) {
        val item = urls[i]
        // An empty URL skips the request, so a recycled row keeps the picture it showed before.
        if (!item.isNullOrEmpty()) {
            val request = Picasso.get().load(item)
            request.placeholder(R.color.grey)
            request.into(sliderViewHolder.imageView, null)
        }
    }

    override fun getItemCount(): Int {
        return urls.size
    }
}
