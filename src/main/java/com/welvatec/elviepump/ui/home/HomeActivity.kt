/*
 * Hosts the fragment container layout drawn edge to edge, after injecting itself from the
 * application's home component.
 */
package com.welvatec.elviepump.ui.home

import android.os.Bundle
import base.BaseActivity
import app.HomeComponentProvider
import app.ui.binding.FragmentHostBinding
import app.text.makeEdgeToEdge

class HomeActivity : BaseActivity() {

    private val binding by lazy { FragmentHostBinding.inflate(layoutInflater) }

    private fun injectDependencies() {
        val component = (applicationContext as HomeComponentProvider).homeComponent
        component.injectHomeActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so injected members exist before base setup and any
        // fragment restoration.
        injectDependencies()
        super.onCreate(savedInstanceState)
        window.makeEdgeToEdge()
        setContentView(binding.root)
    }
}
