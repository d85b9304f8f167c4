/*
 * Shows mods in a two-column grid and loads them in the background only when the adapter holds
 * none. onViewCreated wires the list, a click handler that navigates to the mod screen with the
 * tapped mod's id, and a back callback. It then runs ModeLoader, built from the configured id
 * list, on a computation thread and hands the result or error to observers on the main thread.
 * onDestroyView clears the pending subscription.
 */
package com.jaltezo.expuls.screen.catalog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.CatalogAdapter
import app.catalog.HomeBackCallback
import app.catalog.ModeClickCallback
import app.catalog.ModeLoader
import app.catalog.ModesErrorObserver
import app.catalog.ModesLoadObserver
import com.google.android.material.snackbar.Snackbar
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import tates.guns.R

class CatalogFragment : Fragment() {

    /**
     * Kept as a field of the fragment, so modes loaded earlier survive view recreation and
     * onViewCreated can skip reloading.
     */
    val adapter = CatalogAdapter()
    private lateinit var recyclerView: RecyclerView
    /**
     * Holds the load subscription so onDestroyView can cancel it, and clear leaves it usable for
     * the next view.
     */
    private val disposables = CompositeDisposable()
    lateinit var progressBar: ProgressBar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        progressBar = view.findViewById(R.id.progressBarCatalog)
        recyclerView = view.findViewById(R.id.recyclerViewModes)
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        recyclerView.adapter = adapter
        adapter.modeClickListener = object: ModeClickCallback{
            // position indexes adapter.modes, so the bundle carries the tapped mod's id under the
            // key from the mod_id resource.
            override fun onModeClick(position: Int) {
                val bundle = Bundle()
                bundle.putInt(getString(R.string.mod_id), adapter.modes[position].id)
                findNavController().navigate(R.id.action_fragmentCatalog_to_fragmentMode, bundle)
            }
        }
        // Bound to viewLifecycleOwner, so the callback is removed with the view instead of piling
        // up on each recreation.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, HomeBackCallback(this))

        if(adapter.modes.isNullOrEmpty()) {

            progressBar.visibility = View.VISIBLE
            // The callable runs off the main thread and results return on the main thread, where
            // views may be touched.
            disposables.add(
                Single.fromCallable(ModeLoader(getActualModeIds()))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ModesLoadObserver(this), ModesErrorObserver(this))
            )
        }
        else progressBar.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_catalog, container, false)
    }

    companion object{

        const val INITIAL_POSITION = 0

        /**
         * Uses recyclerView, which is set in onViewCreated, so it must not run before that.
         */
        fun showLoadingError(fragmentCatalog: CatalogFragment){

            val snackBar = Snackbar.make(fragmentCatalog.recyclerView, fragmentCatalog.getString(R.string.loading_error), Snackbar.LENGTH_SHORT)
            snackBar.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        f.s.a.a()
        // Disposes an in-flight load so its observers do not run after the view is gone.
        disposables.clear()
    }

    private fun getActualModeIds(): String {

        val modeIds = requireContext().resources.getString(R.string.mode_ids)
        // Each comma-separated entry is trimmed and parsed as an Int, then brackets and spaces are
        // stripped from the list text: " 3, 7,12" gives "3,7,12". A blank or non-numeric entry
        // throws NumberFormatException.
        return modeIds.split(",").map{it.trim().toInt()}.toString().replace("[","").replace("]","").replace(" ", "")
    }
}
