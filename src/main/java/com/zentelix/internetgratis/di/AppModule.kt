package com.zentelix.internetgratis.di

import com.zentelix.internetgratis.activity.classic.home.HomeViewModel
import com.zentelix.internetgratis.activity.indonesio.IndonesioDetailViewModel
import com.zentelix.internetgratis.module.ServiceGenerator
import com.zentelix.internetgratis.viewmodel.classic.TutorialListViewModel

import org.koin.dsl.module.module

/**
 * What KoinFactory builds: the Api and the view models that use it.
 */
val appModule = module {
    factory { ServiceGenerator.createService(Api::class.java) }
    factory { HomeViewModel(get()) }
    factory { TutorialListViewModel(get()) }
    factory { IndonesioDetailViewModel(get()) }
}
