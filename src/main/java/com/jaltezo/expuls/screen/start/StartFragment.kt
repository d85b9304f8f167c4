/*
 * Entry screen that inflates its layout in onCreateView and, once the view exists, wires the Go
 * button to move to the catalog.
 */
package com.jaltezo.expuls.screen.start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.button.MaterialButton
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import tates.guns.R

class StartFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(
            R.layout.fragment_start_screen,
            container,
            false
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val buttonGo = view.findViewById<MaterialButton>(R.id.buttonGo)
        buttonGo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The navigation goes through the NavHostFragment's controller and passes no
                // arguments bundle to the catalog destination.
                NavHostFragment.findNavController(this@StartFragment)
                    .navigate(R.id.action_fragmentStart_to_fragmentCatalog, null)
            }
        })
    }
}
