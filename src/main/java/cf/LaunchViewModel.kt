package cf

import androidx.lifecycle.ViewModel

/** Keeps the launch flow across the launch screen's recreation. */
class LaunchViewModel(val navigator: LaunchNavigator) : ViewModel() {
    val state: LaunchState
        get() = navigator.state

    override fun onCleared() = navigator.clear()
}
