/*
 * Robolectric tests that drive the old app's purchase, point and sales spending, card, address,
 * settings, withdrawal, history and contact screens against this class's own ApiServer. Each test
 * checks what the screens show or the params of the requests the server recorded. Screens started
 * for a result are chained with openFor and passBack: the child is opened from the parent's
 * started intent, and once the child has set its result, that result is handed back as the answer
 * to the same intent. Answers arrive on the server's thread, so tests wait with until, which idles
 * the main looper between checks. Most tests log in first, since the screens they use need a
 * session.
 */
package com.zalnodex.lordemex

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.zalnodex.lordemex.activity.*
import com.zalnodex.lordemex.api.ApiClient
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The old app's buying, points, sales, settings and contact screens, on the JSON API stand-in. */
@RunWith(RobolectricTestRunner::class)
class OldAppScreensBTest : OldAppTestSupport(server, tracked = false) {
    /**
     * The server is built when the companion is first used, which happens when it is passed to the
     * superclass constructor, so newServer has set the base URL property before this class's first
     * test starts the app.
     */
    companion object {
        /** This class's own stand-in (another class's tests keep their own state). */
        val server = newServer()
    }

    /**
     * Read again on each access; expected texts are built with the app's own formatter instead of
     * literal strings, so assertions follow its point and price format.
     */
    private val money get() = com.zalnodex.lordemex.storage.PriceFormatter.getInstance()

    /** The screen [from] started for a result when [tap] was tapped, opened as [type]. */
    private fun <T : Activity> openFor(from: Activity, tap: Int, type: Class<T>): Pair<T, Intent> {
        from.findViewById<android.view.View>(tap).performClick()
        // Takes the earliest pending start-for-result from the parent's queue, so a tap that
        // started nothing for a result leaves this null and the next line fails.
        val started = shadowOf(from).nextStartedActivityForResult
        assertEquals(type.name, started.intent.component!!.className)
        // The intent is returned as well, because passBack needs it later to match the result to
        // the parent's request.
        return open(type, started.intent) to started.intent
    }

    /** The next activity [from] started of that [type] (earlier starts, for a result too, are passed over). */
    private fun started(from: Activity, type: Class<*>): Intent {
        // Each poll removes one started intent from the queue, and intents of other classes are
        // dropped for good, so a later call for those classes will not find them; with no match
        // the wait times out after 30 seconds.
        var found: Intent? = null
        until("the ${type.simpleName}") { shadowOf(from).nextStartedActivity?.let { if (it.component?.className == type.name) found = it }; found != null }
        return found!!
    }

    /**
     * Hands the child's result code and result intent to the parent as the answer to request, so
     * the child must have set its result before this call.
     */
    private fun <T : Activity> passBack(to: Activity, request: Intent, from: T) =
        shadowOf(to).receiveResult(request, shadowOf(from).resultCode, shadowOf(from).resultIntent)

    /**
     * The item is added to the server first so that its id is real, and the ItemDetail copies the
     * same name and the 1500 price.
     */
    private fun purchase(points: Int, sales: Int): PurchaseActivity {
        val item = com.zalnodex.lordemex.models.ItemDetail().apply {
            id = server.addItem("Desk", 1500).getString("id"); name = "Desk"; price = 1500; photoUrls = arrayOf("")
        }
        // Point and sales totals drive the tests' limits, and the address gives the screen a
        // delivery destination.
        val config = JSONObject().put("point", JSONObject().put("current_total", points)).put("sales", JSONObject().put("current_total", sales))
            .put("user_address", JSONObject().put("zip_code1", "100").put("prefecture", "Tokyo").put("address1", "1-2-3"))
        // Both extras are required; without item_detail the screen closes at once, as
        // purchaseWithoutItemCloses shows.
        return open(PurchaseActivity::class.java, Intent(app, PurchaseActivity::class.java).putExtra("item_detail", item).putExtra("data", config.toString()))
    }

