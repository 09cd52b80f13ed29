package itemdetail

import androidx.lifecycle.ViewModel

/** The newer item screen's view model: its [store] and the [actionCreator] that acts on it. */
class ItemDetailPresenterViewModel(
    val store: ItemDetailStateViewModel = ItemDetailStateViewModel(),
    val actionCreator: ItemDetailActionCreator = ItemDetailActionCreator(store)
) : ViewModel()
