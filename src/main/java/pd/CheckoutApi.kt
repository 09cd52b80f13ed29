package pd

import com.lordemex.ramen.data.api.proto.CheckoutExecuteRequest
import com.lordemex.ramen.data.api.proto.CheckoutExecuteResponse
import com.lordemex.ramen.data.api.proto.CheckoutOpenRequest
import com.lordemex.ramen.data.api.proto.CheckoutOpenResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/** The backend's checkout: open prices the items for the buyer; execute places the order and pays. */
interface CheckoutApi {
    @POST("/v1/checkout/open")
    fun open(@Body request: CheckoutOpenRequest): Single<CheckoutOpenResponse>

    @POST("/v1/checkout/execute")
    fun execute(@Body request: CheckoutExecuteRequest): Single<CheckoutExecuteResponse>
}
