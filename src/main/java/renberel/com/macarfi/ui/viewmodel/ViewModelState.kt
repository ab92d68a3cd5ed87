/*
 * View model outcomes: loading or error, each with a message, or success.
 */
package renberel.com.macarfi.ui.viewmodel

sealed class ViewModelState {
    class ViewModelStateLoading(val message: String) : ViewModelState()
    class ViewModelStateError(val message: String) : ViewModelState()
    class ViewModelStateSuccess : ViewModelState()
}
