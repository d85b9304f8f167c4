/*
 * Shows the catalog of modes in a RecyclerView. onCreateViewHolder inflates a row and gives it the
 * click callback set at that moment, and onBindViewHolder fills in the name and picture for one
 * position. Callers fill modes from outside and must notify the adapter afterwards, because
 * getItemCount reads its size directly. Both the download button and the picture report the row's
 * position to the same callback.
 */
package app.catalog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.google.android.material.button.MaterialButton
import app.mode.model.ModeInfo
import tates.guns.R

class CatalogAdapter : RecyclerView.Adapter<CatalogAdapter.ModeViewHolder>() {

    /**
     * onBindViewHolder and getItemCount read this list directly, with no copy taken.
     */
    val modes = ArrayList<ModeInfo>()
    /**
     * Each holder reads this when it is created, so it must be set before rows are created;
     * holders made earlier keep the callback they were given.
     */
    var modeClickListener: ModeClickCallback? = null

    class ModeViewHolder(
        view: View,
        modeClickCallback: ModeClickCallback?
    ) : RecyclerView.ViewHolder(view) {

        val nameView: TextView?
        val pictureView: ImageView?
        val downloadButton: MaterialButton?

        init {
            pictureView = view.findViewById(R.id.imageViewModePictureCatalog)
            nameView = view.findViewById(R.id.textViewModeNameCatalog)
            downloadButton = view.findViewById(R.id.buttonDownloadCatalog)

            // adapterPosition is read when the tap happens, not when the row is bound, so it stays
            // correct after items move.
            downloadButton?.setOnClickListener { modeClickCallback?.onModeClick(adapterPosition) }
            pictureView?.setOnClickListener { modeClickCallback?.onModeClick(adapterPosition) }
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ): ModeViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.mode_layout,
            viewGroup,
            false
        )

        return ModeViewHolder(view, modeClickListener)
    }

    override fun onBindViewHolder(
        viewHolder: ModeViewHolder,
        i: Int
    ) {
        val item = modes[i]
        viewHolder.nameView?.text = item.name

        // A null or empty imageUrl skips the request and clears a recycled row's picture. The
        // placeholder is set before into is called.
        if (!item.imageUrl.isNullOrEmpty()) {
            val request = Picasso.get().load(item.imageUrl)
            request.placeholder(R.color.grey)
            request.into(viewHolder.pictureView, null)
        } else {
            viewHolder.pictureView?.let { Picasso.get().cancelRequest(it) }
            viewHolder.pictureView?.setImageDrawable(null)
        }
    }

    override fun getItemCount(): Int {
        return modes.size
    }
}
