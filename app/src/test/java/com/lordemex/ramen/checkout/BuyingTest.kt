/*
 * Walks the purchase paths under Robolectric against TestBackend: the cart and multi-item
 * checkout, buy now, an offer from the item screen, and offers answered in chat. Before each test,
 * start() brings up a fresh backend with a seller account and a signed-in buyer who has a saved
 * card and address; stop() tears it down afterwards. Payments are refused until a test sets
 * acceptPayments, so most orders first show the declined dialog and are then placed again. The
 * seller lists through a separate ApiClient, so the buyer stays signed in for the app's own
 * objects.
 */
package com.lordemex.ramen.checkout

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.auth.AuthStore
import com.lordemex.dashi.data.api.AddressApi
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.data.api.LoginApi
import com.lordemex.dashi.data.api.PaymentMethodApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.cart.CartActivity
import com.lordemex.ramen.cart.CartApi
import com.lordemex.ramen.chat.view.ChatActivity
import com.lordemex.ramen.data.api.proto.CartOpenRequest
import com.lordemex.ramen.data.api.proto.Coupon
import com.lordemex.ramen.checkout.v2.CheckoutV2Activity
import com.lordemex.ramen.checkout.v2.complete.CheckoutCompleteActivity
import com.lordemex.ramen.data.api.proto.DeliverAddressAddRequest
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.LoginRequest
import com.lordemex.ramen.data.api.proto.PaymentMethodAddRequest
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.detail.ItemDetailActivity
import com.lordemex.ramen.home.HomeActivity
import com.lordemex.ramen.home.HomeTimelineFragmentTest
import com.lordemex.ramen.home.HomeTimelineFragmentTest.Companion.click
import com.lordemex.ramen.inbox.messages.MessagesFilter
import com.lordemex.ramen.inbox.messages.MessagesFragment
import com.lordemex.ramen.itemcell.ItemCellView
import com.lordemex.ramen.offer.OfferItemActivity
import login.LoginStateSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Buying as a signed-in buyer with a saved card and address reaches it from Home's row, against the backend
 * stand-in: each order first meets the payment service's refusal (unpaid), then, payments accepted, is placed.
 */