    @Test
    fun pointsTypedOnTheirScreenGoToThePurchase() {
        logIn("pia@example.com")
        val screen = purchase(2000, 0)
        val (points, pointsRequest) = openFor(screen, R.id.use_point_layout, PointConsumeActivity::class.java)
        // With 2000 points held and a 1500 price, the screen offers 1500 as the whole amount, not
        // the 2000 held.
        assertEquals(money.formatPoint(1500), text(points, R.id.all_point_value_tv))
        val (partial, partialRequest) = openFor(points, R.id.consume_any_point_tv, PointConsumePartialActivity::class.java)
        // 1600 is above the 1500 price, so entry is refused with a toast and the screen stays
        // open.
        type(partial, R.id.consume_point_et, "1600")
        partial.findViewById(R.id.enter_button).performClick()
        assertEquals(partial.getString(R.string.vdt_item_price_over), ShadowToast.getTextOfLatestToast())
        assertFalse(partial.isFinishing)
        type(partial, R.id.consume_point_et, "700")
        partial.findViewById(R.id.enter_button).performClick()
        // Results go back innermost first: the partial screen's amount reaches the points screen,
        // which then passes it up to the purchase.
        passBack(points, partialRequest, partial)
        passBack(screen, pointsRequest, points)
        assertEquals(screen.getString(R.string.format_use, money.formatPoint(700)), text(screen, R.id.use_point_tv))
    }

    @Test
    fun allPointsAfterThePartialScreenAreTheAmountShown() {
        // A zero sub_total_price caps the amount at 0 even though 2000 points are held.
        val points = open(PointConsumeActivity::class.java, Intent(app, PointConsumeActivity::class.java)
            .putExtra("sub_total_price", 0).putExtra("item_price", 1500).putExtra("total_point", 2000))
        assertEquals(money.formatPoint(0), text(points, R.id.all_point_value_tv))
        points.findViewById(R.id.consume_any_point_tv).performClick()
        points.findViewById(R.id.consume_all_point_layout).performClick()
        // -1 is the default only, so the 0 read here shows the extra was set to 0.
        assertEquals(0, shadowOf(points).resultIntent.getIntExtra("consume_point", -1))
    }

    @Test
    fun purchaseWithoutItemCloses() {
        // No item_detail extra is given, so the screen finishes during setup.
        assertTrue(open(PurchaseActivity::class.java).isFinishing)
    }

    @Test
    fun salesTypedOnTheirScreenGoToThePurchase() {
        logIn("sam@example.com")
        // The user holds 1000 in sales, so 1200 below is over the limit and 400 is accepted.
        val screen = purchase(0, 1000)
        val (sales, salesRequest) = openFor(screen, R.id.use_sales_layout, SalesConsumeActivity::class.java)
        val (partial, partialRequest) = openFor(sales, R.id.consume_partial_tv, SalesConsumePartialActivity::class.java)
        type(partial, R.id.consume_et, "1200")
        partial.findViewById(R.id.enter_button).performClick()
        assertEquals(partial.getString(R.string.vdt_total_sales_over), ShadowToast.getTextOfLatestToast())
        type(partial, R.id.consume_et, "400")
        partial.findViewById(R.id.enter_button).performClick()
        passBack(sales, partialRequest, partial)
        passBack(screen, salesRequest, sales)
        // Sales are shown with the price format, while points use the point format.
        assertEquals(screen.getString(R.string.format_use, money.formatPrice(400)), text(screen, R.id.use_sales_tv))
    }

    @Test
    fun salesUsedAreTakenOffThePaymentPrice() {
        val purchase = com.zalnodex.lordemex.models.Purchase()
        purchase.setItemDetail(com.zalnodex.lordemex.models.ItemDetail().apply { price = 1500 })
        purchase.setPaymentMethod(com.zalnodex.lordemex.models.Purchase.CARD)
        purchase.setConsumeSales(400)
        assertEquals(1100, purchase.paymentPrice)
        purchase.setConsumeSales(1500)
        assertEquals(com.zalnodex.lordemex.models.Purchase.POINT_PAID, purchase.paymentMethod)
    }

