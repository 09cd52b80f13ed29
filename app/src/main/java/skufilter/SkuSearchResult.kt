package skufilter

/** A row of the SKU results: a listing, or the prompt to sell one. */
sealed class SkuSearchResult {
    data class Item(val id: String, val item: com.lordemex.ramen.data.api.proto.Item) : SkuSearchResult()
    data class SellCta(val message: String) : SkuSearchResult()
}