@RunWith(RobolectricTestRunner::class)
class BuyingTest {
    /**
     * Getters, so each read gets the backend that start() created for the current test.
     */
    private val backend get() = TestBackend.backend
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        TestBackend.start()
        // The seller account is registered directly on the backend with a password, so list() can
        // log in as it. Then the buyer signs in through the app.
        backend.registerAccount("sam@example.com", "secret-1", "Sam")
        TestBackend.signIn("ann@example.com", "Ann")
        // The payment method is saved from a request with no fields set. The address is saved with
        // forceToRegister, so checkout finds both before any test begins.
        api(PaymentMethodApi::class.java).createPaymentMethod(PaymentMethodAddRequest.Builder().build()).blockingGet()
        api(AddressApi::class.java).postDeliverAddress(DeliverAddressAddRequest.Builder().firstName("Ann").familyName("Lee")
            .address1("1 Main St").city("Austin").prefecture("TX").zipCode1("78701").forceToRegister(true).build()).blockingGet()
    }

    @After
    fun stop() = TestBackend.stop()

    /**
     * Builds API interfaces from the app's Koin ApiClient, so calls run as whoever is signed in to
     * the app.
     */
    private fun <T> api(type: Class<T>): T = KoinJavaComponent.get<ApiClient>(ApiClient::class.java).create(type)

    /** Sam lists an item; its id. */
    private fun list(name: String, price: Int): String {
        // A separate AuthStore and ApiClient hold the seller's login token, so the app's client
        // stays signed in as the buyer while the seller lists.
        val store = AuthStore()
        val client = ApiClient(backend.url, store)
        store.save(client.create(LoginApi::class.java).login(LoginRequest.Builder().email("sam@example.com").password("secret-1").build()).blockingGet().token)
        return client.create(ItemApi::class.java).sell(SellItemRequest.Builder().item(SellItem.Builder().name(name).price(price).build()).build()).blockingGet().id
    }

    /**
     * getValue throws if the response's data set lacks the id.
     */
    private fun status(id: String) = api(ItemApi::class.java).get(id).blockingGet().dataSet.items.getValue(id).status

    /** Home's item cell at [position] opens the item screen. */
    private fun openFromHome(position: Int): ItemDetailActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(app)).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.recycler_home)
        // texts is called first and its result dropped, then only ItemCellView children are kept.
        // The wait needs at least position plus one cells.
        val cells = { HomeTimelineFragmentTest.texts(list); (0 until list.childCount).map(list::getChildAt).filterIsInstance<ItemCellView>() }
        assertTrue(TestBackend.waitFor { cells().size > position })
        cells()[position].performClick()
        // The intent started by the cell click is built into a real ItemDetailActivity.
        return Robolectric.buildActivity(ItemDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    private fun tap(activity: Activity, id: Int) {
        // isShown is true only when the view and all its ancestors are visible, so the wait also
        // covers screens whose content is still hidden.
        assertTrue(TestBackend.waitFor { activity.findViewById<View>(id)?.isShown == true })
        activity.findViewById<View>(id).performClick()
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // peek does not consume, so any intent started earlier and not yet taken off the queue
        // would keep this wait from matching. Callers take such intents off first, as makeOffer
        // and the address and payment taps do.
        assertTrue(TestBackend.waitFor { shadowOf(from).peekNextStartedActivity()?.component?.className == type.name })
        return Robolectric.buildActivity(type, shadowOf(from).nextStartedActivity).setup().get()
    }

    /**
     * Message texts of the dialogs ShadowDialog records as shown, with null for a dialog that has
     * no message view.
     */
    private fun messages() = ShadowDialog.getShownDialogs().map { it.findViewById<TextView>(android.R.id.message)?.text?.toString() }

    /**
     * Polls for the declined-card dialog and returns whether it appeared.
     */
    private fun refused() = TestBackend.waitFor { "Your card was declined" in messages() }

    /** The single-item checkout's place-order button and its confirmation. */
    private fun placeOrder(checkout: CheckoutActivity) {
        // Clearing the recorded dialogs first keeps an earlier declined dialog from satisfying
        // refused() or confirm() after this tap.
        ShadowDialog.reset()
        tap(checkout, R.id.place_order)
        confirm()
    }

    /** OK on the confirmation that shows. */
    private fun confirm() {
        // Only a positive button that is shown counts, so a dialog that is not yet showing is not
        // clicked.
        val ok = { (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.takeIf { it.isShown } }
        assertTrue(TestBackend.waitFor { ok() != null })
        ok()!!.performClick()
    }

    /** The item screen's Make offer at [price]: the offer screen's answer opens checkout. */
    private fun makeOffer(screen: ItemDetailActivity, price: String): CheckoutActivity {
        tap(screen, R.id.offer_button)
        assertTrue(TestBackend.waitFor { shadowOf(screen).peekNextStartedActivityForResult()?.intent?.component?.className == OfferItemActivity::class.java.name })
        val request = shadowOf(screen).nextStartedActivityForResult
        // Make offer starts OfferItemActivity for a result. The same intent is also taken off the
        // plain started-activity queue, so next() later finds CheckoutActivity at its head.
        shadowOf(screen).nextStartedActivity
        val offer = Robolectric.buildActivity(OfferItemActivity::class.java, request.intent).setup().get()
        assertTrue(TestBackend.waitFor { offer.findViewById<View>(R.id.offer_price_view).isShown })
        offer.findViewById<EditText>(R.id.offer_price).setText(price)
        offer.findViewById<View>(R.id.apply_offer_button).performClick()
        assertTrue(TestBackend.waitFor { offer.isFinishing })
        // The offer screen's result code and intent are delivered back to the item screen, which
        // must then start CheckoutActivity.
        shadowOf(screen).receiveResult(request.intent, shadowOf(offer).resultCode, shadowOf(offer).resultIntent)
        return next(screen, CheckoutActivity::class.java)
    }

    /** The signed-in user's chat with [guestId] about the item [id], opened. */
    private fun chat(guestId: String, id: String) = Robolectric.buildActivity(ChatActivity::class.java, ChatActivity.createIntent(app, guestId, id)).setup().get()

    /** The offer's line in the signed-in user's chat with [guestId] about the item [id]. */
    private fun offerLine(guestId: String, id: String): String {
        // Waits for a row containing " offered " and returns the first such text.
        val list = chat(guestId, id).findViewById<RecyclerView>(R.id.recyclerview)
        assertTrue(TestBackend.waitFor { HomeTimelineFragmentTest.texts(list).any { " offered " in it } })
        return HomeTimelineFragmentTest.texts(list).first { " offered " in it }
    }

    @Test
    fun twoItemsFromHomeGoIntoTheCartAndAreBoughtAtCheckout() {
        // Prices 20 and 1200 give the "$1,220" subtotal checked below.
        val ids = listOf(list("Desk lamp", 20), list("Road bike", 1200))
        // The coupon is set before checkout, and its name must appear among checkout's line items.
        backend.coupons = listOf(Coupon.Builder().id(3).name("$2 off").returnValue(200).build())
        ids.indices.forEach { tap(openFromHome(it), R.id.cart_button_tap_area) }
        // The cart's item ids are polled from CartApi until they match the listed ids as a set, so
        // their order does not matter.
        assertTrue(TestBackend.waitFor { api(CartApi::class.java).open(CartOpenRequest()).blockingGet().itemIds.toSet() == ids.toSet() })
        val cart = Robolectric.buildActivity(CartActivity::class.java, CartActivity.createIntent(app)).setup().get()
        assertTrue(TestBackend.waitFor { cart.findViewById<TextView>(R.id.subtotal_price).text.toString() == "$1,220" })
        tap(cart, R.id.proceed_to_checkout_button)

        val checkout = next(cart, CheckoutV2Activity::class.java)
        assertTrue(TestBackend.waitFor { checkout.findViewById<TextView>(R.id.shipping_address_name).text.toString() == "Ann Lee" })
        assertTrue(TestBackend.waitFor { checkout.findViewById<TextView>(R.id.total_price).text.toString() == "$1,220" })
        val lines = checkout.findViewById<RecyclerView>(R.id.line_items)
        // Each poll lays the line-item list out at 1080 by 1920 so its rows exist before their
        // texts are read.
        assertTrue(TestBackend.waitFor { lines.layout(0, 0, 1080, 1920); TestBackend.texts(lines).containsAll(listOf("Desk lamp", "Road bike", "Coupon: $2 off")) })
        tap(checkout, R.id.ship_container)
        // Tapping the address row must start SelectAddressActivity. Consuming that intent keeps it
        // from blocking the later next() call.
        assertEquals(SelectAddressActivity::class.java.name, shadowOf(checkout).nextStartedActivity.component?.className)
        assertTrue(TestBackend.waitFor { checkout.store.paymentMethod.value != null })
        tap(checkout, R.id.checkout_button)
        assertTrue(refused())

        // With payments accepted, the same checkout button is tapped again, and both items must
        // then be TRADING.
        backend.acceptPayments = true
        tap(checkout, R.id.checkout_button)
        next(checkout, CheckoutCompleteActivity::class.java)
        assertEquals(listOf(Item.Status.TRADING, Item.Status.TRADING), ids.map(::status))
    }

    @Test
    fun aCardDeclinedAtTheCartCheckoutLeavesNoLoadingDialogUp() {
        val id = list("Desk lamp", 20)
        tap(openFromHome(0), R.id.cart_button_tap_area)
        assertTrue(TestBackend.waitFor { api(CartApi::class.java).open(CartOpenRequest()).blockingGet().itemIds == listOf(id) })
        val cart = Robolectric.buildActivity(CartActivity::class.java, CartActivity.createIntent(app)).setup().get()
        assertTrue(TestBackend.waitFor { cart.findViewById<TextView>(R.id.subtotal_price).text.toString() == "$20" })
        tap(cart, R.id.proceed_to_checkout_button)
        val checkout = next(cart, CheckoutV2Activity::class.java)
        assertTrue(TestBackend.waitFor { checkout.findViewById<TextView>(R.id.total_price).text.toString() == "$20" })
        assertTrue(TestBackend.waitFor { checkout.store.paymentMethod.value != null })
        tap(checkout, R.id.checkout_button)
        // the main thread takes one task at a time, as a busy one does, so the refusal can come in the same batch as its Loading;
        // at one task each 20 ms a busy machine may need longer than waitFor's five seconds, and after that the looper is run idle
        val deadline = System.currentTimeMillis() + 20000
        while ("Your card was declined" !in messages() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).runOneTask(); Thread.sleep(20) }
        // The shown dialog messages are the assertion message, so a failure lists which dialogs
        // did appear.
        assertTrue(messages().toString(), refused())
        val declined = ShadowDialog.getShownDialogs().first { it.findViewById<TextView>(android.R.id.message)?.text?.toString() == "Your card was declined" }
        (declined as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Dismissing the declined dialog must leave no dialog showing, including any loading
        // dialog.
        assertTrue(messages().toString(), TestBackend.waitFor { ShadowDialog.getShownDialogs().none { it.isShowing } })
    }

    @Test
    fun buyNowPlacesTheOrderWithTheSavedAddressAndCard() {
        val id = list("Desk lamp", 20)
        // Buy now on the first Home cell leads to the single-item CheckoutActivity, not the cart's
        // CheckoutV2Activity.
        val checkout = openFromHome(0).let { tap(it, R.id.buy_button_tap_area); next(it, CheckoutActivity::class.java) }
        assertTrue(TestBackend.waitFor { checkout.findViewById<TextView>(R.id.total_pay).text.toString() == "$20" })
        assertEquals("Ann Lee", checkout.findViewById<TextView>(R.id.shipping_address_name).text.toString())
        tap(checkout, R.id.ship_container)
        assertEquals(SelectAddressActivity::class.java.name, shadowOf(checkout).nextStartedActivity.component?.className)
        tap(checkout, R.id.payment_container)
        // Both selector taps are consumed here, so neither intent is left queued for later checks.
        assertEquals(SelectPaymentActivity::class.java.name, shadowOf(checkout).nextStartedActivity.component?.className)

        // The first attempt must end in the declined dialog. The second is judged on its own
        // because placeOrder resets the recorded dialogs.
        placeOrder(checkout)
        assertTrue(refused())
        backend.acceptPayments = true
        placeOrder(checkout)
        assertTrue(messages().toString(), TestBackend.waitFor { checkout.findViewById<View>(R.id.completion_layout).isShown })
        // The completion screen must name the buyer's sign-in email as where the receipt went.
        assertEquals("We sent the receipt to ann@example.com", checkout.findViewById<TextView>(R.id.completion_email).text.toString())
        assertEquals(Item.Status.TRADING, status(id))
    }

    @Test
    fun anOfferReachesCheckoutAtItsPriceAndIsPlaced() {
        // The list price is 40 and the offer is 30. Checkout's total and item price must both show
        // the offer price, "$30".
        list("Desk lamp", 40)
        val checkout = makeOffer(openFromHome(0), "30")
        assertTrue(TestBackend.waitFor { checkout.findViewById<TextView>(R.id.total_pay).text.toString() == "$30" })
        assertEquals("$30", checkout.findViewById<TextView>(R.id.item_price).text.toString())
        placeOrder(checkout)
        assertTrue(refused())
        backend.acceptPayments = true
        placeOrder(checkout)
        // For this path, success is checked as the checkout activity finishing.
        assertTrue(TestBackend.waitFor { checkout.isFinishing })
    }

    /** Ann's offer of $47 on Sam's Teapot ($64), placed from the item screen: the item's id and Ann's. */
    private fun placeOffer(): Pair<String, String> {
        val id = list("Teapot", 64)
        // Payments are accepted before the offer, so it is placed on the first try.
        backend.acceptPayments = true
        val checkout = makeOffer(openFromHome(0), "47")
        assertTrue(TestBackend.waitFor { checkout.findViewById<TextView>(R.id.total_pay).text.toString() == "$47" })
        placeOrder(checkout)
        assertTrue(TestBackend.waitFor { checkout.isFinishing })
        // The buyer is still the signed-in user here, so LoginStateSource gives the buyer's id.
        return id to KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).getUser()!!.id
    }

    /** The signed-in user's Messages: the chat whose row shows [row], opened. */
    private fun chatFromMessages(row: String): ChatActivity {
        // Hosts MessagesFragment with the ALL filter in a bare activity, waits for a row with the
        // given text, clicks it, and builds the ChatActivity it starts.
        val messages = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        messages.supportFragmentManager.beginTransaction().add(android.R.id.content, MessagesFragment.newInstance(MessagesFilter.ALL)).commitNow()
        val tab = messages.findViewById<ViewGroup>(android.R.id.content)
        assertTrue(TestBackend.waitFor { row in TestBackend.texts(tab) })
        click(tab, row)
        return next(messages, ChatActivity::class.java)
    }

    private fun rows(chat: Activity) = HomeTimelineFragmentTest.texts(chat.findViewById<RecyclerView>(R.id.recyclerview))

    /** Sam taps the button [text] on Ann's offer in his chat opened from Messages: the chat. */
    private fun sellersAnswer(text: String): ChatActivity {
        // Signs in as the existing seller with a null name, then opens the chat found by its
        // "Offer: $47" row.
        TestBackend.signIn("sam@example.com", null)
        return chatFromMessages("Offer: $47").also { answer(it, text) }
    }

    /** Taps the button [text] on a row of the chat. */
    private fun answer(chat: Activity, text: String) {
        assertTrue(TestBackend.waitFor { text in rows(chat) })
        // Clearing the recorded dialogs means confirm() and messages() see only what this tap
        // opens.
        ShadowDialog.reset()
        click(chat.findViewById(R.id.recyclerview), text)
    }

    @Test
    fun aPlacedOfferReadsAtItsPriceInBothChatsAndWaitsForTheSeller() {
        val (id, buyerId) = placeOffer()
        // The $47 offer is shown against the $64 asking price, written "$64.00". The text goes on
        // after "until ", so only its start is compared, once from each side.
        offerLine(buyerId, id).let { assertTrue(it, it.startsWith("You offered $47 (asking $64.00), waiting for Sam's answer until ")) }
        TestBackend.signIn("sam@example.com", null)
        offerLine(buyerId, id).let { assertTrue(it, it.startsWith("Ann offered $47 (asking $64.00), until ")) }
    }

    @Test
    fun theSellerAcceptsAnOfferFromMessagesAndTheItemIsTheBuyers() {
        val (id, buyerId) = placeOffer()
        val chat = sellersAnswer("Accept")
        // Accepting first asks for confirmation with the offer price, and the item changes only
        // after OK.
        assertTrue(TestBackend.waitFor { "Sell this item for $47?" in messages() })
        confirm()
        assertTrue(TestBackend.waitFor { rows(chat).containsAll(listOf("Ann's offer of $47 was accepted", "Check order status")) })
        assertEquals(Item.Status.TRADING, status(id))
        // The backend must record the buyer as the item's buyer.
        assertEquals(buyerId, api(ItemApi::class.java).get(id).blockingGet().buyerId)
        TestBackend.signIn("ann@example.com", null)
        val buyers = chat(buyerId, id)
        assertTrue(TestBackend.waitFor { rows(buyers).containsAll(listOf("Sam accepted your offer", "Check order status")) })
    }

    @Test
    fun theSellerDeclinesAnOfferFromMessages() {
        val id = placeOffer().first
        val chat = sellersAnswer("Decline")
        confirm()
        assertTrue(TestBackend.waitFor { "Ann's offer of $47 was declined" in rows(chat) })
        // After declining, the chat no longer offers Accept, and the item stays ON_SALE.
        assertTrue("Accept" !in rows(chat))
        assertEquals(Item.Status.ON_SALE, status(id))
    }

    @Test
    fun theSellersCounterIsTheBuyersBuyNowToCheckoutAtItsPriceAndPlacingTheOrderAcceptsIt() {
        val (id, buyerId) = placeOffer()
        val chat = sellersAnswer("Counter")
        // Counter opens the price entry inside the chat. The counter of 55 lies between the 47
        // offer and the 64 asking price.
        assertTrue(TestBackend.waitFor { chat.findViewById<View>(R.id.offer_price_view).visibility == View.VISIBLE })
        chat.findViewById<EditText>(R.id.offer_price).setText("55")
        chat.findViewById<View>(R.id.apply_offer_button).performClick()
        assertTrue(TestBackend.waitFor { rows(chat).any { it.startsWith("You offered $55 (asking $64.00), waiting for Ann's answer") } })
        TestBackend.signIn("ann@example.com", null)
        val buyers = chatFromMessages("Offer: $55")
        // The buyer answers the counter with Buy now, which leads to single-item checkout at $55.
        // Payments are already accepted from placeOffer, so this order goes through on the first
        // try.
        answer(buyers, "Buy now")
        val checkout = next(buyers, CheckoutActivity::class.java)
        assertTrue(TestBackend.waitFor { checkout.findViewById<TextView>(R.id.total_pay).text.toString() == "$55" })
        placeOrder(checkout)
        assertTrue(messages().toString(), TestBackend.waitFor { checkout.findViewById<View>(R.id.completion_layout).isShown })
        assertEquals(Item.Status.TRADING, status(id))
        assertEquals(buyerId, api(ItemApi::class.java).get(id).blockingGet().buyerId)
        val accepted = chat(buyerId, id)
        assertTrue(TestBackend.waitFor { rows(accepted).containsAll(listOf("Sam's offer of $55 was accepted", "Check order status")) })
        // Once the counter is accepted, none of the answer buttons may remain in the buyer's chat.
        assertTrue(rows(accepted).toString(), rows(accepted).none { it in listOf("Buy now", "Counter", "Decline") })
        TestBackend.signIn("sam@example.com", null)
        val sellers = chat(buyerId, id)
        assertTrue(TestBackend.waitFor { rows(sellers).containsAll(listOf("Ann accepted your offer", "Check order status")) })
    }
}