    @Test
    fun cardEnteredOnTheCardScreenPaysThePurchase() {
        logIn("cal@example.com")
        val screen = purchase(0, 0)
        val (card, request) = openFor(screen, R.id.payment_method_layout, CreditActivity::class.java)
        type(card, R.id.card_num_et, "4111111111111111")
        card.findViewById(R.id.enter_button).performClick()
        // A card number alone is refused because the expiry is checked next.
        assertEquals(card.getString(R.string.vdt_period_not_valid), ShadowToast.getTextOfLatestToast())
        type(card, R.id.period_month_et, "12")
        type(card, R.id.period_year_et, "30")
        type(card, R.id.security_code_et, "123")
        card.findViewById(R.id.enter_button).performClick()
        passBack(screen, request, card)
        screen.findViewById(R.id.purchase_button).performClick()
        yes()
        // Waits for a call of that code that carries a card number, then reads the last such call.
        until("the purchase") { server.calls().any { it.code == 65 && it.params.optString("payment_card_no").isNotEmpty() } }
        val sent = server.calls().last { it.code == 65 }.params
        assertEquals("4111111111111111", sent.getString("payment_card_no"))
        // Month 12 and year 30 are sent as year then month, giving 3012.
        assertEquals("3012", sent.getString("payment_card_expire"))
    }

    @Test
    fun addressIsSavedFromTheSettingsAndShownAgain() {
        logIn("ada@example.com")
        val settings = open(SettingActivity::class.java)
        // Setting rows are found by the string resource id they use as their view id.
        settings.findViewById(R.string.destination_setting).performClick()
        started(settings, DestinationRegisterActivity::class.java)
        // The started intent is only checked; the form is opened with a default intent.
        val form = open(DestinationRegisterActivity::class.java)
        // The address fields are found by view tag rather than by id.
        fun field(tag: String) = form.window.decorView.findViewWithTag<EditText>(tag)
        field("family_name").setText("Lee")
        form.findViewById(R.id.nextpage_button).performClick()
        // Only the family name is filled, so the first name is the first field refused.
        assertEquals(form.getString(R.string.vdt_firstname_no_input), ShadowToast.getTextOfLatestToast())
        mapOf("first_name" to "Ada", "zip_code1" to "100-0001", "city" to "Chiyoda", "address1" to "1-2-3 Main Street",
            "address2" to "Room 4", "telephone" to "0312345678").forEach { (tag, value) -> field(tag).setText(value) }
        form.findViewById(R.id.nextpage_button).performClick()
        until("the save") { form.isFinishing }
        val sent = server.calls().last { it.code == 17 }.params
        assertEquals("100", sent.getString("zip_code1"))
        // The typed zip 100-0001 is sent split at the hyphen into 100 and 0001.
        assertEquals("0001", sent.getString("zip_code2"))
        assertEquals("Tokyo", sent.getString("prefecture"))
        val again = open(DestinationRegisterActivity::class.java)
        // A fresh form loads the saved address from the server, so the city typed earlier comes
        // back.
        until("the saved address") { again.window.decorView.findViewWithTag<EditText>("city").text.toString() == "Chiyoda" }
    }

