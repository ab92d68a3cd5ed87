/*
 * Fetches detail for a URL through Api on an IO thread and publishes a state and the first
 * returned item as single live events on the main thread.
 */
package com.zentelix.internetgratis.activity.indonesio

import com.zentelix.internetgratis.di.Api
import com.zentelix.internetgratis.model.classic.NewsDet

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import renberel.com.macarfi.ui.viewmodel.BaseViewModel
import renberel.com.macarfi.ui.viewmodel.ViewModelState
import renberel.com.myapplication.extention.SingleLiveEvent

class IndonesioDetailViewModel(val api: Api) : BaseViewModel() {
    val value: SingleLiveEvent<NewsDet> = SingleLiveEvent()
    val status : SingleLiveEvent<ViewModelState> = SingleLiveEvent()

    fun load(url: String) {
        // Loading is published before the request starts, and the subscription is kept in the
        // inherited disposables.
        status.setValue(ViewModelState.ViewModelStateLoading(""))
        disposables.add(
            api.getIndonesioDetail(url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Success needs at least one newsApp entry, and only the first is published;
                // status is set before value, so the progress bar hides before rendering. An empty
                // list yields Error and no value.
                if(it?.newsApp?.size!! > 0) {
                    status.setValue(ViewModelState.ViewModelStateSuccess())
                    value.setValue(it.newsApp[0])
                } else {
                    status.setValue(ViewModelState.ViewModelStateError(""))
                }
            }, {
                it.printStackTrace()
                status.setValue(ViewModelState.ViewModelStateError(""))
            })
        )
    }
}
