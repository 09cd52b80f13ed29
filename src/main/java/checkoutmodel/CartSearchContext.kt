package checkoutmodel

import com.lordemex.ramen.data.api.proto.SearchCriteria
import java.io.Serializable

/** The search the cart's items were found from, handed on to the checkout's tracking. */
data class CartSearchContext(
    val searchId: String?,
    val searchCriteria: SearchCriteria?,
    val tapId: String?,
    val tapSource: String?
) : Serializable