    @Test
    fun pointsScreenShowsThePointsAndTheirHistory() {
        logIn("pat@example.com")
        // The history row and the expiry both hold 300, so the total shown should be 300 points.
        server.addPoints("Welcome points", 300)
        server.addExpiry(false, 300, "2027/03/31")
        val settings = open(SettingActivity::class.java)
        settings.findViewById(R.string.setting_point_confirm).performClick()
        val screen = open(PointConfirmActivity::class.java, started(settings, PointConfirmActivity::class.java))
        until("the points") { text(screen, R.id.current_total_tv) == money.formatPoint(300) }
        screen.findViewById(R.id.point_history_tv).performClick()
        val history = open(PointHistoryActivity::class.java, started(screen, PointHistoryActivity::class.java))
        val list = history.findViewById(android.R.id.list) as ListView
        until("the history") { list.adapter != null && list.adapter.count > 0 }
        // The adapter builds row 0 directly, so its views can be read without a layout pass.
        val row = list.adapter.getView(0, null, list)
        assertEquals("Welcome points", (row.findViewById(R.id.item_name) as TextView).text.toString())
    }

    @Test
    fun bankAccountIsPickedFromTheBankListAndSavedForAWithdrawal() {
        logIn("bea@example.com")
        server.addSale("m9", "Sold: Chair", 5000)
        val sales = open(SalesConfirmActivity::class.java)
        until("the balance") { text(sales, R.id.current_balance).isNotEmpty() }
        sales.findViewById(R.id.receive_cash_tv).performClick()
        val form = open(SettingBankAccountActivity::class.java, started(sales, SettingBankAccountActivity::class.java))
        // The form asks the server for the saved account; after its call is seen, the looper is
        // idled so the answer reaches the form before it is edited.
        until("the saved account") { server.calls().any { it.code == 36 } }
        shadowOf(Looper.getMainLooper()).idle()
        form.findViewById(R.id.bank_name_layout).performClick()
        // The bank list is opened for a result, so its pick comes back through passBack.
        val pick = shadowOf(form).nextStartedActivityForResult
        val banks = open(BankListActivity::class.java, pick.intent)
        // the initial "A", then its second bank
        shadowOf(banks.findViewById(R.id.main_list) as ListView).performItemClick(4)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(banks.findViewById(R.id.sub_list) as ListView).performItemClick(1)
        passBack(form, pick.intent, banks)
        assertEquals("Asahi Bank", text(form, R.id.bank_name_text))
        fun field(tag: String) = form.window.decorView.findViewWithTag<EditText>(tag)
        field("branch_id").setText("123")
        field("account_number").setText("7654321")
        field("family_name").setText("Lee")
        field("first_name").setText("Bea")
        // Selection 1 of the account kind spinner; the JSON below carries that entry's label from
        // bank_account_type, not the index.
        form.window.decorView.findViewWithTag<android.widget.Spinner>("kind").setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        form.findViewById(R.id.next_button).performClick()
        // The confirm dialog must be accepted before the withdrawal request screen starts.
        yes()
        val next = started(form, WithdrawRequestActivity::class.java)
        // The chosen bank and account travel to the next screen as one JSON string extra.
        val account = JSONObject(next.getStringExtra("bank_account_json")!!)
        assertEquals("Asahi Bank", account.getJSONObject("bank").getString("name"))
        assertEquals("7654321", account.getJSONObject("bank_account").getString("account_number"))
        assertEquals(form.resources.getStringArray(R.array.bank_account_type)[1], account.getJSONObject("bank_account").getString("kind"))
    }

    @Test
    fun withdrawalIsInTheWithdrawalHistoryAndTheCompleteScreenGoesToTop() {
        logIn("wes@example.com")
        // The withdrawal is sent through the app's client, not through the screens, with the
        // amount as a string.
        send(40, JSONObject().put("amount_claimed", "2468"))
        until("the withdrawal") { server.calls().any { it.code == 40 && it.params.optString("amount_claimed") == "2468" } }
        val done = open(WithdrawRequestCompleteActivity::class.java)
        done.findViewById(R.id.store_button).performClick()
        // The complete screen's button must start TopActivity; started fails after 30 seconds
        // otherwise.
        started(done, TopActivity::class.java)
        val sales = open(SalesConfirmActivity::class.java)
        sales.findViewById(R.id.bills_history_tv).performClick()
        val bills = open(BillsHistoryActivity::class.java, started(sales, BillsHistoryActivity::class.java))
        val list = bills.findViewById(android.R.id.list) as ListView
        // Reads every row's price text, giving an empty list while the adapter is not set.
        fun prices() = (0 until (list.adapter?.count ?: 0)).map {
            (list.adapter.getView(it, null, list).findViewById(R.id.item_price) as TextView).text.toString() }
        // A withdrawal is listed as a negative amount, so 2468 appears in the format of -2468.
        until("the withdrawal row") { money.format(-2468) in prices() }
    }

