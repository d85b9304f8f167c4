/*
 * Shows the files of one mod in a two-column grid and lets the user choose at most one. The mod id
 * from the fragment arguments is matched against AppState.modes to fill the adapter. Each tap
 * either clears the current choice or moves it, and updates row backgrounds,
 * AppState.selectedItem, AppState.firstLaunch and hasSelection together.
 */
package com.jaltezo.expuls.screen.files

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.state.AppState
import app.files.FileAdapter
import app.files.FileClickCallback
import app.files.FilesDoneClickListener
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import tates.guns.R

class FilesFragment : Fragment(R.layout.fragment_files) {

    lateinit var recyclerView: RecyclerView
    lateinit var buttonConfirm: Button
    val adapter = FileAdapter()
    /**
     * True while this screen has a chosen file; the click callback sets it together with
     * AppState.selectedItem.
     */
    var hasSelection = false


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        buttonConfirm = view.findViewById(R.id.buttonConfirm)
        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewFiles)

        recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        adapter.fileClickListener = object : FileClickCallback {
            override fun onFileClick(position: Int, view: View) {
                val clickedFile = adapter.files[position]
                // Files are matched by title, so tapping any file whose title equals the stored
                // one deselects it, even if it is a different object.
                if (AppState.selectedItem?.title == clickedFile.title) {
                    view.findViewById<TextView>(R.id.textViewFileName).setBackgroundColor(
                        ContextCompat.getColor(
                            this@FilesFragment.requireContext(),
                            R.color.file_unchoose_color
                        )
                    )
                    AppState.selectedItem = null
                    AppState.firstLaunch = false
                    hasSelection = false
                } else {
                    // Only the rows currently attached to the layout manager get the unchosen
                    // colour before the tapped row is highlighted.
                    recyclerView.layoutManager?.let {
                        for (i in 0 until it.childCount) {
                            it.getChildAt(i)?.findViewById<TextView>(R.id.textViewFileName)
                                ?.let {
                                    it.setBackgroundColor(
                                        ContextCompat.getColor(
                                            this@FilesFragment.requireContext(),
                                            R.color.file_unchoose_color
                                        )
                                    )
                                }

                        }
                    }
                    view.findViewById<TextView>(R.id.textViewFileName).setBackgroundColor(
                        ContextCompat.getColor(
                            this@FilesFragment.requireContext(),
                            R.color.file_choose_color
                        )
                    )
                    AppState.selectedItem = clickedFile
                    AppState.firstLaunch = true
                    hasSelection = true
                }
            }
        }
        recyclerView.adapter = adapter



        arguments?.let {
            // Bundle.getInt returns 0 when the key is missing, so the search then looks for a mod
            // with id 0.
            val modId = arguments?.getInt(getString(R.string.mod_id))
            val mod = AppState.modes.find { it.id == modId }
            mod?.files?.let {
                // Files are appended to whatever the adapter already holds, and a null or empty
                // list leaves the grid unchanged.
                if (it.isNotEmpty()) {
                    adapter.files.addAll(it)
                    adapter.notifyDataSetChanged()
                }
            }
        }

        buttonConfirm.setOnClickListener(FilesDoneClickListener(this))
    }

}
