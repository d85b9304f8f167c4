/*
 * Lists a mode's files by title in a RecyclerView. Each row gets the click callback that is set
 * when the row is inflated. A tap anywhere on the row reports its position and the row view.
 * Callers change files and then notify the adapter, because getItemCount reads that list directly.
 */
package app.files

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mode.model.ModeFile
import tates.guns.R

class FileAdapter : RecyclerView.Adapter<FileAdapter.FileViewHolder>() {

    val files = ArrayList<ModeFile>()
    /**
     * Holders capture this when they are created, so set it before the list is first shown.
     */
    var fileClickListener: FileClickCallback? = null

    class FileViewHolder(
        view: View,
        fileClickCallback: FileClickCallback?
    ) : RecyclerView.ViewHolder(view) {

        val nameView: TextView?

        init {
            nameView = view.findViewById(R.id.textViewFileName)
            // The row view itself is passed along, so the receiver can act on the row that was
            // tapped.
            view.setOnClickListener { fileClickCallback?.onFileClick(adapterPosition, view) }
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ): FileViewHolder =
        FileViewHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(
                    R.layout.file_layout,
                    viewGroup,
                    false
                ),
            fileClickListener
        )

    override fun onBindViewHolder(
        fileViewHolder: FileViewHolder,
        i: Int
    ) {
        fileViewHolder.nameView?.text = files[i].title
    }

    override fun getItemCount(): Int {
        return files.size
    }
}