    @Test
    fun aSaleInTheSalesHistoryOpensItsTradingPage() {
        // No login is needed here; the sale is added to the server directly.
        server.addSale("m7", "Sold: Jug", 800)
        val bills = open(BillsHistoryActivity::class.java)
        val list = bills.findViewById(android.R.id.list) as ListView
        until("the sale") { "Sold: Jug" in itemNames(bills) }
        // Clicks the row whose name matches, since other sales may come before it in the list.
        shadowOf(list).performItemClick(rows(list).indexOfFirst { (it.findViewById<android.view.View>(R.id.item_name) as? TextView)?.text?.toString() == "Sold: Jug" })
        assertEquals("m7", started(bills, TradingWebActivity::class.java).getStringExtra("item_id"))
    }

    @Test
    fun settingsClearTheCacheAndSavedCardIsRemoved() {
        logIn("cyd@example.com")
        val settings = open(SettingActivity::class.java)
        settings.findViewById(R.id.clear_cache).performClick()
        yes()
        // The cache clear is confirmed by its wait_a_moment toast.
        until("the cache cleared") { ShadowToast.getTextOfLatestToast() == settings.getString(R.string.wait_a_moment) }
        // A card is saved through the client so that the card screen has one to show.
        send(73, JSONObject().put("payment_card_no", "5500000000000004").put("payment_card_expire", "2911"))
        until("the card") { server.calls().any { it.code == 73 } }
        settings.findViewById(R.string.setting_credit_card).performClick()
        val cards = open(SettingCreditCardActivity::class.java, started(settings, SettingCreditCardActivity::class.java))
        // The screen shows the card by its last four digits.
        until("the card shown") { text(cards, R.id.credit_card_info).contains("0004") }
        cards.findViewById(R.id.btn_credit_card).performClick()
        yes()
        // After the removal is confirmed, the screen shows the no-card message and the server has
        // recorded the delete call.
        until("the removal") { text(cards, R.id.credit_card_message) == cards.getString(R.string.credit_card_not) }
        assertTrue(server.calls().any { it.code == 74 })
    }

    @Test
    fun mailSettingsRefuseDifferentPasswordsThenSave() {
        logIn("max@example.com")
        val settings = open(SettingActivity::class.java)
        settings.findViewById(R.string.setting_email_password).performClick()
        val form = open(SettingMailActivity::class.java, started(settings, SettingMailActivity::class.java))
        // Waits for the profile call, then idles so the loaded profile is applied before the
        // fields are typed.
        until("the profile") { server.calls().any { it.code == 9 } }
        shadowOf(Looper.getMainLooper()).idle()
        type(form, R.id.email, "max2@example.com")
        type(form, R.id.new_password_et, "newpass1")
        type(form, R.id.new_password_confirm_et, "newpass2")
        form.findViewById(R.id.result_button).performClick()
        // Different new passwords are refused locally, with no save sent.
        assertEquals(form.getString(R.string.vdt_new_password_not_match), ShadowToast.getTextOfLatestToast())
        type(form, R.id.new_password_confirm_et, "newpass1")
        form.findViewById(R.id.result_button).performClick()
        until("the save") { form.isFinishing }
        // The last call of that code carries the new email and the password both fields agreed on.
        val sent = server.calls().last { it.code == 47 }.params
        assertEquals("max2@example.com", sent.getString("email"))
        assertEquals("newpass1", sent.getString("password"))
    }

