package itemdetail

import androidx.lifecycle.ViewModel
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.cart.CartRepository

/** The newer item screen's view model: its [store] and the [actionCreator] that acts on it. */
class ItemDetailPresenterViewModel(itemApi: ItemApi, cartRepository: CartRepository) : ViewModel() {
    val store = ItemDetailStateViewModel()
    val actionCreator = ItemDetailActionCreator(store, itemApi, cartRepository)

    override fun onCleared() = actionCreator.release()
}
