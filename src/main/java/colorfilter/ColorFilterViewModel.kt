package colorfilter

import com.lordemex.dashi.data.api.MasterApi
import com.lordemex.ramen.data.api.proto.ItemColor
import com.lordemex.ramen.flux.StoreValue
import com.lordemex.ramen.search.filter.SearchFilterViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import yc.ErrorLogger

/**
 * The colour filter: the master data's colours ([Store.itemColors]) and the ticked ones
 * ([Store.selectedColors]), which [Actions.commit] makes the criteria's colour ids.
 */
class ColorFilterViewModel(private val masterApi: MasterApi, private val filter: SearchFilterViewModel) {
    private val disposables = CompositeDisposable()
    private var selectedIds = listOf<Int>()

    val store = Store()
    val actions = Actions()

    class Store {
        val itemColors = StoreValue.state<List<ItemColor>>()
        val selectedColors = StoreValue.state<List<ItemColor>>()
    }

    inner class Actions {
        /** Starts from the criteria's colours. */
        fun load() = select(filter.current.colorId)

        /** Fetches the master data's colours. */
        fun refresh() {
            masterApi.get(0).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ store.itemColors.set(it.masterSet.itemColors); select(selectedIds) }, ErrorLogger::log)
                .addTo(disposables)
        }

        /** Ticks the colour, or unticks it if it was ticked. */
        fun selectColor(color: ItemColor) =
            select(if (color.id in selectedIds) selectedIds - color.id else selectedIds + color.id)

        fun select(ids: List<Int>) {
            selectedIds = ids
            store.selectedColors.set(store.itemColors.value.orEmpty().filter { it.id in ids })
        }

        fun selectAll() = select(store.itemColors.value.orEmpty().map { it.id })

        fun commit() {
            filter.edit { colorId(selectedIds) }.subscribe()
        }
    }

    fun release() = disposables.clear()
}
