// Stand-in for Koin 0.x (not served here): builds view models from the started modules.
package org.koin.android.architecture.ext

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import org.koin.dsl.module.Module

object KoinFactory : ViewModelProvider.Factory {
    lateinit var module: Module

    override fun <T : ViewModel> create(modelClass: Class<T>): T = module.get(modelClass)
}
