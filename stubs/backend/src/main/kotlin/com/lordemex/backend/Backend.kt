// Stand-in for the app's backend, which this project can't have: a small in-memory HTTP server on
// 127.0.0.1 for the endpoints the app's jobs call (the com.lordemex.dashi Retrofit interfaces),
// speaking the same protobuf messages. It keeps what is sent and serves it back, computed from what
// is stored; an unknown id gets a 404 with an Error message, as the app expects.
package com.lordemex.backend

import com.lordemex.ramen.data.api.proto.*
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import jp.co.panpanini.Message
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class Backend(port: Int = 0) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val ids = AtomicLong()
    private val tokens = ConcurrentHashMap<String, String>()                 // access token -> user id
    private val items = ConcurrentHashMap<String, Listing>()
    private val likes = ConcurrentHashMap<String, MutableSet<String>>()      // item id -> user ids
    private val viewed = ConcurrentHashMap<String, MutableList<String>>()    // user id -> item ids opened, newest first
    private val likedAt = ConcurrentHashMap<Pair<String, String>, Long>()    // (item id, user id) -> seconds
    private val offers = ConcurrentHashMap<String, MutableList<CreateOfferRequest>>() // user id -> offers
    private val savedSearches = ConcurrentHashMap<String, MutableList<SearchCondition>>() // user id -> searches
    private val chats = ConcurrentHashMap<Pair<String, String>, MutableList<ChatMessage>>() // (guest id, item id) -> messages
    private val users = ConcurrentHashMap<String, User>()
    private val pushTokens = ConcurrentHashMap<String, String>()            // user id -> push token
    private val orders = ConcurrentHashMap<String, String>()                 // item id -> buyer id
    private val accounts = ConcurrentHashMap<String, Account>()              // email -> account
    private val notifications = ConcurrentHashMap<String, MutableList<InAppNotification>>() // user id -> notifications
    private val random = java.security.SecureRandom()
    private val likerOffers = ConcurrentHashMap<String, Int>()              // item id -> price offered to its likers
    private val priceDrops = ConcurrentHashMap<String, Long>()               // item id -> time of its last price drop (ms)
    private val jsonDocs = ConcurrentHashMap<String, ByteArray>()            // JSON API path -> the JSON last sent there
    private val sellData = SellData()
    private val suspensions = ConcurrentHashMap<String, UserSuspendedReason>() // user id -> why the account is suspended
    private val interests = ConcurrentHashMap<String, UserInterests>()     // user id -> the interests last sent
    private val legacySessions = ConcurrentHashMap<String, String>()         // the older app's access token -> user id
    private val migrations = ConcurrentHashMap<String, String>()             // refresh token of a move -> user id
    private val drafts = java.util.Collections.synchronizedMap(LinkedHashMap<String, DraftItem>()) // the seller's drafts by id, oldest first
    private val searchCounts = ConcurrentHashMap<SearchCriteria, Long>()     // a keyword or brand search -> times searched
    private val authentications = ConcurrentHashMap<String, AuthenticItemInfoSubmissionRequest>() // item id -> its authentication entry
    private val introductions = ConcurrentHashMap<String, String>()          // user id -> the bio of their profile
    private val follows = ConcurrentHashMap<String, MutableSet<String>>()     // user id -> the users they follow
    private val blocks = ConcurrentHashMap<String, MutableSet<String>>()      // user id -> the users they block
    private val genders = ConcurrentHashMap<String, Gender>()                 // user id -> the gender given at sign-up
    private val consents = ConcurrentHashMap<String, MutableSet<String>>()    // user id -> the agreement kinds consented to
    private val profilePhotos = ConcurrentHashMap<String, ByteArray>()        // user id -> the profile photo last uploaded
    private val joined = ConcurrentHashMap<String, Long>()                    // user id -> when they signed up (seconds)

    /** Each custom field's values (by field id), each with the field it leads to, served at POST /v1/customItemFields/search (and with the category's fields); set by its owner. */
    val customItemFields = ConcurrentHashMap<String, List<SearchCustomItemFieldsResponse.ValueWithNextField>>()

    /** Each category's custom fields (by category id), served at GET /v1/customItemFields; set by its owner. */
    val categoryFields = ConcurrentHashMap<Int, List<CustomItemField>>()

    /** The auto price drop's terms, served at GET /v1/auto_price_drop/config; set by its owner. */
    @Volatile
    var autoPriceDropConfig: GetAutoPriceDropConfigResponse = GetAutoPriceDropConfigResponse()

    /** The new lister's onboarding templates (items a first listing could be, each with its draft), served at GET /v1/new_lister/onboard; set by its owner. */
    val newListerTemplates = java.util.concurrent.CopyOnWriteArrayList<NewListerItemTemplate>()

    /** The agreements a user is asked to consent to (at sign-up), served at POST /v1/user_agreement/modal; set by its owner. */
    @Volatile
    var userAgreement: UserAgreementConsentModal = UserAgreementConsentModal.Builder().kinds(listOf("terms_of_service", "privacy_policy"))
        .title("Terms of Service and Privacy Policy").message("Please read and agree to the Terms of Service and the Privacy Policy.")
        .consentButtonText("Agree").links(listOf(Link.Builder().title("Terms of Service").url("https://www.marketplace.example/tos/").systemName("terms_of_service").build(),
            Link.Builder().title("Privacy Policy").url("https://www.marketplace.example/privacy/").systemName("privacy_policy").build())).build()

    /** The luxury authentication's criteria, served with each item's details (none unless set by its owner). */
    @Volatile
    var authenticCriteria: AuthenticItemCriteria = AuthenticItemCriteria()

    /** An email account; with [mfa], each login also needs a code sent by SMS (kept in [smsCode]). */
    private class Account(val email: String, val password: String, val user: User, val mfa: Boolean) {
        @Volatile var smsConsent = false
        @Volatile var smsCode: String? = null
    }

    /** While set, every endpoint answers 503 DOWN_FOR_MAINTENANCE with this notice. */
    @Volatile
    var maintenance: String? = null
    private val cards = ConcurrentHashMap<String, MutableMap<String, PaymentMethod>>() // user id -> card no -> card
    private val payoutCards = ConcurrentHashMap<String, MutableList<InstantPayCard>>() // user id -> debit cards
    private val kycStatuses = ConcurrentHashMap<String, KycRequestVerificationStatus>() // user id -> where the ID verification stands
    private val verifiedCards = ConcurrentHashMap.newKeySet<String>()         // card nos whose amounts were entered
    private val carts = ConcurrentHashMap<String, MutableList<String>>()      // user id -> item ids in the cart
    private val verifications = ConcurrentHashMap<String, IntArray>()        // card no -> amount1, amount2, trials left

    private class Listing(val item: Item, val description: String, val sell: SellItem = SellItem())

    /** The master data (categories, conditions, brands, colours, sizes) served at GET /v1/master; set by its owner. */
    @Volatile
    var masterSet: MasterSet = MasterSet()

    /** Each SKU group's SKUs (the server's catalogue), searched at POST /v1/sku/search; set by its owner. */
    val skuGroups = ConcurrentHashMap<String, List<SkuItem>>()

    private class Call(val user: String, val path: List<String>, val query: Map<String, String>, val body: ByteArray)

    private class Reply(val status: Int, val body: ByteArray = ByteArray(0), val type: String = "application/x-protobuf")

    private class NotFound(val code: Error.Code, message: String, val status: Int = 404) : RuntimeException(message)

    /** Method, path with {} for an id, handler. */
    private val routes: List<Triple<String, Regex, (Call) -> Reply>> = listOf(
        route("GET", "/v1/token") { createToken() },
        route("POST", "/v1/token") { refreshToken(it) },
        route("POST", "/v1/item") { sell(it) },
        route("GET", "/v1/item/priceDrop") { droppableItems(it) },
        route("GET", "/v1/item/{}") { call -> listing(call.path[0]).let { seen(call.user, it.item.id); ok(itemResponse(call.user, it)) } },
        route("POST", "/v1/item/recently_viewed") { recentlyViewed(it) },
        route("PUT", "/v1/item/{}") { update(it) },
        route("GET", "/v1/item/{}/customFieldValues") { call -> // the item's category's fields, with the value its listing picked
            val sell = listing(call.path[0]).sell
            val fields = categoryFields[sell.categoryId].orEmpty()
            ok(ItemMetadataResponse.Builder().fields(fields)
                .values(fields.flatMap { field -> customItemFields[field.id].orEmpty().map { it.value.copy { fieldId(field.id) } } }.filter { it.id == sell.metadataValueId }).build())
        },
        route("PUT", "/v1/item/{}/status") { call -> ownListing(call) { it.status(UpdateItemStatusRequest.decode(call.body).status) } },
        route("PUT", "/v1/item/{}/touch") { call -> ownListing(call) { it.updated(System.currentTimeMillis() / 1000) } },
        route("DELETE", "/v1/item/{}") { listing(it.path[0]); items.remove(it.path[0]); Reply(204) },
        route("POST", "/v1/item/{}/like") { like(it, true) },
        route("DELETE", "/v1/item/{}/like") { like(it, false) },
        route("GET", "/v1/item/{}/like/details") { likeDetails(it) },
        route("GET", "/v1/item/{}/priceDrop") { ok(priceDrop(it.user, it.path[0])) },
        route("POST", "/v1/item/{}/priceDrop") { dropPrice(it) },
        route("GET", "/v1/item/{}/like/user") { call -> ok(ItemLikedUsersResponse.Builder().users(likes[listing(call.path[0]).item.id].orEmpty().map { users[it] ?: User.Builder().id(it).build() }).build()) },
        route("GET", "/v1/offer/to_liker/validation/item/{}") { offerableToLikers(it); Reply(204) },
        route("GET", "/v1/offer/to_liker/validation/item/{}/price") { offerPriceToLikers(it, it.query["price"]?.toIntOrNull() ?: 0); Reply(204) },
        route("POST", "/v1/offer/to_liker") { offerToLikers(it) },
        route("POST", "/v1/item/{}/authentic") { authenticate(it) },
        route("GET", "/v1/new_lister/onboard") { ok(GetNewListerOnboardResponse.with { newListerItemTemplates = this@Backend.newListerTemplates.toList() }) },
        route("POST", "/v1/new_lister/onboard") { pickTemplates(it) },
        route("POST", "/v1/likes/history") { myLikes(it) },
        route("GET", "/v1/home") { call ->
            val onSale = items.values.filter { it.item.status == Item.Status.ON_SALE }
            val own = items.values.filter { it.item.sellerId == call.user }.sortedWith(order(SearchCriteria.Sort.NEWEST)).map { it.item.id }
            ok(homePage(onSale.sortedWith(order(SearchCriteria.Sort.NEWEST)).map { it.item.id }, call.query, ::dataSet,
                HomeSources(masterSet, searchCounts, call.user, own, onSale.map { it.sell.brandId }, banners, featuredPages, storeReviews)))
        },
        route("GET", "/v1/search/popular/searchesV2") { ok(trendingSearches(searchCounts, masterSet.itemBrands)) },
        route("POST", "/v1/waitlist") { waitlist(WaitlistRequest.decode(it.body)) },
        route("GET", "/v1/home/brands") { ok(topBrands(items.values.filter { it.item.status == Item.Status.ON_SALE }.map { it.sell.brandId })) },
        route("POST", "/v1/layout/for_you") { call ->
            ok(forYouPage(items.values.filter { it.item.status == Item.Status.ON_SALE }.sortedWith(order(SearchCriteria.Sort.NEWEST)).map { it.item.id }, LayoutForYouRequest.decode(call.body), ::dataSet))
        },
        route("GET", "/v1/featured_page/{}") { call ->
            ok(featuredPage(call.path[0], featuredPages[call.path[0]] ?: throw NotFound(Error.Code.NOT_FOUND, "No featured page ${call.path[0]}"), ::dataSet))
        },
        route("POST", "/v1/search") { search(it) },
        route("POST", "/v1/sku/search") { searchSku(it) },
        route("POST", "/v1/search/freeRewardItems") { search(it) }, // every stored item may be had as the free reward
        route("GET", "/v1/draft") { ok(DraftItemsResponse.with { draftItems(synchronized(drafts) { drafts.values.reversed() }) }) },
        route("GET", "/v1/draft/items") { draftPage(it.query["page_token"]?.toIntOrNull() ?: 0) },
        route("POST", "/v1/draft") { addDraft(AddDraftItemRequest.decode(it.body).draftItem.sellItem); Reply(204) },
        route("DELETE", "/v1/draft") { call -> DeleteDraftItemsRequest.decode(call.body).ids.forEach { drafts.remove(it) }; Reply(204) },
        route("GET", "/v1/master") { ok(MasterResponse.Builder().masterSet(masterSet).build()) },
        route("GET", "/v1/suggest/keywords") { suggest(it) },
        route("GET", "/v1/suggest/weight") { ok(weightSuggestion(masterSet.shippingClasses)) },
        route("GET", "/v1/me/is_soyo_available") { call -> ok(IsSoyoAvailableResponse.with { available(call.user != "guest") }) }, // every signed-in seller may ship on their own
        route("GET", "/v1/customItemFields") { call ->
            val fields = categoryFields[call.query["categoryId"]?.toIntOrNull()].orEmpty()
            ok(GetCustomItemFieldsResponse.Builder().fields(fields.associateBy { it.id })
                .values(fields.flatMap { field -> customItemFields[field.id].orEmpty().map { it.value.copy { fieldId(field.id) } } }.associateBy { it.id }).build())
        },
        route("GET", "/v1/auto_price_drop/config") { ok(autoPriceDropConfig) },
        route("POST", "/v1/customItemFields/search") { call ->
            val request = SearchCustomItemFieldsRequest.decode(call.body)
            val values = customItemFields[request.criteria.fieldId].orEmpty().filter { it.value.name.contains(request.criteria.keyword, true) }
            val shown = if (request.limit > 0) values.take(request.limit) else values
            ok(SearchCustomItemFieldsResponse.Builder().valuesWithNextField(shown).nextKey(if (shown.size < values.size) "${shown.size}" else "").build())
        },
        route("POST", "/v1/suggest/price") { suggestPrice(it) },
        route("POST", "/v1/search/conditions") { saveSearch(it) },
        route("GET", "/v1/search/conditions") {
            ok(GetSearchConditionsResponse.Builder().conditions(savedSearches[it.user].orEmpty().toList()).build())
        },
        route("GET", "/v1/search/conditions/suggestions") { ok(savedSearchSuggestions(searchCounts, savedSearches[it.user].orEmpty().toList())) },
        route("POST", "/v1/offer") { offer(it) },
        route("POST", "/v1/offer/{}/accept/seller") { acceptOffer(it) },
        route("POST", "/v1/offer/{}/accept/buyer") { buyerAcceptOffer(it) },
        route("PUT", "/v1/offer/{}/counter") { counterOffer(it) },
        route("PUT", "/v1/offer/{}/deny") { answerOffer(it, Offer.Status.OFFER_DENIED); ok(TransactionResponse()) },
        route("GET", "/v1/offer/validation/price") { validateOffer(it) },
        route("POST", "/v1/chat/send") { sendMessage(it) },
        route("GET", "/v1/chat/messages") { chat(it.user, it.query["guest_id"].orEmpty() to it.query["item_id"].orEmpty()) },
        route("GET", "/v1/chat/topics") { topics(it.user, it.query["filter"]) },
        route("GET", "/v1/chat/open") { openChat(it.query["guest_id"].orEmpty(), it.query["item_id"].orEmpty()) },
        route("GET", "/v1/sell/fee") { call ->
            val price = listing(call.query["item_id"].orEmpty()).item.price
            ok(SalesFeeResponse.Builder().fees(listOf(SalesFee.Builder().message("Sales fee 10%").calculatedFee(price / 10).build())).build())
        },
        route("PUT", "/v1/profile") { updateProfile(it) },
        route("GET", "/v1/user/{}/photo") { call -> Reply(200, profilePhotos[call.path[0]] ?: throw NotFound(Error.Code.NOT_FOUND, "No photo"), "image/jpeg") },
        route("GET", "/v1/user/{}/profile") { userProfile(it) },
        route("POST", "/v1/user/{}/items") { search(it, seller = it.path[0]) },
        route("POST", "/v1/user/follow") { relate(follows, it.user, FollowRequest.decode(it.body).userID, true); Reply(204) },
        route("POST", "/v1/user/unfollow") { relate(follows, it.user, UnFollowRequest.decode(it.body).userID, false); Reply(204) },
        route("POST", "/v1/user/block") { call ->
            BlockRequest.decode(call.body).userID.let { relate(blocks, call.user, it, true); relate(follows, call.user, it, false) }
            ok(BlockResponse.Builder().isBlocked(true).build())
        },
        route("POST", "/v1/user/unblock") { relate(blocks, it.user, UnBlockRequest.decode(it.body).userID, false); ok(UnBlockResponse()) },
        route("GET", "/v1/user/{}/block") { call -> ok(IsBlockUserResponse.Builder().isBlocking(call.path[0] in blocks[call.user].orEmpty()).build()) },
        route("POST", "/v1/push/token") { registerPushToken(it) },
        route("POST", "/v1/preference/interests") { interests[it.user] = UpdateUserInterestsRequest.decode(it.body).interests; Reply(204) },
        route("POST", "/v1/login") { login(it) },
        route("POST", "/v1/login/migration/prepare") { call ->
            val user = legacySessions[LoginMigrationPrepareRequest.decode(call.body).accessToken] ?: refuse(Error.Code.UNAUTHORIZED, "Unknown session")
            ok(LoginMigrationPrepareResponse.with { lordemexRefreshToken = ("lr-" + java.util.UUID.randomUUID()).also { migrations[it] = user } })
        },
        route("POST", "/v1/login/migration") { call ->
            val request = LoginMigrationRequest.decode(call.body)
            val user = migrations.remove(request.lordemexRefreshToken) ?: refuse(Error.Code.UNAUTHORIZED, "Unknown refresh token")
            ok(LoginMigrationResponse.Builder().uuid(request.uuid).token(newToken(user)).user(users[user]).build())
        },
        route("POST", "/v1/register") { register(it) },
        route("PUT", "/v1/sms_verification") { sendSmsCode(it) },
        route("POST", "/v1/sms_verification/finish") { verifySmsCode(it) },
        route("POST", "/v1/sms/user") { registerBySms(it) },
        route("POST", "/v1/facebook/login") { facebookLogin(it) },
        route("POST", "/v1/facebook/user") { facebookRegister(it) },
        route("POST", "/v1/personal_attribute/gender") { call ->
            val attributes = PersonalAttributeGenderRequest.protoUnmarshal(call.body).attributes
            genders[call.user] = attributes.gender
            ok(PersonalAttributeGenderResponse.Builder().attributes(attributes).build())
        },
        route("POST", "/v1/user_agreement/modal") { ok(GetUserAgreementConsentModalResponse.Builder().userAgreementConsentModal(userAgreement).build()) },
        route("POST", "/v1/user_agreement/consent") { call ->
            consents.computeIfAbsent(call.user) { ConcurrentHashMap.newKeySet() } += ConsentUserAgreementRequest.decode(call.body).kinds
            ok(ConsentUserAgreementResponse.Builder().build())
        },
        route("GET", "/v1/inbox/unread") { ok(GetInboxUnreadResponse.Builder().build()) }, // the unread counts' message holds no field
        route("GET", "/v1/inbox/notifications") {
            ok(GetInboxNotificationsResponse.Builder().notifications(notifications[it.user].orEmpty().sortedByDescending { n -> n.created }).build())
        },
        route("POST", "/v1/password/reset") { resetPassword(it) },
        route("POST", "/v1/transaction") { buy(it) },
        route("GET", "/v1/payment/methods") { paymentMethods(it.user) },
        route("POST", "/v1/payment/methods/card") { addCard(it) },
        route("POST", "/v1/payment/methods/card/{}/verification") { startVerification(it) },
        route("PUT", "/v1/payment/methods/card/{}/verification") { verifyCard(it) },
        route("PUT", "/v1/payment/methods/{}/{}/default") { setDefaultCard(it) },
        route("DELETE", "/v1/payment/methods/{}/{}") { call -> cards[call.user]?.remove(call.path[1]) ?: throw NotFound(Error.Code.NOT_FOUND, "Card ${call.path[1]} not found"); paymentMethods(call.user) },
        route("GET", "/v1/instant_pay/cards") { payoutCards(it.user) },
        route("POST", "/v1/instant_pay/cards") { addPayoutCard(it) },
        route("PUT", "/v1/instant_pay/cards/default") { setDefaultPayoutCard(it) },
        route("DELETE", "/v1/instant_pay/cards") { deletePayoutCard(it) },
        route("POST", "/v1/temp/photo") { ok(sellData.uploadPhoto(it.body)) },
        route("GET", "/v1/payment/verification_status") { verificationStatus(it.user) },
        route("GET", "/v1/kyc/verification_status") { call -> ok(GetVerificationStatusResponse.with { kycRequestVerificationStatus(kycStatusOf(call.user)) }) },
        route("POST", "/v1/kyc/scan") { call ->
            // a scan sent is checked by the staff (reviewIdVerification); a scan that could not run changes nothing
            if (KycVerify.decode(call.body).verifyStatus == KycVerify.Status.VERIFIED) kycStatuses[call.user] = KycRequestVerificationStatus.KYC_REQUEST_VERIFICATION_STATUS_ID_VERIFICATION_IN_PROGRESS
            Reply(200)
        },
        route("POST", "/v1/braintree/token") { ok(BraintreeTokenResponse.Builder().token(braintreeGateway.clientToken()).build()) },
        route("POST", "/v1/checkout/open") { openCheckout(it) },
        route("POST", "/v1/checkout/execute") { executeCheckout(it) },
        route("POST", "/v1/cart/open") { cart(it.user) },
        route("POST", "/v1/cart/items") { addToCart(it) },
        route("DELETE", "/v1/cart/items/{}") { call -> synchronized(carts) { carts[call.user]?.remove(call.path[0]) }; cart(call.user) },
        route("GET", "/v1/likes/price_drop_items") { priceDropItems(it) },
        route("GET", "/v1/lordemex/(.+)") { json(it, jsonDocs[it.path[0]]) },
        route("PUT", "/v1/lordemex/(.+)") { jsonDocs[it.path[0]] = it.body; json(it, it.body) },
        route("POST", "/v1/lordemex/(.+)") { jsonDocs[it.path[0]] = it.body; json(it, it.body) },
        route("PATCH", "/v1/lordemex/(.+)") { jsonDocs[it.path[0]] = it.body; json(it, it.body) },
        route("DELETE", "/v1/lordemex/(.+)") { json(it, jsonDocs.remove(it.path[0])) },
        route("GET", "/v1/user_stats/{}") { ok(UserStatsResponse.Builder().build()) }, // no badges or cancellations kept
        route("GET", "/v1/order/{}") { ok(OrderResponse.Builder().dataSet(dataSet(listOf(listing(it.path[0]).item.id))).build()) },
        route("GET", "/v1/address/lookup") { call -> ok(LookupAddressResponse.Builder().address(zipAreas[call.query["zip_code1"]]?.let { LookupAddress.Builder().city(it.first).prefecture(it.second).build() }).build()) },
        route("GET", "/v1/address/deliver/verify") { verifyAddress(it.query) },
        route("GET", "/v1/address/deliver") { ok(DeliverAddressListResponse.Builder().addresses(addresses[it.user].orEmpty().values.toList()).build()) },
        route("POST", "/v1/address/deliver") { addAddress(it) },
        route("POST", "/v1/payment/methods/braintree_paypal") { call ->
            cards.computeIfAbsent(call.user) { ConcurrentHashMap() }["paypal"] = PaymentMethod.Builder().id("paypal").method("braintree_paypal").type(PaymentMethod.Method.BRAINTREE_PAYPAL).build()
            paymentMethods(call.user)
        },
    )

    private companion object { const val JSON = "application/json" }

    private val featuredPages = ConcurrentHashMap<String, Triple<String, List<String>, String>>() // id -> title, item ids, picture URL

    /** A featured page of stored items with the picture of its banner (the editors' pages; no screen of the app makes one). */
    fun addFeaturedPage(id: String, title: String, itemIds: List<String>, imageUrl: String = "") {
        featuredPages[id] = Triple(title, itemIds, imageUrl)
    }

    /** The buy home's top banners (the editors'), served on the first page of GET /v1/home; set by its owner. */
    @Volatile
    var banners: List<HomeBannerContent> = emptyList()

    /** The buy home's store reviews (the store's), served on the first page of GET /v1/home; set by its owner. */
    @Volatile
    var storeReviews: List<HomeStoreReview> = emptyList()

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
    }

    fun start(): Backend = apply { server.start() }

    /** Braintree's gateway (its stand-in), which mints the client tokens this server hands out; a test approves its cards. */
    val braintreeGateway = com.lordemex.standin.braintree.BraintreeGateway()

    override fun close() {
        server.stop(0)
        braintreeGateway.close()
    }

    private fun route(method: String, pattern: String, handler: (Call) -> Reply) =
        Triple(method, Regex(pattern.replace("{}", "([^/]+)")), handler)

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val user = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { tokens[it] } ?: "guest"
        val body = exchange.requestBody.readBytes()
        val query = exchange.requestURI.query.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val reply = maintenance?.let { Reply(503, Error.Builder().code(Error.Code.DOWN_FOR_MAINTENANCE).message(it).build().encode()) } ?: try {
            routes.firstNotNullOfOrNull { (method, regex, handler) ->
                regex.matchEntire(path)?.takeIf { method == exchange.requestMethod }?.let { handler(Call(user, it.groupValues.drop(1), query, body)) }
            } ?: throw NotFound(Error.Code.NOT_FOUND, "No such endpoint: ${exchange.requestMethod} $path")
        } catch (e: NotFound) {
            Reply(e.status, Error.Builder().code(e.code).message(e.message).build().encode())
        }
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        exchange.responseBody.write(reply.body)
    }

    private fun ok(message: Message<*>) = Reply(200, message.protoMarshal())

    private fun listing(id: String) = items[id] ?: throw NotFound(Error.Code.ITEM_NOT_FOUND, "Item $id not found")

    /** Suspends the user's account: its session is refused with USER_SUSPENDED and this reason. */
    fun suspend(user: String, reason: UserSuspendedReason) {
        suspensions[user] = reason
    }

    /** An account that signed up earlier (as POST /v1/register makes one). */
    fun registerAccount(email: String, password: String, name: String, mfa: Boolean = false) {
        val id = "u" + ids.incrementAndGet()
        accounts[email.lowercase()] = Account(email, password, User.Builder().id(id).name(name).build(), mfa)
        users[id] = accounts.getValue(email.lowercase()).user
        joined[id] = System.currentTimeMillis() / 1000
    }

    /** The account's session in the older app, which a move to this app exchanges for a new one: its access token. */
    fun legacySession(email: String): String =
        ("lx-" + java.util.UUID.randomUUID()).also { legacySessions[it] = accounts.getValue(email.lowercase()).user.id }

    /** Stores a notification for the account's user, as the server does when something happens to them; [ageSeconds] back. */
    fun notify(email: String, kind: String, message: String, url: String = "", ageSeconds: Long = 0) {
        val user = accounts.getValue(email.lowercase()).user.id
        notifications.getOrPut(user) { java.util.concurrent.CopyOnWriteArrayList() }.add(InAppNotification.Builder()
            .id(ids.incrementAndGet()).kind(kind).message(message).intent(InAppNotification.Intent.Builder().openExternalUrl(url).build())
            .created(System.currentTimeMillis() / 1000 - ageSeconds).build())
    }

    /** A draft the seller saved: its id. */
    fun addDraft(item: SellItem): String = "d" + ids.incrementAndGet().also { drafts["d$it"] = DraftItem.with { draftItemId("d$it"); sellItem(item); updated(it) } }

    /** Twenty drafts from [from], newest first; the token of the next page is its offset. */
    private fun draftPage(from: Int): Reply {
        val all = synchronized(drafts) { drafts.values.reversed() }
        val page = all.drop(from).take(20)
        return ok(GetDraftItemsResponse.with {
            draftItems(page.map { d -> PaginatedDraftItem.with { draftItemId(d.draftItemId); name(d.sellItem.name); imageUrl(d.sellItem.photos.firstOrNull()); updated(d.updated) } })
            nextPageToken(if (from + page.size < all.size) "${from + page.size}" else "")
        })
    }

    /** The last code "sent by SMS" to the account: what the user's phone shows. */
    fun smsCode(email: String): String? = accounts[email.lowercase()]?.smsCode

    private fun refuse(code: Error.Code, message: String): Nothing = throw NotFound(code, message, 400)

    /**
     * Email and password; an account with MFA first needs the SMS consent (once), then gets a new
     * code by SMS on each login without one, and signs in with the right code.
     */
    private fun login(call: Call): Reply {
        val request = LoginRequest.decode(call.body)
        val account = accounts[request.email.lowercase()]
        if (account == null || account.password != request.password) {
            refuse(Error.Code.EMAIL_LOGIN_FAILED, "The email address or password is not correct")
        }
        if (account.mfa) {
            if (request.mfaCode.isEmpty()) {
                if (!account.smsConsent && !request.mfaSMSConsent) {
                    refuse(Error.Code.MFA_SMS_CONSENT_REQUIRED, "Please agree to get login codes by SMS")
                }
                account.smsConsent = true
                account.smsCode = (100000 + random.nextInt(900000)).toString()
                refuse(Error.Code.MFA_REQUIRED, "We sent a code by SMS")
            }
            if (request.mfaCode != account.smsCode) refuse(Error.Code.INVALID_PARAMETER, "The code is not correct")
            account.smsCode = null
        }
        return ok(LoginResponse.Builder().token(newToken(account.user.id)).user(account.user).build())
    }

    /** A new email account (the sign-up screen); it is signed in at once, as after a login. */
    private fun register(call: Call): Reply {
        val request = RegisterRequest.decode(call.body)
        if (request.email.isBlank() || request.password.isBlank() || request.name.isBlank()) {
            refuse(Error.Code.BAD_REQUEST, "Email, name and password are required")
        }
        if (accounts.containsKey(request.email.lowercase())) refuse(Error.Code.DUPLICATED_EMAIL, "This email address is already registered")
        registerAccount(request.email, request.password, request.name)
        val user = accounts.getValue(request.email.lowercase()).user
        return ok(RegisterResponse.Builder().token(newToken(user.id)).user(user).build())
    }

    /** Sign-up by phone: the last code sent to each number, the number each caller is verifying and the one it verified. */
    private val phoneCodes = ConcurrentHashMap<String, String>()
    private val verifyingPhone = ConcurrentHashMap<String, String>()
    private val verifiedPhone = ConcurrentHashMap<String, String>()

    /** The last code "sent by SMS" to a phone number: what that phone shows. */
    fun phoneCode(phone: String): String? = phoneCodes[phone]

    private fun sendSmsCode(call: Call): Reply {
        val phone = PutSmsVerificationRequest.decode(call.body).phoneNumber
        if (phone.count(Char::isDigit) < 10) refuse(Error.Code.BAD_REQUEST, "Enter a valid phone number")
        phoneCodes[phone] = (1000 + java.util.Random().nextInt(9000)).toString()
        verifyingPhone[call.user] = phone
        return ok(SmsVerificationResponse.Builder().smsVerification(SmsVerification.Builder().id(ids.incrementAndGet()).build()).build())
    }

    private fun verifySmsCode(call: Call): Reply {
        val phone = verifyingPhone[call.user] ?: refuse(Error.Code.BAD_REQUEST, "No code was sent")
        val done = phoneCodes[phone] == PostSmsVerificationFinishRequest.decode(call.body).verificationCode
        if (done) verifiedPhone[call.user] = phone
        return ok(SmsVerificationResponse.Builder().smsVerification(SmsVerification.Builder().isDone(done).build()).build())
    }

    private fun registerBySms(call: Call): Reply {
        val request = CreateSmsRequest.decode(call.body)
        verifiedPhone.remove(call.user) ?: refuse(Error.Code.REGISTRATION_FAILED, "The phone number is not verified")
        if (accounts.containsKey(request.email.lowercase())) refuse(Error.Code.DUPLICATED_EMAIL, "This email address is already registered")
        registerAccount(request.email, request.password, request.name)
        val user = accounts.getValue(request.email.lowercase()).user
        return ok(CreateSmsUserResponse.Builder().token(newToken(user.id)).user(user).build())
    }

    /** Facebook accounts by the Facebook token that signed them up (the sign-in service is not rebuilt). */
    private val facebookUsers = java.util.concurrent.ConcurrentHashMap<String, String>()

    private fun facebookLogin(call: Call): Reply {
        val user = facebookUsers[LoginFacebookRequest.decode(call.body).facebookAccessToken]?.let(users::get)
            ?: refuse(Error.Code.FACEBOOK_UNREGISTERED, "This Facebook account has not signed up yet")
        return ok(LoginFacebookResponse.Builder().token(newToken(user.id)).user(user).build())
    }

    private fun facebookRegister(call: Call): Reply {
        val request = RegisterFacebookRequest.decode(call.body)
        if (request.email.isBlank() || request.name.isBlank()) refuse(Error.Code.BAD_REQUEST, "Email and name are required")
        if (accounts.containsKey(request.email.lowercase())) refuse(Error.Code.DUPLICATED_EMAIL, "This email address is already registered")
        registerAccount(request.email, java.util.UUID.randomUUID().toString(), request.name)
        val user = accounts.getValue(request.email.lowercase()).user
        facebookUsers[request.facebookAccessToken] = user.id
        return ok(RegisterFacebookResponse.Builder().token(newToken(user.id)).user(user).build())
    }

    private fun resetPassword(call: Call): Reply {
        val email = PasswordResetRequest.decode(call.body).email
        if (accounts[email.lowercase()] == null) refuse(Error.Code.BAD_REQUEST, "No account uses this email address")
        return ok(PasswordResetResponse.Builder().message("We sent an email to $email to reset your password").build())
    }

    private fun createToken(): Reply {
        val user = "u" + ids.incrementAndGet()
        return ok(CreateTokenResponse.Builder().token(newToken(user)).uuid(user).build())
    }

    /** A new access token for the same user. */
    /** A new session for the user: a fresh access and refresh token pair, the access token known from now on. */
    private fun newToken(user: String): Token = Token.with {
        accessToken = "at-" + java.util.UUID.randomUUID()
        refreshToken = "rt-" + java.util.UUID.randomUUID()
    }.also { tokens[it.accessToken] = user }

    private fun refreshToken(call: Call): Reply {
        val request = RefreshTokenRequest.decode(call.body)
        val user = tokens[request.accessToken] ?: throw NotFound(Error.Code.NOT_FOUND, "Unknown token")
        suspensions[user]?.let { return Reply(403, Error.Builder().code(Error.Code.USER_SUSPENDED).message(it.message).userSuspendedReason(it).build().encode()) }
        val token = Token.with { accessToken = "at-" + java.util.UUID.randomUUID(); refreshToken = request.refreshToken }
        tokens[token.accessToken] = user
        return ok(RefreshTokenResponse.Builder().token(token).build())
    }

    private fun toItem(id: String, seller: String, sell: SellItem, created: Long) = Item.Builder()
        .id(id).sellerId(seller).name(sell.name).price(sell.price).retailPrice(sell.retailPrice)
        .categoryId(sell.categoryId).photoUrl(sell.photos.firstOrNull()).status(Item.Status.ON_SALE)
        .created(created).updated(System.currentTimeMillis() / 1000).build()

    private fun sell(call: Call): Reply {
        val sell = SellItemRequest.decode(call.body).item
        val id = "m" + ids.incrementAndGet()
        items[id] = Listing(toItem(id, call.user, sell, System.currentTimeMillis() / 1000), sell.description, sell)
        return ok(SellItemResponse.Builder().id(id).dataSet(dataSet(listOf(id))).build())
    }

    private fun update(call: Call): Reply {
        val old = listing(call.path[0]).item
        val sell = UpdateItemRequest.decode(call.body).item
        items[old.id] = Listing(toItem(old.id, old.sellerId, sell, old.created).newBuilder().status(old.status).build(), sell.description, sell)
        if (sell.price < old.price) priceDrops[old.id] = System.currentTimeMillis()
        return Reply(204)
    }

    /** The seller's change to their listing's item: its status, or its time of update (a touch keeps it fresh). */
    private fun ownListing(call: Call, change: (Item.Builder) -> Item.Builder): Reply {
        val listing = listing(call.path[0])
        if (listing.item.sellerId != call.user) refuse(Error.Code.BAD_REQUEST, "Only the seller can change the item")
        items[listing.item.id] = Listing(change(listing.item.newBuilder()).build(), listing.description, listing.sell)
        return Reply(204)
    }

    private fun like(call: Call, liked: Boolean): Reply {
        listing(call.path[0])
        val likers = likes.computeIfAbsent(call.path[0]) { ConcurrentHashMap.newKeySet() }
        if (liked) likers += call.user else likers -= call.user
        if (liked) likedAt[call.path[0] to call.user] = System.currentTimeMillis() / 1000
        return ok(LikeItemResponse.Builder().count(likers.size).build())
    }

    /** The item's likers, newest like first, with the profiles they last saved. */
    private fun likeDetails(call: Call): Reply {
        listing(call.path[0])
        val details = likes[call.path[0]].orEmpty().map { user ->
            LikeDetail.Builder().user(users[user] ?: User.Builder().id(user).build())
                .created(likedAt[call.path[0] to user] ?: 0L).build()
        }.sortedByDescending { it.created }
        return ok(ItemLikeDetailsResponse.Builder().details(details).build())
    }

    /** The seller may drop an item on sale by a tenth of its price, while that leaves a price. */
    private fun priceDrop(user: String, id: String): GetItemPriceDropResponse {
        val item = listing(id).item
        if (item.sellerId != user) refuse(Error.Code.BAD_REQUEST, "Only the seller can drop the price")
        val dropped = item.price - item.price / 10
        val droppable = item.status == Item.Status.ON_SALE && dropped in 1 until item.price
        return GetItemPriceDropResponse.Builder().apply {
            status = if (droppable) ItemPriceDropStatus.DROPPABLE else ItemPriceDropStatus.REACHED_MIN_ITEM_PRICE_LIMIT
            droppedPrice = dropped
            priceDropRate = 10
            message = if (droppable) "" else "This item's price can't drop any further"
        }.build()
    }

    /** The caller's newest 20 listings whose price can drop, each with the price [priceDrop] offers; ten drops a day. */
    private fun droppableItems(call: Call): Reply {
        val own = items.values.filter { it.item.sellerId == call.user }.sortedWith(order(SearchCriteria.Sort.NEWEST))
        val offers = own.map { it.item.id }.associateWith { priceDrop(call.user, it) }
        val ids = offers.filterValues { it.status == ItemPriceDropStatus.DROPPABLE }.keys.take(20)
        val today = own.count { (priceDrops[it.item.id] ?: 0) > System.currentTimeMillis() - 24 * 3600_000 }
        return ok(GetPriceDropItemsResponse.Builder().itemIds(ids).dataSet(dataSet(ids))
            .suggestPrices(ids.associateWith { offers.getValue(it).droppedPrice }).remainingCount(maxOf(0, 10 - today)).build())
    }

    /** Saves the drop: the item's price becomes the dropped price that [priceDrop] offered. */
    private fun dropPrice(call: Call): Reply {
        val offered = priceDrop(call.user, call.path[0])
        val request = UpdateItemPriceDropRequest.decode(call.body)
        if (offered.status != ItemPriceDropStatus.DROPPABLE || request.droppedPrice != offered.droppedPrice) {
            refuse(Error.Code.BAD_REQUEST, offered.message.ifEmpty { "The price drop is not the offered one" })
        }
        val listing = listing(call.path[0])
        items[listing.item.id] = Listing(listing.item.newBuilder().price(request.droppedPrice).build(), listing.description, listing.sell)
        priceDrops[listing.item.id] = System.currentTimeMillis()
        return Reply(204)
    }

    /** The seller may offer a lower price to the likers of an item on sale that has some; each liker gets the offer. */
    private fun offerableToLikers(call: Call, itemId: String = call.path[0]): Item {
        val item = listing(itemId).item
        if (item.sellerId != call.user) refuse(Error.Code.BAD_REQUEST, "Only the seller can make an offer to likers")
        if (item.status != Item.Status.ON_SALE || likes[itemId].isNullOrEmpty()) refuse(Error.Code.BAD_REQUEST, "No one to send an offer to")
        return item
    }

    private fun offerPriceToLikers(call: Call, price: Int, itemId: String = call.path[0]) {
        if (price !in 1 until offerableToLikers(call, itemId).price) refuse(Error.Code.BAD_REQUEST, "The offer must be lower than the price")
    }

    private fun offerToLikers(call: Call): Reply {
        val request = CreateOfferToLikersRequest.decode(call.body)
        offerPriceToLikers(call, request.offerPrice, request.itemId)
        likerOffers[request.itemId] = request.offerPrice
        // The offer shows in each liker's chat on the item (price in cents), with its own id, pending for a day.
        val now = System.currentTimeMillis() / 1000
        likes[request.itemId].orEmpty().forEach { liker ->
            val messages = chats.computeIfAbsent(liker to request.itemId) { java.util.Collections.synchronizedList(mutableListOf()) }
            messages += ChatMessage.Builder().id(messages.size + 1).userId(call.user).name(users[call.user]?.name)
                .type(ChatMessage.MessageType.OFFER).created(now)
                .attributes(ChatMessageAttributes.Builder().offer(ChatOfferAttributes.Builder().id("o" + ids.incrementAndGet())
                    .price(request.offerPrice * 100).status(Offer.Status.OFFER_TO_LIKER_PENDING).expire(now + 24 * 3600).build()).build()).build()
        }
        return ok(CreateOfferToLikersResponse.Builder().numberOfLikers(likes[request.itemId].orEmpty().size)
            .expire(System.currentTimeMillis() / 1000 + 24 * 3600).build())
    }

    /** [user], another user of the app (set by the backend's owner), likes the item. */
    fun addLike(itemId: String, user: User) {
        users[user.id] = user
        likes.computeIfAbsent(itemId) { ConcurrentHashMap.newKeySet() } += user.id
    }

    /** The price last offered to the item's likers, if any. */
    fun likerOfferOf(itemId: String): Int? = likerOffers[itemId]

    /** Keeps the item's authentication entry; an entry (not an opt-out) waits for review, or for its fee when checkout is required. */
    private fun authenticate(call: Call): Reply {
        val request = AuthenticItemInfoSubmissionRequest.decode(call.body)
        authentications[listing(call.path[0]).item.id] = request
        return ok(AuthenticItemInfoSubmissionResponse.Builder().itemId(call.path[0]).isOptOut(request.isOptOut)
            .isCheckoutRequired(!request.isOptOut && authenticCriteria.isCheckoutRequired).build())
    }

    private fun authenticStatus(itemId: String) = AuthenticItemStatus.Builder().status(when {
        authentications[itemId]?.isOptOut == false -> if (authenticCriteria.isCheckoutRequired) AuthenticItemStatus.Status.WAIT_PAYMENT else AuthenticItemStatus.Status.PENDING_REVIEW
        authenticCriteria.isEligible -> AuthenticItemStatus.Status.WAIT_INFO
        else -> AuthenticItemStatus.Status.UNKNOWN
    }).build()

    /** The new lister's picks: the templates picked, what they could earn, and whether any are left to pick. */
    private fun pickTemplates(call: Call): Reply {
        val ids = PostNewListerOnboardRequest.decode(call.body).templateDraftIds
        val picked = newListerTemplates.filter { it.draftItem.draftItemId in ids }
        return ok(PostNewListerOnboardResponse.with {
            newListerItemTemplates = picked
            title = "${picked.size} listings to make"
            potentialEarnings = picked.sumOf { it.priceRange.averagePrice }
            canContinueSelection = picked.size < newListerTemplates.size
        })
    }

    /** The item's authentication entry as last sent. */
    fun authenticationOf(itemId: String): AuthenticItemInfoSubmissionRequest? = authentications[itemId]

    /** An uploaded photo's image, by its upload id. */
    fun photo(id: String): ByteArray? = sellData.photo(id)

    /**
     * The waitlist: items no longer on sale that users liked (buyers waiting for another), of the category (0: all),
     * newest first or by how many wait, a page from the request's offset.
     */
    private fun waitlist(request: WaitlistRequest): Reply {
        val waited = items.values.filter { it.item.status != Item.Status.ON_SALE && !likes[it.item.id].isNullOrEmpty() }
            .filter { request.categoryId == 0 || it.item.categoryId == request.categoryId }
        val sorted = when (request.sort) {
            WaitlistRequest.Sort.MOST -> waited.sortedByDescending { likes[it.item.id]!!.size }
            WaitlistRequest.Sort.LEAST -> waited.sortedBy { likes[it.item.id]!!.size }
            else -> waited.sortedWith(order(SearchCriteria.Sort.NEWEST))
        }
        val ids = sorted.drop(request.offset).take(if (request.limit > 0) request.limit else 20).map { it.item.id }
        return ok(WaitlistResponse.Builder().itemIds(ids).dataSet(dataSet(ids)).offset(request.offset + ids.size).build())
    }

    /** The user's liked items whose price dropped after `since` (ms). */
    private fun priceDropItems(call: Call): Reply {
        val since = call.query["since"]?.toLongOrNull() ?: 0
        val counts = priceDrops.count { (id, time) -> time > since && call.user in likes[id].orEmpty() }
        return ok(PriceDropItemsResponse.Builder().counts(counts).since(since).build())
    }

    /** The JSON API (v1/lordemex/...): serves back what was last sent to a path; an unknown path gets the proxy's error shape. */
    private fun json(call: Call, doc: ByteArray?): Reply = doc?.let { Reply(200, it, JSON) }
        ?: Reply(404, "{\"result\":\"not_found\",\"errors\":[{\"code\":\"not_found\",\"message\":\"Nothing at ${call.path[0]}\"}]}".toByteArray(), JSON)

    private fun myLikes(call: Call): Reply {
        val ids = items.keys.filter { call.user in likes[it].orEmpty() }.sorted()
        return ok(MyLikesResponse.Builder().itemIds(ids).dataSet(dataSet(ids)).build())
    }

    /** Keyword in name or description (every word), then categories, brands, conditions, sizes, colours, price range and statuses, in the criteria's sort;
     *  the [seller]'s items only, where given; a page of the request's limit from its start key (a count). */
    private fun search(call: Call, seller: String? = null): Reply {
        val request = SearchRequest.decode(call.body)
        val criteria = request.criteria
        val words = criteria.keyword.lowercase().split(' ').filter { it.isNotBlank() }
        if (seller == null) countSearch(searchCounts, criteria)
        val categories = criteria.categoryId.toMutableSet().apply { while (addAll(masterSet.itemCategories.filter { it.parentId in this }.map { it.id })) Unit } // each with its children
        val found = items.values.filter { listing ->
            val item = listing.item
            val text = (item.name + " " + listing.description).lowercase()
            (seller == null || item.sellerId == seller) && words.all { it in text } &&
                (criteria.categoryId.isEmpty() || item.categoryId in categories) &&
                (criteria.brandId.isEmpty() || listing.sell.brandId in criteria.brandId) &&
                (criteria.conditionId.isEmpty() || listing.sell.conditionId in criteria.conditionId) &&
                (criteria.sizeId.isEmpty() || listing.sell.sizeId in criteria.sizeId) &&
                (criteria.colorId.isEmpty() || listing.sell.colorId in criteria.colorId) &&
                (criteria.minPrice == 0 || item.price >= criteria.minPrice) &&
                (criteria.maxPrice == 0 || item.price <= criteria.maxPrice) &&
                (criteria.status.isEmpty() || item.status in criteria.status)
        }.sortedWith(order(criteria.sort)).map { it.item.id }
        val start = request.startKey.toIntOrNull() ?: 0
        val page = if (request.limit > 0) found.drop(start).take(request.limit) else found
        val next = if (request.limit > 0 && start + request.limit < found.size) (start + request.limit).toString() else ""
        val liked = page.filter { call.user in likes[it].orEmpty() }
        return ok(SearchResponse.Builder().itemIds(page).likedItemIds(liked).numTotalResults(found.size).nextKey(next)
            .criteria(criteria).dataSet(dataSet(page)).build())
    }

    /** The group's SKUs whose titles hold every word of the keyword, in the catalogue's order. */
    private fun searchSku(call: Call): Reply {
        val request = SearchSkuRequest.protoUnmarshal(call.body)
        val words = request.searchRequest.criteria.keyword.lowercase().split(' ').filter { it.isNotBlank() }
        val found = skuGroups[request.skuGroupId].orEmpty().filter { sku -> words.all { it in sku.title.lowercase() } }
        return ok(SearchSkuResponse.Builder().skuIds(found.map { it.id }).dataset(DataSet.Builder().skuItems(found.associateBy { it.id }).build())
            .searchType(request.searchType).build())
    }

    /** The criteria's sort: by price either way, else newest first. */
    private fun order(sort: SearchCriteria.Sort): Comparator<Listing> = when (sort) {
        SearchCriteria.Sort.LOWEST_PRICE -> compareBy { it.item.price }
        SearchCriteria.Sort.HIGHEST_PRICE -> compareByDescending { it.item.price }
        else -> compareByDescending { it.item.created }
    }

    /** The names of stored items that hold every typed word, newest first, each once, at most ten. */
    private fun suggest(call: Call): Reply {
        val words = call.query["keyword"].orEmpty().lowercase().split(' ').filter { it.isNotBlank() }
        val names = items.values.sortedByDescending { it.item.created }.map { it.item.name }
            .filter { name -> words.isNotEmpty() && words.all { it in name.lowercase() } }.distinct().take(10)
        return ok(KeywordSuggestionResponse.Builder().keywords(names.map { name -> SuggestedKeyword.with { keyword = name } }).build())
    }

    /**
     * The price of stored items like the one described: those of its category, narrowed to its brand and then its
     * condition where any such are stored; the median is the predicted price, the lowest and highest the range
     * (in cents, as the app's price suggestion reads them). None stored: an empty suggestion.
     */
    private fun suggestPrice(call: Call): Reply {
        val criteria = PriceSuggestionRequest.decode(call.body).criteria
        var like = items.values.map { it.sell }.filter { criteria.categoryId == 0 || it.categoryId == criteria.categoryId }
        like.filter { it.brandId == criteria.brandId }.let { if (criteria.brandId != 0 && it.isNotEmpty()) like = it }
        like.filter { it.conditionId == criteria.conditionId }.let { if (criteria.conditionId != 0 && it.isNotEmpty()) like = it }
        val prices = like.map { it.price * 100 }.sorted()
        val suggestion = if (prices.isEmpty()) PriceSuggestion() else
            PriceSuggestion(predictedValueMin = prices.first(), predictedValueMax = prices.last(), predictedValue = prices[prices.size / 2])
        return ok(PriceSuggestionResponse.Builder().suggestion(suggestion).build())
    }

    private fun saveSearch(call: Call): Reply {
        val id = ids.incrementAndGet()
        val condition = SaveSearchConditionRequest.decode(call.body).condition.newBuilder().id(id).build()
        savedSearches.computeIfAbsent(call.user) { mutableListOf() } += condition
        return ok(SaveSearchConditionResponse.Builder().id(id).build())
    }

    /** An offer holds the buyer's payment: the payment service declines it unless [acceptPayments]. */
    private fun offer(call: Call): Reply {
        val offer = CreateOfferRequest.decode(call.body)
        if (!acceptPayments) refuse(Error.Code.PAYMENT_REQUIRED, "Your card was declined")
        offers.computeIfAbsent(call.user) { mutableListOf() } += offer
        val item = offer.transactionRequest.item
        postOffer(call.user to item.id, call.user, item.price)
        return Reply(200)
    }

    /** [user]'s offer of [price] (whole dollars) in the chat (price in cents, as the chat reads it), with its own id, pending for a day. */
    private fun postOffer(chat: Pair<String, String>, user: String, price: Int) {
        val now = System.currentTimeMillis() / 1000
        val messages = chats.computeIfAbsent(chat) { java.util.Collections.synchronizedList(mutableListOf()) }
        messages += ChatMessage.Builder().id(messages.size + 1).userId(user).name(users[user]?.name)
            .type(ChatMessage.MessageType.OFFER).created(now)
            .attributes(ChatMessageAttributes.Builder().offer(ChatOfferAttributes.Builder().id("o" + ids.incrementAndGet()).price(price * 100)
                .status(Offer.Status.OFFER_PENDING).expire(now + 24 * 3600).build()).build()).build()
    }

    /**
     * The other side's answer to the pending offer of the call's id (only the item's seller's when [sellerOnly]; only the
     * chat's guest's when [buyerOnly], who may also take the seller's offer to likers): the offer turns [answer]; its chat (guest id, item id).
     */
    private fun answerOffer(call: Call, answer: Offer.Status, sellerOnly: Boolean = false, buyerOnly: Boolean = false): Pair<String, String> {
        val (chat, messages) = chats.entries.firstOrNull { (_, messages) -> synchronized(messages) { messages.any { it.attributes.offer.id == call.path[0] } } }
            ?: throw NotFound(Error.Code.NOT_FOUND, "Offer ${call.path[0]} not found")
        val seller = listing(chat.second).item.sellerId
        synchronized(messages) {
            val index = messages.indexOfFirst { it.attributes.offer.id == call.path[0] }
            val message = messages[index]
            if (call.user == message.userId || call.user != seller && (sellerOnly || call.user != chat.first) || buyerOnly && call.user != chat.first) refuse(Error.Code.BAD_REQUEST, "Only the other side can answer this offer")
            val status = message.attributes.offer.status
            if (status != Offer.Status.OFFER_PENDING && !(buyerOnly && status == Offer.Status.OFFER_TO_LIKER_PENDING)) refuse(Error.Code.BAD_REQUEST, "This offer was answered already")
            messages[index] = message.copy { attributes(message.attributes.copy { offer(message.attributes.offer.copy { status(answer) }) }) }
        }
        return chat
    }

    /** The seller takes the buyer's offer: the item is bought for the offer's buyer with the payment the offer holds. */
    private fun acceptOffer(call: Call): Reply {
        val (buyer, itemId) = answerOffer(call, Offer.Status.OFFER_ACCEPTED, sellerOnly = true)
        return ok(TransactionResponse.Builder().transaction(purchase(buyer, listing(itemId))).build())
    }

    /**
     * The buyer takes the seller's counter or offer to likers, paying the offer's price at checkout (the payment service
     * declines unless [acceptPayments], before the offer is answered): the item is bought for the buyer.
     */
    private fun buyerAcceptOffer(call: Call): Reply {
        if (!acceptPayments) refuse(Error.Code.PAYMENT_REQUIRED, "Your card was declined")
        val (buyer, itemId) = answerOffer(call, Offer.Status.OFFER_ACCEPTED, buyerOnly = true)
        return ok(TransactionResponse.Builder().transaction(purchase(buyer, listing(itemId))).build())
    }

    /** A counter answers the offer (it is no longer pending) with the counterer's own offer at the request's price (whole dollars). */
    private fun counterOffer(call: Call): Reply {
        val chat = answerOffer(call, Offer.Status.OFFER_DENIED)
        postOffer(chat, call.user, CounterOfferRequest.decode(call.body).price.toInt())
        return ok(TransactionResponse())
    }

    /** An offer (offer_price, in cents) is taken below the item's price and from half of it up. */
    private fun validateOffer(call: Call): Reply {
        val price = listing(call.query["item_id"].orEmpty()).item.price * 100
        val offer = call.query["offer_price"]?.toIntOrNull() ?: refuse(Error.Code.BAD_REQUEST, "Enter your offer")
        if (offer >= price) refuse(Error.Code.BAD_REQUEST, "Your offer must be below the price")
        if (offer < price / 2) refuse(Error.Code.BAD_REQUEST, "Your offer is too low")
        return Reply(204)
    }

    /** A chat is the messages between an item's seller and one guest (the buyer) about the item. */
    private fun sendMessage(call: Call): Reply {
        val request = ChatMessageRequest.decode(call.body)
        val chat = request.guestId.ifEmpty { call.user } to request.itemId
        val messages = chats.computeIfAbsent(chat) { java.util.Collections.synchronizedList(mutableListOf()) }
        messages += ChatMessage.Builder().id(messages.size + 1).userId(call.user).name(users[call.user]?.name).message(request.message)
            .type(ChatMessage.MessageType.fromValue(request.type.value)).created(System.currentTimeMillis() / 1000).visible(true).build()
        return chat(call.user, chat)
    }

    /** The chat's messages, newest first (the app draws the first at the bottom), and its item (price in cents, as offers'). */
    private fun chat(user: String, chat: Pair<String, String>) = ok(ChatMessageResponse.Builder()
        .messages(chats[chat].orEmpty().toList().asReversed().map { it.newBuilder().self(it.userId == user).build() })
        .item(items[chat.second]?.item?.let { item ->
            ChatMessageItem.Builder().id(item.id).name(item.name).price(item.price * 100)
                .seller(UserProfile.Builder().id(item.sellerId).build()).buyer(UserProfile.Builder().id(chat.first).build()).build()
        }).build())

    /** The chat of the guest (the buyer) about the item: the item with its detail, the seller and the guest. */
    private fun openChat(guest: String, itemId: String): Reply {
        listing(itemId)
        val data = dataSet(listOf(itemId))
        return ok(ChatOpenResponse.Builder().buyerId(guest)
            .dataSet(data.newBuilder().users(data.users + listOfNotNull(users[guest]?.let { guest to it })).build()).build())
    }

    /** The user's chats (as guest, "buying", or as the item's seller, "selling"), latest first: repeated ChatTopic, field 1 (the app's ChatTopicsResponse). */
    private fun topics(user: String, filter: String?): Reply {
        val out = java.io.ByteArrayOutputStream()
        val coded = com.google.protobuf.CodedOutputStream.newInstance(out)
        chats.entries.mapNotNull { (chat, messages) ->
            val guest = chat.first
            val latest = messages.lastOrNull() ?: return@mapNotNull null
            val item = items[chat.second]?.item
            if (user != guest && user != item?.sellerId) return@mapNotNull null
            if (filter == "buying" && user != guest || filter == "selling" && user == guest) return@mapNotNull null
            val other = users[if (user == guest) item?.sellerId.orEmpty() else guest]
            ChatTopic().copy {
                id(chat.hashCode().toLong()).updated(latest.created)
                latestMessage(latest.newBuilder().self(latest.userId == user).build())
                person(ChatPerson.Builder().id(other?.id).name(other?.name).build())
                item(ChatTopicItem(id = item?.id.orEmpty(), name = item?.name.orEmpty(), price = item?.price?.toLong() ?: 0L, guestId = guest))
            }
        }.sortedByDescending { it.updated }.forEach { topic -> coded.writeByteArray(1, topic.protoMarshal()) }
        coded.flush()
        return Reply(200, out.toByteArray())
    }

    private fun updateProfile(call: Call): Reply {
        val request = UpdateUserProfileRequest.decode(call.body)
        if (request.photo.array.isNotEmpty()) profilePhotos[call.user] = request.photo.array
        val photoUrl = profilePhotos[call.user]?.let { "${url}v1/user/${call.user}/photo?v=${it.contentHashCode()}" }
        val user = User.Builder().id(call.user).name(request.name).photoUrl(photoUrl).build()
        users[call.user] = user
        introductions[call.user] = request.introduction
        return ok(UpdateUserProfileResponse.Builder().user(user).build())
    }

    /** A user's profile as [viewer] sees it: name, bio, listings on sale, followers, and whether the viewer follows them. */
    private fun userProfile(call: Call): Reply {
        val id = call.path[0]
        val user = users[id] ?: throw NotFound(Error.Code.NOT_FOUND, "User $id not found")
        val profile = profile(id).newBuilder().introduction(introductions[id].orEmpty())
            .numSellItems(items.values.count { it.item.sellerId == id && it.item.status == Item.Status.ON_SALE })
            .followerCount(follows.values.count { id in it }).isFollowing(id in follows[call.user].orEmpty()).isFollowable(id != call.user).build()
        return ok(UserProfileResponse.Builder().user(user).profile(profile).build())
    }

    private fun relate(relations: ConcurrentHashMap<String, MutableSet<String>>, user: String, other: String, on: Boolean) {
        relations.computeIfAbsent(user) { ConcurrentHashMap.newKeySet() }.let { if (on) it.add(other) else it.remove(other) }
    }

    /** Whether [user] follows [other], and whether they block them. */
    fun follows(user: String, other: String) = other in follows[user].orEmpty()

    fun blocks(user: String, other: String) = other in blocks[user].orEmpty()

    private fun registerPushToken(call: Call): Reply {
        val request = PushTokenRequest.decode(call.body)
        pushTokens[call.user] = request.pushToken
        return ok(PushTokenResponse(call.user, request.pushToken, request.platform))
    }

    /** The push token a user (or "guest") last registered. */
    fun pushTokenOf(user: String): String? = pushTokens[user]

    fun interestsOf(user: String): UserInterests? = interests[user]

    /** The gender the user gave, and the agreement kinds they consented to. */
    fun genderOf(user: String): Gender? = genders[user]

    fun consentsOf(user: String): Set<String> = consents[user].orEmpty()

    /** An order, once the payment service takes it (it declines unless [acceptPayments]): the item goes to TRADING and the buyer's purchases are counted; the transaction names its buyer (the signed-in user, with their email). */
    private fun buy(call: Call): Reply {
        val listing = listing(TransactionRequest.decode(call.body).item.id)
        if (!acceptPayments) refuse(Error.Code.PAYMENT_REQUIRED, "Your card was declined")
        return ok(TransactionResponse.Builder().transaction(purchase(call.user, listing)).build())
    }

    /** The item is bought by [buyer]: it goes to TRADING and the buyer's purchases are counted; the transaction names the buyer. */
    private fun purchase(buyer: String, listing: Listing): Transaction {
        orders[listing.item.id] = buyer
        items[listing.item.id] = Listing(listing.item.newBuilder().status(Item.Status.TRADING).build(), listing.description, listing.sell)
        return Transaction.Builder().numPurchases(orders.values.count { it == buyer })
            .transactionEvidenceId(orders.size)
            .buyer(UserSelf.Builder().id(buyer).email(accounts.values.find { it.user.id == buyer }?.email).build()).build()
    }

    private fun paymentMethods(user: String) = ok(PaymentMethodResponse.Builder()
        .dataSet(DataSet.Builder().paymentMethods(cards[user].orEmpty().toMap()).build()).build())

    /** A card is kept by its sequence number; its data stays with the payment service and is not read here. */
    private fun addCard(call: Call): Reply {
        val seq = "c" + ids.incrementAndGet()
        cards.computeIfAbsent(call.user) { ConcurrentHashMap() }[seq] = PaymentMethod.Builder().id(seq).method("card")
            .cardSequenceNo(seq).type(PaymentMethod.Method.CARD).build()
        return paymentMethods(call.user)
    }

    /** The expiry date ("MM/YY") the card company gives the user's cards (the stand-in's cards carry none until set). */
    fun setCardExpiry(user: String, expire: String) { cards[user]?.replaceAll { _, card -> card.newBuilder().cardExpire(expire).build() } }

    /** The chosen card comes first (priority 0), the others after it. */
    private fun setDefaultCard(call: Call): Reply {
        val userCards = cards[call.user]?.takeIf { call.path[1] in it } ?: throw NotFound(Error.Code.NOT_FOUND, "Card ${call.path[1]} not found")
        userCards.replaceAll { seq, card -> card.newBuilder().priority(if (seq == call.path[1]) 0 else 1).build() }
        return paymentMethods(call.user)
    }

    private fun card(call: Call) = cards[call.user]?.get(call.path[0])
        ?: throw NotFound(Error.Code.NOT_FOUND, "Card ${call.path[0]} not found")

    /** Charges the card two small amounts (1 to 99 cents) that the owner then reads off the statement; three tries. */
    private fun startVerification(call: Call): Reply {
        val card = card(call)
        val random = java.util.Random()
        verifications[card.cardSequenceNo] = intArrayOf(1 + random.nextInt(99), 1 + random.nextInt(99), 3)
        cards[call.user]!![card.cardSequenceNo] = card.newBuilder().isVerificationInProgress(true).build()
        return Reply(204)
    }

    private fun verifyCard(call: Call): Reply {
        val card = card(call)
        val expected = verifications[card.cardSequenceNo]
            ?: throw NotFound(Error.Code.CARD_VERIFICATION_REQUIRED, "Verification not started", 400)
        val request = UpdateCardVerificationRequest.decode(call.body)
        if (expected[2] <= 0) throw NotFound(Error.Code.CARD_VERIFICATION_EXCEED_TRIALS, "Too many tries", 400)
        if (request.amount1 != expected[0] || request.amount2 != expected[1]) {
            expected[2]--
            throw NotFound(Error.Code.CARD_VERIFICATION_INVALID_AMOUNT, "The amounts do not match", 400)
        }
        verifications.remove(card.cardSequenceNo)
        verifiedCards += card.cardSequenceNo
        cards[call.user]!![card.cardSequenceNo] = card.newBuilder().isVerificationInProgress(false).build()
        return Reply(204)
    }

    private fun payoutCards(user: String): Reply {
        val list = synchronized(payoutCards) { payoutCards[user].orEmpty().toList() }
        val addresses = list.associate { it.billingAddressId to BillingAddress.Builder().id(it.billingAddressId).build() }
        return ok(InstantPayCardResponse.Builder().instantPayCards(list)
            .dataSet(DataSet.Builder().billingAddresses(addresses).build()).build())
    }

    /** The first card added is the default one. */
    private fun addPayoutCard(call: Call): Reply {
        val request = InstantPayCardAddRequest.decode(call.body)
        val seq = "d" + ids.incrementAndGet()
        synchronized(payoutCards) {
            val list = payoutCards.getOrPut(call.user) { mutableListOf() }
            list += InstantPayCard.Builder().id(seq).cardSequenceNo(seq).maskedCardNo("**** " + seq.takeLast(4).padStart(4, '0'))
                .billingAddressId(request.addressId).isDefault(list.isEmpty()).build()
        }
        return payoutCards(call.user)
    }

    private fun setDefaultPayoutCard(call: Call): Reply {
        val seq = InstantPayCardSetDefaultRequest.decode(call.body).cardSequenceNo
        synchronized(payoutCards) {
            val list = payoutCards[call.user].orEmpty()
            if (list.none { it.cardSequenceNo == seq }) throw NotFound(Error.Code.NOT_FOUND, "Card $seq not found")
            payoutCards[call.user] = list.map { it.newBuilder().isDefault(it.cardSequenceNo == seq).build() }.toMutableList()
        }
        return payoutCards(call.user)
    }

    private fun deletePayoutCard(call: Call): Reply {
        val seq = InstantPayCardDeleteRequest.decode(call.body).cardSequenceNo
        synchronized(payoutCards) { payoutCards[call.user]?.removeAll { it.cardSequenceNo == seq } }
        return payoutCards(call.user)
    }

    /** Where the user's ID verification stands (unspecified until the staff asks or a scan is sent). */
    fun kycStatusOf(user: String): KycRequestVerificationStatus = kycStatuses[user] ?: KycRequestVerificationStatus.KYC_REQUEST_VERIFICATION_STATUS_UNSPECIFIED

    /** The staff's review of the user's ID verification (or their request for one). */
    fun reviewIdVerification(user: String, status: KycRequestVerificationStatus) { kycStatuses[user] = status }

    /** Where the user's card verification stands: amounts charged and not yet entered, a card verified, or neither. */
    private fun verificationStatus(user: String): Reply {
        val mine = cards[user].orEmpty().values
        val status = when {
            mine.any { it.isVerificationInProgress } -> PaymentVerificationStatusResponse.Status.STATUS_IN_PROGRESS
            mine.any { it.cardSequenceNo in verifiedCards } -> PaymentVerificationStatusResponse.Status.STATUS_VERIFIED
            else -> PaymentVerificationStatusResponse.Status.STATUS_NOT_VERIFIED
        }
        return ok(PaymentVerificationStatusResponse.Builder().status(status).build())
    }

    /** The user's cart: its item ids, in the order added, and their items as they are now. */
    private fun cart(user: String): Reply {
        val ids = synchronized(carts) { carts[user].orEmpty().toList() }
        return ok(CartOpenResponse.Builder().itemIds(ids).dataSet(dataSet(ids)).build())
    }

    /** An item that is listed goes into the cart once. */
    private fun addToCart(call: Call): Reply {
        val id = listing(CartCouponsRequest.CartItem.decode(call.body).itemId).item.id
        synchronized(carts) { carts.getOrPut(call.user) { mutableListOf() }.let { if (id !in it) it += id } }
        return cart(call.user)
    }

    /** Whether the payment service accepts charges; it declines them unless a test's own call accepts. */
    @Volatile
    var acceptPayments = false

    private fun checkoutIds(content: CheckoutItemsContent) = content.items.map { listing(it.id).item }.onEach {
        if (it.status != Item.Status.ON_SALE) refuse(Error.Code.ITEM_NOT_FOUND, "${it.name} is no longer on sale")
    }

    /** The coupons offered on each item of a checkout (a test gives them). */
    @Volatile
    var coupons: List<Coupon> = emptyList()

    /** The carriers an item can ship with, each with its quote (the shipping service's rates; a test gives them). */
    @Volatile
    var carrierOptions: List<ShippingCarrierOption> = emptyList()

    /** Prices the items for the buyer: their subtotal; tax (none) once a shipping address is given; the buyer's coupons and the carriers on offer. */
    private fun openCheckout(call: Call): Reply {
        val line = CheckoutOpenRequest.decode(call.body).lineItem
        val items = checkoutIds(line.checkoutItemsContent)
        val group = CheckoutItemsDetails.ItemGroup.Builder().shippingCarrierOptions(carrierOptions)
            .checkoutItems(items.map { CheckoutItemsDetails.ItemGroup.CheckoutItem.Builder().itemId(it.id).coupons(coupons).build() }).build()
        val subtotal = items.sumOf { it.price }
        val tax = if (line.checkoutItemsContent.deliverAddress.id != 0L) SalesTax.Builder().id("tax-" + ids.incrementAndGet()).amount(0).build() else SalesTax()
        return ok(CheckoutOpenResponse.Builder()
            .lineItemDetail(CheckoutLineItemDetail.Builder().lineItem(line).checkoutItemsDetails(CheckoutItemsDetails.Builder().itemGroups(listOf(group)).build()).build())
            .salesTax(tax).subtotalPrice(subtotal).totalPrice(subtotal).dataSet(dataSet(items.map { it.id })).build())
    }

    /**
     * Places the order and pays: a shipping address and one of the buyer's cards are needed; the
     * payment service declines unless [acceptPayments]. Each item bought goes to TRADING and leaves the cart.
     */
    private fun executeCheckout(call: Call): Reply {
        val request = CheckoutExecuteRequest.decode(call.body)
        val content = request.executionLineItem.lineItem.checkoutItemsContent
        val items = checkoutIds(content)
        if (content.deliverAddress.id == 0L) refuse(Error.Code.INVALID_TRANSACTION_ADDRESS, "A shipping address is needed")
        if (cards[call.user]?.get(request.paymentMethod.cardSequenceNo) == null) refuse(Error.Code.PAYMENT_METHOD_REQUIRED, "A payment method is needed")
        if (!acceptPayments) refuse(Error.Code.PAYMENT_REQUIRED, "Your card was declined")
        items.forEach { item ->
            orders[item.id] = call.user
            val listing = listing(item.id)
            this.items[item.id] = Listing(listing.item.newBuilder().status(Item.Status.TRADING).build(), listing.description, listing.sell)
            synchronized(carts) { carts[call.user]?.remove(item.id) }
        }
        val details = CheckoutExecutionItemsDetails.Builder().successfulItemIds(items.map { it.id }).build()
        return ok(CheckoutExecuteResponse.Builder().dataSet(dataSet(items.map { it.id }))
            .executionLineItemDetail(CheckoutExecutionLineItemDetail.Builder().checkoutExecutionItemsDetails(details).build()).build())
    }

    /** The two amounts charged to a card whose verification has started (what its owner's statement shows). */
    fun verificationAmountsOf(cardSequenceNo: String): Pair<Int, Int>? =
        verifications[cardSequenceNo]?.let { it[0] to it[1] }

    /** A seller's profile: when they signed up and how many of the seller's items were bought (the stand-in keeps no reviews). */
    private fun profile(seller: String) = UserProfile.Builder().id(seller).created(joined[seller])
        .numSellerItemsCompleted(orders.keys.count { items[it]?.item?.sellerId == seller }).build()

    private fun seen(user: String, id: String) = viewed.getOrPut(user) { mutableListOf() }.let { synchronized(it) { it.remove(id); it.add(0, id) } }

    /** The items this user opened, newest first, each once: of the statuses asked (any when none), at most its limit (all when 0). */
    private fun recentlyViewed(call: Call): Reply {
        val request = RecentlyViewedRequest.decode(call.body)
        val ids = viewed[call.user].orEmpty().let { synchronized(it) { it.toList() } }
            .filter { id -> items[id]?.item?.status?.let { request.status.isEmpty() || it in request.status } == true }
            .let { if (request.limit > 0) it.take(request.limit) else it }
        return ok(RecentlyViewedResponse.Builder().itemIds(ids).dataset(dataSet(ids)).build())
    }

    private fun itemResponse(user: String, listing: Listing) = ItemResponse.Builder().id(listing.item.id).buyerId(orders[listing.item.id])
        .liked(user in likes[listing.item.id].orEmpty()).dataSet(dataSet(listOf(listing.item.id)).let { set ->
            // the seller's item tells whether its price can drop, as [priceDrop] rules
            if (listing.item.sellerId != user) set else set.newBuilder().itemDetails(set.itemDetails.mapValues { (id, detail) ->
                detail.newBuilder().priceDropStatus(priceDrop(user, id).status).build() }).build()
        }).build()

    /** The items with their like counts, and their sellers' profiles as last changed. */
    private fun dataSet(ids: List<String>) = DataSet.Builder()
        .items(ids.mapNotNull { id -> items[id]?.let { id to it.item.newBuilder().likes(likes[id].orEmpty().size).build() } }.toMap())
        .users(ids.mapNotNull { items[it]?.item?.sellerId }.mapNotNull { seller -> users[seller]?.let { seller to it } }.toMap())
        .userProfiles(ids.mapNotNull { items[it]?.item?.sellerId }.filter { users.containsKey(it) }.associateWith(::profile))
        .itemDetails(ids.mapNotNull { id -> items[id]?.let { id to itemDetail(id, it.description, it.sell, masterSet.shippingClasses).newBuilder()
            .authenticItemCriteria(authenticCriteria).authenticItemStatus(authenticStatus(id)).build() } }.toMap())
        .build()

    /** The postal service's data: a ZIP code's city and state, for the address lookup and check. */
    val zipAreas = ConcurrentHashMap<String, Pair<String, String>>()
    private val addresses = ConcurrentHashMap<String, MutableMap<Long, DeliverAddress>>() // user id -> address id -> address

    /** Names, street, city, state and a five-digit ZIP code are needed; a known ZIP code in another city or state is corrected. */
    private fun verifyAddress(query: Map<String, String>): Reply {
        val input = DeliverAddress.Builder().firstName(query["first_name"]).familyName(query["family_name"]).address1(query["address1"])
            .address2(query["address2"]).zipCode1(query["zip_code1"]).city(query["city"]).prefecture(query["prefecture"]).isHome(query["is_home"] == "true").build()
        val area = zipAreas[input.zipCode1]
        val response = DeliverAddressVerifyResponse.Builder().inputAddress(input)
        return ok(when {
            listOf(input.firstName, input.familyName, input.address1, input.city, input.prefecture).any(String::isBlank) || !input.zipCode1.matches(Regex("\\d{5}")) ->
                response.status(DeliverAddressVerifyResponse.Status.STATUS_INVALID).message("The address is incomplete")
            area == null -> response.status(DeliverAddressVerifyResponse.Status.STATUS_WARNING).message("The ZIP code could not be checked")
            area != input.city to input.prefecture -> response.status(DeliverAddressVerifyResponse.Status.STATUS_MODIFIED)
                .modifiedAddress(input.newBuilder().city(area.first).prefecture(area.second).build())
            else -> response.status(DeliverAddressVerifyResponse.Status.STATUS_OK)
        }.build())
    }

    /** Adds the user's address, or replaces the one of its id; a ZIP code not known is refused unless forced. */
    private fun addAddress(call: Call): Reply {
        val request = DeliverAddressAddRequest.decode(call.body)
        if (!request.forceToRegister && zipAreas[request.zipCode1] != request.city to request.prefecture) refuse(Error.Code.BAD_REQUEST, "The address could not be checked")
        val userAddresses = addresses.computeIfAbsent(call.user) { ConcurrentHashMap() }
        val id = request.id.takeIf { it in userAddresses } ?: ids.incrementAndGet().toLong()
        userAddresses[id] = DeliverAddress.Builder().id(id).zipCode1(request.zipCode1).zipCode2(request.zipCode2).familyName(request.familyName)
            .firstName(request.firstName).prefecture(request.prefecture).city(request.city).address1(request.address1).address2(request.address2)
            .isHome(request.isHome).build()
        return ok(DeliverAddressListResponse.Builder().addresses(userAddresses.values.toList()).build())
    }
}

/** Runs the stand-in until stopped: `main [port]`, on 127.0.0.1 (a free port when none is given). */
fun main(args: Array<String>) {
    val backend = Backend(args.firstOrNull()?.toInt() ?: 0).start()
    println("Backend stand-in at ${backend.url}")
}