    /** From the contact top, the guide of the kind of contact at [position] of the list. */
    private fun contactAbout(position: Int): ContactAboutActivity {
        val top = open(ContactTopActivity::class.java)
        top.findViewById(R.id.do_select_tv).performClick()
        val select = open(ContactSelectActivity::class.java, started(top, ContactSelectActivity::class.java))
        shadowOf(select.findViewById(R.id.select_list) as ListView).performItemClick(position)
        return open(ContactAboutActivity::class.java, started(select, ContactAboutActivity::class.java))
    }

    /** The contact form that the guide [about] goes on to. */
    private fun contactForm(about: ContactAboutActivity): ContactActivity {
        about.findViewById(R.id.contact_tv).performClick()
        return open(ContactActivity::class.java, started(about, ContactActivity::class.java))
    }

    /**
     * Shorthand for going straight from the list position to the form.
     */
    private fun contactForm(position: Int) = contactForm(contactAbout(position))

    /**
     * Taps send and waits for the complete dialog, then returns the params of the last call of
     * that code, which is taken to be this send.
     */
    private fun sent(form: ContactActivity): JSONObject {
        form.findViewById(R.id.send_button).performClick()
        until("the complete dialog") { form.supportFragmentManager.findFragmentByTag("complete") != null }
        return server.calls().last { it.code == 14 }.params
    }

    @Test
    fun aboutBuyingSendsTheItemIdAndTheMessage() {
        logIn("abe@example.com")
        val form = contactForm(1)
        type(form, R.id.item_id_et, "m42")
        type(form, R.id.body_et, "Where is my parcel?")
        val body = sent(form).getString("body")
        // The server gets one body text that holds the item id and the message together.
        assertTrue(body, body.contains("m42") && body.contains("Where is my parcel?"))
    }

    @Test
    fun tradingTroubleNeedsTheSideThenSendsIt() {
        logIn("tom@example.com")
        val form = contactForm(2)
        type(form, R.id.item_id_et, "m7")
        type(form, R.id.body_et, "The item is broken.")
        form.findViewById(R.id.send_button).performClick()
        // The check runs right after the tap, while no side has been chosen yet.
        assertFalse(server.calls().any { it.code == 14 && it.params.optString("body").contains("The item is broken.") })
        (form.findViewById(R.id.spinner) as android.widget.Spinner).setSelection(2)
        val body = sent(form).getString("body")
        // Spinner entry 2 is the side shown as the buyer label in the body.
        assertTrue(body, body.contains("m7") && body.contains(form.getString(R.string.buyer)) && body.contains("The item is broken."))
    }

    @Test
    fun itemReportSendsTheReasonForTheItem() {
        logIn("ivy@example.com")
        val id = server.addItem("Fake watch", 900).getString("id")
        // An item report is opened directly with the code and item extras, without the contact
        // list.
        val form = open(ContactActivity::class.java, Intent(app, ContactActivity::class.java).putExtra("code", "item_report").putExtra("item_id", id))
        // The item title is loaded from the server before the form is filled.
        until("the item") { text(form, R.id.item_title) == "Fake watch" }
        (form.findViewById(R.id.spinner) as android.widget.Spinner).setSelection(1)
        type(form, R.id.body_et, "The logo is copied.")
        val sent = sent(form)
        assertEquals(id, sent.getString("item_id"))
        // Spinner entry 1 is sent as type_id 1, next to the item id.
        assertEquals(1, sent.getInt("type_id"))
        assertTrue(sent.getString("body").contains("The logo is copied."))
    }

