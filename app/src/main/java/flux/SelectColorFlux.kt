/*
 * Keeps the colour picker's store and action creator together. fetchItemColors loads the master
 * data and pushes its colours into a BehaviorRelay, which replays the latest list. selectColor
 * pushes a Selection into a PublishRelay, which only current subscribers see. clear drops pending
 * fetches.
 */
package flux

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.lordemex.dashi.data.api.MasterApi
import com.lordemex.ramen.data.api.proto.ItemColor
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/** The colour picker's state (the colours of the master data, the colour picked) and its actions. */
class SelectColorFlux(private val masterApi: MasterApi) {
    /** A picked colour, or none. */
    class Selection(val value: ItemColor?)

    class Store {
        val itemColors = Stream(BehaviorRelay.create<List<ItemColor>>())
        val selectedColor = Stream(PublishRelay.create<Selection>())
    }

    class Stream<T : Any>(internal val relay: com.jakewharton.rxrelay2.Relay<T>) {
        /**
         * hide() exposes the stream without letting readers accept values into the relay.
         */
        val observable: io.reactivex.Observable<T> get() = relay.hide()
    }

    inner class ActionCreator {
        fun fetchItemColors() {
            // A failure is only logged, and itemColors then keeps its previous value, if any.
            masterApi.get(0).subscribeOn(Schedulers.io())
                .subscribe({ store.itemColors.relay.accept(it.masterSet.itemColors) }, Timber::e)
                .addTo(disposables)
        }

        fun selectColor(color: ItemColor) = store.selectedColor.relay.accept(Selection(color))
    }

    private val disposables = CompositeDisposable()
    val store = Store()
    val actionCreator = ActionCreator()

    fun clear() = disposables.clear()
}
