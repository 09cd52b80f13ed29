package skufilter

import com.lordemex.dashi.data.api.SearchApi
import login.LoginStateSource

/** One SKU filter screen's flux: its store and the actions that change it. */
class SkuFilterFluxProvider(searchApi: SearchApi, loginStateSource: LoginStateSource) {
    val store = SkuFilterStore()
    val actions = SearchActions(store, searchApi, loginStateSource)
}