    @Test
    fun bugReportSendsWhenItHappenedAndHowOften() {
        logIn("bob@example.com")
        val form = contactForm(5)
        form.findViewById(R.id.date_btn).performClick()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog).apply {
            // DatePicker months count from 0, so month 0 appears as month 1 in the year/month/day
            // text of the body.
            updateDate(2026, 0, 5); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        form.findViewById(R.id.time_btn).performClick()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.TimePickerDialog).apply {
            updateTime(9, 30); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        (form.findViewById(R.id.frequency_sp) as android.widget.Spinner).setSelection(1)
        type(form, R.id.bug_detail_et, "The list goes blank.")
        val body = sent(form).getString("body")
        // The chosen date, time and detail text are all folded into the one body string.
        assertTrue(body, body.contains("2026/1/5") && body.contains("9:30") && body.contains("The list goes blank."))
    }

    @Test
    fun closingTheAccountShowsItsGuideAndChecksThenThePointsAndSalesHeld() {
        // a stand-in of its own: the points and sales it holds are the whole stand-in's
        val own = com.lordemex.stubs.oldapp.ApiServer().also { it.config = server.config }
        // The base URL is pointed at the separate server and the client is set up again;
        // startOldApp points both back at the shared server before the next test.
        System.setProperty("com.zalnodex.lordemex.api.baseUrl", own.baseUrl())
        ApiClient.init()
        logIn("lea@example.com", own)
        own.addSale("m8", "Sold: Lamp", 1200)
        own.addExpiry(false, 450, "2027/06/30")
        val about = contactAbout(7)
        assertEquals("Close my account", about.title.toString())
        assertEquals("Withdraw your sales before closing", ((about.findViewById(R.id.guide_layout) as android.view.ViewGroup).getChildAt(0) as TextView).text.toString())
        val form = contactForm(about)
        // Opening the form makes these three calls in this order, and the filter drops every other
        // call.
        assertEquals(listOf(70, 34, 29), own.calls().map { it.code }.filter { it in listOf(70, 34, 29) })
        val lost = text(form, R.id.destory_profit_tv)
        // The warning names what the account would lose: the 1200 in sales and the 450 points.
        assertTrue(lost, lost.contains(money.formatPrice(1200)) && lost.contains(money.formatPoints(450)))
        own.stop()
    }

    @Test
    fun closingTheAccountIsRefusedDuringATrade() {
        logIn("ted@example.com")
        // The item is marked as in a trade with this user as its buyer, which blocks the account
        // closing.
        server.addItem("Clock", 800).put("status", "trading").put("buyer_id", app.authToken)
        val about = contactAbout(7)
        about.findViewById(R.id.contact_tv).performClick()
        until("the refusal") { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message.toString() } == "Finish your trades before closing your account." }
        // The closing check refuses in a dialog, with no call of that code sent for this user.
        assertFalse(server.calls().any { it.code == 34 && it.auth == app.authToken })
    }

    @Test
    fun commentReportAndClosingTheAccountSendTheirReasons() {
        logIn("kai@example.com")
        val report = open(ContactActivity::class.java, Intent(app, ContactActivity::class.java).putExtra("code", "comment_report")
            .putExtra("comment_id", "c1").putExtra("comment_item_id", "m1"))
        (report.findViewById(R.id.spinner) as android.widget.Spinner).setSelection(2)
        type(report, R.id.body_et, "It is an ad.")
        // A comment report sends the comment's id.
        assertEquals("c1", sent(report).getString("comment_id"))
        val resign = contactForm(7)
        (resign.findViewById(R.id.spinner) as android.widget.Spinner).setSelection(1)
        (resign.findViewById(R.id.destory_profit_cb) as android.widget.CheckBox).isChecked = true
        (resign.findViewById(R.id.resign_not_cancelable_cb) as android.widget.CheckBox).isChecked = true
        type(resign, R.id.body_et, "Moving abroad.")
        val body = sent(resign).getString("body")
        // The reason is sent as its label from resign_reason, with the free text.
        assertTrue(body, body.contains(resign.resources.getStringArray(R.array.resign_reason)[1]) && body.contains("Moving abroad."))
    }
}
