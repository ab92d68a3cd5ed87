// Stand-in for Koin 0.x (not served here): starts the container with the app's modules.
package org.koin.android.ext.android

import android.app.Application
import org.koin.android.architecture.ext.KoinFactory
import org.koin.dsl.module.Module

fun startKoin(application: Application, modules: List<Module>) {
    KoinFactory.module = Module().apply { modules.forEach { factories.putAll(it.factories) } }
}
