/*
 * Fetches two remote lists through Api, running each request on the io scheduler and delivering
 * results on the Android main thread into LiveData. Both fetches report progress through the same
 * status_paises event, so an observer cannot tell which request a state belongs to. Each
 * subscription is added to disposables from BaseViewModel.
 */
package com.zentelix.internetgratis.activity.classic.home

import android.arch.lifecycle.MutableLiveData

import com.zentelix.internetgratis.di.Api
import com.zentelix.internetgratis.model.classic.NewsApp
import com.zentelix.internetgratis.model.classic.WildercsApp

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import renberel.com.macarfi.ui.viewmodel.BaseViewModel
import renberel.com.macarfi.ui.viewmodel.ViewModelState
import renberel.com.myapplication.extention.SingleLiveEvent

/**
 * These endpoint strings are passed as arguments to the matching Api calls.
 */
const val BASE_CLASSIC_PAISES = "http://api.example/InternetGratis/Controller"
const val BASE_INDONESIO = " http://news.example/android_news_app//api.php?latest_news=70"

class HomeViewModel(val api: Api) : BaseViewModel() {
    /**
     * Set only when the response status is "ok", compared without regard to case.
     */
    var paises_data: MutableLiveData<List<WildercsApp>> = MutableLiveData()
    var status_paises: SingleLiveEvent<ViewModelState> = SingleLiveEvent()
    var indonesio_data: MutableLiveData<ArrayList<NewsApp>> = MutableLiveData()

    fun getClassicPaises() {
        // Loading is posted on the caller's thread before the request starts, so observers see it
        // before any result.
        status_paises.value = ViewModelState.ViewModelStateLoading("")
        disposables.add(api.getClasicPaises(BASE_CLASSIC_PAISES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null response or status throws here, and RxJava's lambda subscriber routes
                    // that to the error callback below. For example, "OK" and "Ok" both count as
                    // success.
                    if (it!!.status!!.toLowerCase() == "ok") {
                        // Status is set before data, so status observers run before data observers
                        // for the same response.
                        status_paises.value = ViewModelState.ViewModelStateSuccess()
                        paises_data.value = it.wildercsApp
                    } else {
                        status_paises.value = ViewModelState.ViewModelStateError("")
                    }
                }, {
                    it.printStackTrace()
                    // Any network or parsing error ends as a generic Error state with an empty
                    // message.
                    status_paises.value = ViewModelState.ViewModelStateError("")
                })
        )
    }

    fun getIndonesio() {
        status_paises.value = ViewModelState.ViewModelStateLoading("")
        disposables.add(api.getIndonesio(BASE_INDONESIO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null response or an empty newsApp list (size 0) counts as an error, so
                    // indonesio_data never receives an empty list.
                    if (it != null && it.newsApp.size > 0) {
                        status_paises.value = ViewModelState.ViewModelStateSuccess()
                        // The ArrayList from the response is posted directly as the LiveData
                        // value.
                        indonesio_data.value = it.newsApp
                    } else {
                        status_paises.value = ViewModelState.ViewModelStateError("")
                    }
                }, {
                    it.printStackTrace()
                    // Errors from this request also go to status_paises, the same event used by
                    // getClassicPaises.
                    status_paises.value = ViewModelState.ViewModelStateError("")
                })
        )
    }


}
