package profile

import com.lordemex.ramen.data.api.proto.FollowRequest
import com.lordemex.ramen.data.api.proto.IsBlockUserResponse
import com.lordemex.ramen.data.api.proto.SearchRequest
import com.lordemex.ramen.data.api.proto.SearchResponse
import com.lordemex.ramen.data.api.proto.UnFollowRequest
import com.lordemex.ramen.data.api.proto.UserProfileResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** A user's public profile, their listings, following them and whether the viewer blocks them (no dashi interface asks these; blocking is ChatApi's). */
interface PublicProfileApi {
    @GET("v1/user/{userId}/profile")
    fun getProfile(@Path("userId") userId: String): Single<UserProfileResponse>

    /** The user's listings that match the request's criteria, a page of its limit from its start key. */
    @POST("v1/user/{userId}/items")
    fun getItems(@Path("userId") userId: String, @Body request: SearchRequest): Single<SearchResponse>

    @POST("v1/user/follow")
    fun follow(@Body request: FollowRequest): Completable

    @POST("v1/user/unfollow")
    fun unfollow(@Body request: UnFollowRequest): Completable

    @GET("v1/user/{userId}/block")
    fun isBlocking(@Path("userId") userId: String): Single<IsBlockUserResponse>
}
