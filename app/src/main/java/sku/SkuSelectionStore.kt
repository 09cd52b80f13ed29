package sku

import com.lordemex.ramen.data.api.proto.SkuItem
import com.lordemex.ramen.flux.StoreValue

/**
 * SkuSelectionActivity's model: [store] holds the SKUs picked and whether their preview shows (while
 * any is picked); [actions] change them. A pick beyond [MAX_SELECTION] is refused, and the store tells
 * the screen the most it takes.
 */
class SkuSelectionStore {
    class Store {
        val selectedSkus = StoreValue.state<List<SkuItem>>(emptyList())
        val isSelectionPreviewVisible = StoreValue.state(false)
        val showSkuSelectionReachedMax = StoreValue.event<Int>()
    }

    inner class Actions {
        fun setSelectedSkus(skus: List<SkuItem>) = update(skus)

        fun select(sku: SkuItem, selected: List<SkuItem>) = when {
            selected.any { it.id == sku.id } -> Unit
            selected.size >= MAX_SELECTION -> store.showSkuSelectionReachedMax.set(MAX_SELECTION)
            else -> update(selected + sku)
        }

        fun unselect(sku: SkuItem, selected: List<SkuItem>) = update(selected.filter { it.id != sku.id })
    }

    val store = Store()
    val actions = Actions()

    private fun update(skus: List<SkuItem>) {
        store.selectedSkus.set(skus)
        store.isSelectionPreviewVisible.set(skus.isNotEmpty())
    }

    companion object {
        /** The most SKUs one listing names (the first commit gives no figure). */
        const val MAX_SELECTION = 10
    }
}
