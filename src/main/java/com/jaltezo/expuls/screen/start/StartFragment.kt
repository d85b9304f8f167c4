package com.jaltezo.expuls.screen.start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.button.MaterialButton
import f.h.b.e_2
import f.l.b.m
import tates.guns.R

class StartFragment : m() {
    /**
     * Not attached to the container here (false), because the fragment host attaches the returned
     * view itself.
     */
    override fun O(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(
            R.layout.fragment_start_screen,
            container,
            false
        )

    override fun d0(view: View, savedInstanceState: Bundle?) {
        val buttonGo = view.findViewById<MaterialButton>(R.id.buttonGo)
        buttonGo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Goes from the start screen to the catalog and passes no arguments.
                e_2.t(this@StartFragment)
                    .e(R.id.action_fragmentStart_to_fragmentCatalog, null)
            }
        })
    }
}
