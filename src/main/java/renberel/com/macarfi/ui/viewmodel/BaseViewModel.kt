package renberel.com.macarfi.ui.viewmodel

import android.arch.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

/**
 * Holds the model's requests and cancels them when the model is cleared.
 */
abstract class BaseViewModel : ViewModel() {
    val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
