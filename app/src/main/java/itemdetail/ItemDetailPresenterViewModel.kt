package itemdetail

import androidx.lifecycle.ViewModel
import com.lordemex.dashi.data.api.ItemApi

/** The newer item screen's view model: its [store] and the [actionCreator] that acts on it. */
class ItemDetailPresenterViewModel(itemApi: ItemApi) : ViewModel() {
    val store = ItemDetailStateViewModel()
    val actionCreator = ItemDetailActionCreator(store, itemApi)

    override fun onCleared() = actionCreator.release()
}
