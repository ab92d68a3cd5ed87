/*
 * Loads tutorials for an id through Api and reports the outcome on two LiveData fields: status
 * goes to loading, then to success or error, and data gets the list only on success. The request
 * runs on the io scheduler and results come back on the main thread, where setValue is allowed.
 * The subscription is kept in disposables.
 */
package com.zentelix.internetgratis.viewmodel.classic

import android.arch.lifecycle.MutableLiveData

import com.zentelix.internetgratis.di.Api
import com.zentelix.internetgratis.model.classic.TutorialsClassic

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import renberel.com.macarfi.ui.viewmodel.BaseViewModel
import renberel.com.macarfi.ui.viewmodel.ViewModelState
import renberel.com.myapplication.extention.SingleLiveEvent

class TutorialListViewModel(
        val api: Api
) : BaseViewModel() {
    var status: SingleLiveEvent<ViewModelState> = SingleLiveEvent()
    var data: MutableLiveData<List<TutorialsClassic>> = MutableLiveData()

    fun getTutorials(id: String) {
        status.value = ViewModelState.ViewModelStateLoading("")
        // the second parameter keeps its default value
        disposables.add(api.getClassicTutorialPais("http://backend.example/InternetGratis/Controller", idPais = id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    val status = result.status?.toLowerCase()
                    // The reply status is lowercased before comparing, so "OK" or "Ok" both count
                    // as success.
                    if (status?.equals("ok")!!) {
                        // Status is set before data, so observers see success first and then the
                        // new list.
                        this@TutorialListViewModel.status.setValue(ViewModelState.ViewModelStateSuccess())
                        this@TutorialListViewModel.data.setValue(result.wildercsApp)
                    } else {
                        this@TutorialListViewModel.status.setValue(ViewModelState.ViewModelStateError(""))
                    }
                }) { throwable ->
                    throwable.printStackTrace()
                    // Any error raised by the stream ends in the same empty error state as a
                    // non-ok reply.
                    this@TutorialListViewModel.status.setValue(ViewModelState.ViewModelStateError(""))
                })
    }
}
