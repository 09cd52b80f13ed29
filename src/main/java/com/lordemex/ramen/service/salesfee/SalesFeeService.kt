package com.lordemex.ramen.service.salesfee

import com.lordemex.dashi.data.api.SellApi
import com.lordemex.ramen.data.api.proto.SalesFee
import io.reactivex.Single

/** The sales fees that apply to an item, as the seller's earnings on an offer are worked out from them. */
class SalesFeeService(private val sellApi: SellApi) {
    fun salesFees(itemId: String): Single<List<SalesFee>> = sellApi.getSalesFee(itemId).map { it.fees }
}
