/*
 * Drives the old app's screens under Robolectric against a local JSON API server that every test
 * in the class shares, and checks both what the screens show and the requests the server recorded.
 * Screens are opened, followed and tapped through helpers of OldAppTestSupport, and asynchronous
 * answers are awaited with until, whose label names what is awaited. Recorded calls are picked by
 * request code, mostly as the last matching call or as a count taken before an action, because
 * earlier tests' traffic stays on the same server. Two tests point ApiClient at another base URL
 * by setting a system property and then calling ApiClient.init().
 */
package com.zalnodex.lordemex

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import com.lordemex.stubs.oldapp.ApiServer
import com.zalnodex.lordemex.activity.IntroActivity
import com.zalnodex.lordemex.activity.LoginActivity
import com.zalnodex.lordemex.activity.SplashActivity
import com.zalnodex.lordemex.activity.TopActivity
import com.zalnodex.lordemex.api.ApiClient
import com.zalnodex.lordemex.helper.PrefUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The old app's jobs, run from ThisApplication against the JSON API stand-in. */
@RunWith(RobolectricTestRunner::class)
class OldAppJobsTest : OldAppTestSupport(server) {
    companion object {
        /** One server for the class, set before ThisApplication starts. */
        val server = newServer()
    }

    @Test
    fun splashOpensIntroOnFirstRunAndTopAfter() {
        val first = open(SplashActivity::class.java)
        // No false first-launch flag has been written yet, so the splash's next started intent
        // must name the intro screen. The flag written below then switches a new splash to the top
        // screen, so the two halves depend on this order.
        assertEquals(IntroActivity::class.java.name, nextStarted(first).component!!.className)

        PrefUtil.putBoolean("is_first_launch", false)
        val later = open(SplashActivity::class.java)
        assertEquals(TopActivity::class.java.name, nextStarted(later).component!!.className)
    }

    @Test
    fun loginRefusesEmptyFieldAndWrongPasswordThenLogsIn() {
        server.addUser("ann@example.com", "secret1", "Ann")
        val login = open(LoginActivity::class.java)
        val email = login.findViewById(R.id.email) as EditText
        val password = login.findViewById(R.id.password) as EditText
        val button = login.findViewById(R.id.login_button)
        // Code-26 calls are counted before any click. The check after the first click can then
        // show that a missing password is refused on the device, with no request reaching the
        // server.
        val logins = server.calls().count { it.code == 26 }

        email.setText("ann@example.com")
        button.performClick()
        assertEquals(login.getString(R.string.vdt_password_no_input), ShadowToast.getTextOfLatestToast())
        assertEquals(logins, server.calls().count { it.code == 26 })

        password.setText("wrong12")
        button.performClick()
        // This refusal text comes from the server's answer rather than a local check, so it is
        // awaited instead of read at once. The session must still be logged out afterwards.
        until("the refusal") { ShadowToast.getTextOfLatestToast() == "The e-mail address or password is wrong." }
        assertFalse(app.isLoggedIn)

        password.setText("secret1")
        val hitsBefore = tracking.hits().size
        button.performClick()
        until("the login") { app.isLoggedIn }
        // the login conversion reaches the tracking server through AdStoreConnector (the tracking stand-in is shared:
        // only the hits that came after this click count, since other classes' logins may send theirs at any time)
        until("the login's conversion") {
            // A hit counts only if it is an event whose name field equals the expected event name
            // and whose value is the id the app now holds for the logged-in user.
            tracking.hits().drop(hitsBefore).any { it.function == "event" && it.fields["eventName"] == "ggllog" && it.fields["eventValue"] == app.loggedInUserId }
        }
        // The last code-26 call must carry the e-mail typed into the form, and the login screen
        // must be finishing after the successful login.
        assertEquals(server.calls().last { it.code == 26 }.params.getString("email"), "ann@example.com")
        assertTrue(login.isFinishing)
    }

    /**
     * Rows whose adapter item isn't a Cursor give null and are left out, so only item rows
     * contribute names.
     */
    private fun names(list: android.widget.ListView): List<String> =
        // each row is read at once: the adapter hands out one cursor, moved to the row asked for
        (0 until list.adapter.count).mapNotNull { (list.adapter.getItem(it) as? android.database.Cursor)
            ?.let { c -> com.zalnodex.lordemex.models.Item.fromCursor(c).name } }

    @Test
    fun timelineListsTheServersItems() {
        server.addItem("Bag", 1200)
        val top = open(TopActivity::class.java)
        // shown() reads every list under the decor view again on each call, so the wait below sees
        // rows that arrive after the screen opened.
        fun shown() = lists(top.window.decorView).flatMap { names(it) }
        until("the timeline") { "Bag" in shown() }
        // The timeline must have been fetched with a code-268 request, not filled from anything
        // local.
        assertTrue(server.calls().any { it.code == 268 })
    }

    @Test
    fun timelinePullToRefreshShowsTheNewItem() {
        server.addItem("Bag", 1200)
        val top = open(TopActivity::class.java)
        fun shown() = lists(top.window.decorView).flatMap { names(it) }
        until("the timeline") { "Bag" in shown() }
        server.addItem("Hat", 800)
        // Code-268 calls are counted before the refresh, so a larger count afterwards proves the
        // refresh asked the server again.
        val before = server.calls().count { it.code == 268 }
        // Only a PullDownListView that is currently shown is refreshed; first throws if no such
        // list is found.
        lists(top.window.decorView).filterIsInstance<com.zalnodex.lordemex.ui.PullDownListView>().first { it.isShown }.startRefreshing()
        until("the refreshed rows") { "Hat" in shown() }
        assertTrue(server.calls().count { it.code == 268 } > before)
    }

    @Test
    fun searchSendsKeywordAndFiltersAndListsTheMatches() {
        server.addItem("Red bag", 1500)
        server.addItem("Blue bag", 500)
        server.addItem("Red hat", 1500)
        // Of the three items, only the red bag passes both filters. The blue bag has the keyword
        // but its 500 is under the 1000 minimum, and the red hat's 1500 is high enough but it
        // lacks the keyword.
        val keys = com.zalnodex.lordemex.models.SearchKeys().apply { keyword = "bag"; minPrice = 1000 }
        val intent = Intent(app, com.zalnodex.lordemex.activity.SearchResultActivity::class.java).putExtra("search_keys", keys)
        val screen = open(com.zalnodex.lordemex.activity.SearchResultActivity::class.java, intent)
        fun shown() = lists(screen.window.decorView).flatMap { names(it) }
        until("the results") { shown().isNotEmpty() }
        assertEquals(listOf("Red bag"), shown())
        // The search request is the last code-271 call, and its keyword and price_min params must
        // match the SearchKeys passed as the intent extra.
        val sent = server.calls().last { it.code == 271 }.params
        assertEquals("bag", sent.getString("keyword"))
        assertEquals(1000, sent.getInt("price_min"))
    }

    @Test
    fun itemDetailLikesTheItemAndShowsItsComments() {
        logIn("cat@example.com")
        // A user logs in before opening the item screen, and the item's id returned by addItem is
        // what the screen is opened with and what the like request must name.
        val id = server.addItem("Lamp", 3000).getString("id")
        val intent = Intent(app, com.zalnodex.lordemex.activity.ItemDetailActivity::class.java).putExtra("id", id)
        val screen = open(com.zalnodex.lordemex.activity.ItemDetailActivity::class.java, intent)
        val likes = screen.findViewById(R.id.like_count) as android.widget.TextView
        // The like count is checked at 0 before the tap. The 1 read right after the click
        // therefore shows that the screen raises it at once, before the code-7 request is awaited.
        until("the item") { screen.title == "Lamp" && likes.text == "0" }
        screen.findViewById(R.id.button_like).performClick()
        assertEquals("1", likes.text.toString())
        until("the like") { server.calls().any { it.code == 7 } }
        assertEquals(id, server.calls().last { it.code == 7 }.params.getString("item_id"))

        // The comment is added on the server after the item screen was opened. The comments screen
        // opened next must show it from its own fetch.
        server.addComment(id, server.addUser("dan@example.com", "secret9", "Dan"), "Is it still on sale?")
        val comments = open(com.zalnodex.lordemex.activity.CommentActivity::class.java,
            Intent(app, com.zalnodex.lordemex.activity.CommentActivity::class.java).putExtra("id", id))
        val list = comments.findViewById(android.R.id.list) as android.widget.ListView
        // Each row's cursor is turned into JSON and parsed as a Comment, which gives one
        // name-and-message string per row to compare.
        fun messages() = (0 until list.adapter.count).mapNotNull { (list.adapter.getItem(it) as? android.database.Cursor)
            ?.let { c -> com.zalnodex.lordemex.models.Comment.parse(com.zalnodex.lordemex.helper.CursorUtils.toJson(c)).let { "${it.userName}: ${it.message}" } } }
        until("the comments") { messages() == listOf("Dan: Is it still on sale?") }
        // With one comment listed, the empty-message view must be gone.
        assertEquals(android.view.View.GONE, comments.findViewById(R.id.comment_empty).visibility)
    }

    @Test
    fun anItemsDetailAnsweredBeforeTheScreenResumesIsShown() {
        val id = server.addItem("Kettle", 900).getString("id")
        // The screen is only created and started, not resumed, so the item's answer is applied
        // before onResume. resume() then runs after the title is set and must not fail.
        val screen = org.robolectric.Robolectric.buildActivity(com.zalnodex.lordemex.activity.ItemDetailActivity::class.java,
            Intent(app, com.zalnodex.lordemex.activity.ItemDetailActivity::class.java).putExtra("id", id)).create().start()
        until("the item") { screen.get().title == "Kettle" }
        screen.resume()
    }

    @Test
    fun debugModeIsOffInAReleaseBuildWhateverItsSetting() {
        ThisApplication.setDebugMode(true)
        assertFalse(ThisApplication.isDebugMode())
    }

    @Test
    fun notificationSettingsShowTheServersValuesAndChangeOne() {
        val screen = open(com.zalnodex.lordemex.activity.SettingNotificationActivity::class.java)
        val push = screen.findViewById(R.id.menu_push_layout) as android.view.ViewGroup
        // The switch rows are built into the push layout only after the settings arrive. Its
        // children are therefore awaited before the likes switch is looked up by its
        // string-resource tag.
        until("the settings") { push.childCount > 0 }
        val likes = push.findViewWithTag<android.widget.CompoundButton>(R.string.SettingNotificationActivity_likes)
        assertTrue(likes.isChecked)
        likes.performClick()
        until("the change") { server.calls().any { it.code == 85 } }
        // The switch starts checked from the server's values, and a single click must send a
        // code-85 request with push_like set to off.
        assertEquals("off", server.calls().last { it.code == 85 }.params.getString("push_like"))
    }

    @Test
    fun salesHistoryListsTheSalesAndAWithdrawalIsRequested() {
        server.addSale("m1", "Sold: Vase", 2700)
        val screen = open(com.zalnodex.lordemex.activity.SalesHistoryActivity::class.java)
        val list = screen.findViewById(android.R.id.list) as android.widget.ListView
        // The adapter may still be unset when the screen opens, so it is null-checked before its
        // count is read.
        until("the history") { list.adapter != null && list.adapter.count == 1 }
        // The row view is built straight from the adapter, so its texts can be read without the
        // list being laid out.
        list.adapter.getView(0, null, list).let {
            assertEquals("Sold: Vase", (it.findViewById(R.id.item_name) as android.widget.TextView).text.toString())
            // The expected price goes through the app's own PriceFormatter, so the check doesn't
            // depend on how 2700 is written for the current locale.
            assertEquals(com.zalnodex.lordemex.storage.PriceFormatter.getInstance().format(2700),
                (it.findViewById(R.id.item_price) as android.widget.TextView).text.toString())
        }

        // a withdrawal of 2,000 from the sales balance to a bank account
        val account = org.json.JSONObject().put("bank", org.json.JSONObject().put("name", "Bank A"))
            .put("bank_account", org.json.JSONObject().put("bank_id", "1").put("branch_id", "22").put("kind", "bank_account_type 1")
                .put("account_number", "1234567").put("family_name", "Lee").put("first_name", "Ann"))
        // The bank account JSON built above reaches the form as a string extra.
        val form = open(com.zalnodex.lordemex.activity.WithdrawRequestActivity::class.java,
            Intent(app, com.zalnodex.lordemex.activity.WithdrawRequestActivity::class.java).putExtra("bank_account_json", account.toString()))
        until("the form") { form.findViewById(R.id.withdraw_et) != null }
        val button = form.findViewById(R.id.confirm_button)
        (form.findViewById(R.id.withdraw_et) as EditText).setText("2000")
        // the fee (210, under the free-commission amount) is taken from the 2,000 asked for
        val money = com.zalnodex.lordemex.storage.PriceFormatter.getInstance()
        // The net amount shown is 2000 − 210 = 1790, and the confirm button must be enabled for
        // that amount.
        assertEquals(money.format(1790), (form.findViewById(R.id.withdraw_price_tv) as android.widget.TextView).text.toString())
        assertTrue(button.isEnabled)
        button.performClick()
        yes()
        // After the dialog is accepted with yes(), the form's next started intent is opened
        // unchanged as the confirm screen, which must show the 210 commission.
        val request = nextStarted(form)
        val confirm = open(com.zalnodex.lordemex.activity.WithdrawRequestConfirmActivity::class.java, request)
        assertEquals(money.format(210), (confirm.findViewById(R.id.commission_tv) as android.widget.TextView).text.toString())
        confirm.findViewById(R.id.withdraw_request_button).performClick()
        assertEquals(com.zalnodex.lordemex.activity.WithdrawRequestCompleteActivity::class.java.name, nextStarted(confirm).component!!.className)
        // The withdrawal request is the last code-40 call. Its amounts travel as strings: the 2000
        // asked for and the 1790 left after the fee.
        val sent = server.calls().last { it.code == 40 }.params
        assertEquals("1234567", sent.getString("account_number"))
        assertEquals("2000", sent.getString("amount_claimed"))
        assertEquals("1790", sent.getString("withdraw_price"))
    }

    @Test
    fun contactFormIsSent() {
        // a logged-out user gives a name and e-mail with the message
        val form = open(com.zalnodex.lordemex.activity.ContactActivity::class.java,
            Intent(app, com.zalnodex.lordemex.activity.ContactActivity::class.java).putExtra("code", "basic_inquiry"))
        (form.findViewById(R.id.name) as EditText).setText("Kim")
        (form.findViewById(R.id.email) as EditText).setText("kim@example.com")
        (form.findViewById(R.id.email_confirm) as EditText).setText("kim@example.com")
        (form.findViewById(R.id.body_et) as EditText).setText("The app closes on start.")
        // Only the end of the sent body is checked, because the app may place more text before the
        // typed message. The complete dialog's tag marks that the answer has come back.
        form.findViewById(R.id.send_button).performClick()
        until("the complete dialog") { form.supportFragmentManager.findFragmentByTag("complete") != null }
        val sent = server.calls().last { it.code == 14 }.params
        assertEquals("kim@example.com", sent.getString("email"))
        assertTrue(sent.getString("body").endsWith("The app closes on start."))
    }

    @Test
    fun exhibitListsAnItemWithItsPhotoAndChoices() {
        logIn("gus@example.com")
        // A 4×4 PNG written to the cache directory serves as the listing photo. Its bytes are
        // compared at the end with the decoded photo_1 param.
        val photo = java.io.File(app.cacheDir, "shot.png").also { f -> f.outputStream().use {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) } }
        val intent = Intent(app, com.zalnodex.lordemex.activity.ExhibitActivity::class.java).putExtra("image_path", photo.path)
        val screen = open(com.zalnodex.lordemex.activity.ExhibitActivity::class.java, intent)
        // The test waits for both the code-71 call and a non-empty fee message before any field is
        // filled.
        until("the fee table") { server.calls().any { it.code == 71 } && (screen.findViewById(R.id.fee_message_tv) as android.widget.TextView).text.isNotEmpty() }
        (screen.findViewById(R.id.item_name_et) as EditText).setText("Wool coat")
        (screen.findViewById(R.id.description_et) as EditText).setText("Worn twice.")
        // the category from its selection screen: Women, then its child Coats (with size group 1 and brand group 1)
        screen.findViewById(R.id.item_category).performClick()
        // Each picker is opened with the intent the form started for a result. Its result code and
        // result intent are handed back through receiveResult, which is how the choice reaches the
        // form.
        val pickCategory = shadowOf(screen).nextStartedActivityForResult
        val categories = open(com.zalnodex.lordemex.activity.ExhibitCategorySelectActivity::class.java, pickCategory.intent)
        shadowOf(categories.findViewById(R.id.main_list) as android.widget.ListView).performItemClick(0)
        // The main looper is idled after the main-list tap, so the sub list holds the chosen
        // parent's children before its first row is tapped.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(categories.findViewById(R.id.sub_list) as android.widget.ListView).performItemClick(0)
        shadowOf(screen).receiveResult(pickCategory.intent, shadowOf(categories).resultCode, shadowOf(categories).resultIntent)
        // the brand from its search screen: all brands, then those matching what is typed
        screen.findViewById(R.id.item_brand).performClick()
        val pickBrand = shadowOf(screen).nextStartedActivityForResult
        val brands = open(com.zalnodex.lordemex.activity.ExhibitBrandSelectActivity::class.java, pickBrand.intent)
        val brandList = brands.findViewById(R.id.select_list) as android.widget.ListView
        until("the brands") { brandList.adapter.count > 2 }
        (brands.supportActionBar.customView as EditText).setText("zal")
        // Typing into the action bar's EditText narrows the brand list, which must then hold
        // exactly three rows. The third row (position 2) is picked and later sent as brand_name 2.
        until("the match") { brandList.adapter.count == 3 }
        shadowOf(brandList).performItemClick(2)
        until("the brand") { brands.isFinishing }
        shadowOf(screen).receiveResult(pickBrand.intent, shadowOf(brands).resultCode, shadowOf(brands).resultIntent)
        // pick() covers pickers whose rows sit in a ListView with id select_list. It taps the form
        // row, opens the started picker, taps a position and passes the picker's result back to
        // the form.
        fun pick(row: Int, screenClass: Class<out android.app.Activity>, position: Int) {
            screen.findViewById(row).performClick()
            val started = shadowOf(screen).nextStartedActivityForResult
            val picker = open(screenClass, started.intent)
            shadowOf(picker.findViewById(R.id.select_list) as android.widget.ListView).performItemClick(position)
            shadowOf(screen).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        }
        // the size among the sizes of the category's size group
        screen.findViewById(R.id.item_size).performClick()
        val pickSize = shadowOf(screen).nextStartedActivityForResult
        val sizes = open(com.zalnodex.lordemex.activity.ExhibitSizeSelectActivity::class.java, pickSize.intent)
        sizes.findViewById(R.id.size_guide_tv).performClick()
        // The size guide link must start a screen whose url extra is the guide constant. This is
        // checked before the size itself is chosen.
        assertEquals(com.zalnodex.lordemex.log.build.GuideUrls.SIZE_GUIDE, nextStarted(sizes).getStringExtra("url"))
        shadowOf(sizes.findViewById(R.id.main_list) as android.widget.ListView).performItemClick(1)
        shadowOf(screen).receiveResult(pickSize.intent, shadowOf(sizes).resultCode, shadowOf(sizes).resultIntent)
        // the condition from its selection screen, which lists the master data's conditions
        pick(R.id.item_state, com.zalnodex.lordemex.activity.ExhibitSelectActivity::class.java, 2)
        // who pays, the shipping fee class, then the shipping methods for that payer, from their selection screens
        pick(R.id.shipping_payer, com.zalnodex.lordemex.activity.ExhibitBurdenSelectActivity::class.java, 1)
        screen.findViewById(R.id.shipping_fee).performClick()
        val pickFee = shadowOf(screen).nextStartedActivityForResult
        val fees = open(com.zalnodex.lordemex.activity.ExhibitFeeSelectActivity::class.java, pickFee.intent)
        (fees.findViewById(R.id.select_list) as android.widget.LinearLayout).getChildAt(0).performClick()
        shadowOf(screen).receiveResult(pickFee.intent, shadowOf(fees).resultCode, shadowOf(fees).resultIntent)
        // The chosen fee class must show on the form's shipping_fee row as its value text.
        assertEquals("Small parcel", ((screen.findViewById(R.id.shipping_fee)).findViewById(R.id.value) as android.widget.TextView).text.toString())
        pick(R.id.shipping_method, com.zalnodex.lordemex.activity.ExhibitPaymentSelectActivity::class.java, 0)
        pick(R.id.shipping_from_area, com.zalnodex.lordemex.activity.ExhibitSelectActivity::class.java, 0)
        pick(R.id.shipping_duration, com.zalnodex.lordemex.activity.ExhibitSelectActivity::class.java, 0)
        (screen.findViewById(R.id.price_text) as EditText).setText("1500")
        val money = com.zalnodex.lordemex.storage.PriceFormatter.getInstance()
        // With 1500 typed as the price, the fee line must show 150 in the app's price format.
        assertEquals(money.format(150), (screen.findViewById(R.id.current_fee_tv) as android.widget.TextView).text.toString())
        screen.findViewById(R.id.exhibit_button).performClick()
        until("the listing") { screen.isFinishing }
        val sent = server.calls().last { it.code == 2 }.params
        assertEquals("Wool coat", sent.getString("name"))
        assertEquals(1500, sent.getInt("price"))
        // These params are ids taken from the picked rows, not the tapped positions. For example,
        // condition row 2 is sent as 3, size row 1 as 2, payer row 1 as 2 and method row 0 as 2.
        assertEquals(11, sent.getInt("category_id"))
        assertEquals(2, sent.getInt("brand_name"))
        assertEquals(3, sent.getInt("item_condition"))
        assertEquals(2, sent.getInt("size"))
        assertEquals(2, sent.getInt("shipping_payer"))
        assertEquals(2, sent.getInt("shipping_method"))
        // the photo goes as its content
        assertTrue(java.util.Base64.getDecoder().decode(sent.getString("photo_1")).contentEquals(photo.readBytes()))
    }

    @Test
    fun buyWithPointsToTheAddressSavedInTheSettings() {
        // a stand-in of its own: the points it holds are all the purchase's
        val own = ApiServer().also { it.config = server.config }
        // The system property is set before ApiClient.init(), so the rebuilt client sends the
        // requests that follow to this server. logIn is then given the same server.
        System.setProperty("com.zalnodex.lordemex.api.baseUrl", own.baseUrl())
        ApiClient.init()
        logIn("eve@example.com", own)
        own.addExpiry(false, 2000, "2027/03/31")
        // the settings' address form saves the address (17)
        val form = open(com.zalnodex.lordemex.activity.DestinationRegisterActivity::class.java)
        mapOf("family_name" to "Eda", "first_name" to "Eve", "zip_code1" to "100-0001", "city" to "Chiyoda", "address1" to "1-2-3",
            "address2" to "Room 4", "telephone" to "0312345678").forEach { (tag, value) -> form.window.decorView.findViewWithTag<EditText>(tag).setText(value) }
        form.findViewById(R.id.nextpage_button).performClick()
        until("the address") { form.isFinishing }
        // the item screen's buy button (past the purchase intro) opens the purchase with what it draws on (64)
        PrefUtil.putBoolean("is_first_purchase", false)
        // another user's listing, with its photo as the listing form sends it
        val listing = java.net.URL(own.baseUrl() + "/2").openConnection() as java.net.HttpURLConnection
        // The listing is posted straight to the server's path 2 as a JSON body, with the value
        // addUser returns sent as the Authorization header. The new id is read from the answer's
        // data object.
        listing.doOutput = true
        listing.setRequestProperty("Authorization", own.addUser("sol@example.com", "secret9", "Sol"))
        listing.outputStream.use { it.write(org.json.JSONObject().put("name", "Clock").put("price", 1500).put("photo_1", "AQID").toString().toByteArray()) }
        val id = org.json.JSONObject(listing.inputStream.reader().readText()).getJSONObject("data").getString("id")
        val detail = open(com.zalnodex.lordemex.activity.ItemDetailActivity::class.java,
            Intent(app, com.zalnodex.lordemex.activity.ItemDetailActivity::class.java).putExtra("id", id))
        until("the item") { detail.title == "Clock" }
        detail.findViewById(R.id.button).performClick()
        val screen = follow(nextStarted(detail), com.zalnodex.lordemex.activity.PurchaseActivity::class.java)
        // The typed zip code appears with its hyphen turned into a space. The prefecture in this
        // line and in the sent request is not one of the typed fields.
        assertEquals("100 0001 Tokyo Chiyoda 1-2-3 Room 4 Eda Eve 0312345678", text(screen, R.id.user_destination_tv))
        screen.findViewById(R.id.use_point_layout).performClick()
        val consume = shadowOf(screen).nextStartedActivityForResult
        // The point screen's result is simulated as RESULT_OK with consume_point 1500, the clock's
        // full price.
        shadowOf(screen).receiveResult(consume.intent, android.app.Activity.RESULT_OK, Intent().putExtra("consume_point", 1500))
        screen.findViewById(R.id.purchase_button).performClick()
        yes()
        until("the purchase") { own.calls().any { it.code == 65 } }
        val sent = own.calls().last { it.code == 65 }.params
        // The last code-65 call on this server must record a point payment of 1500 and the same
        // prefecture shown in the address line.
        assertEquals("point_paid", sent.getString("paid_method"))
        assertEquals(1500, sent.getInt("consume_point"))
        assertEquals("Tokyo", sent.getString("prefecture"))
        // the point screen was started first; then the bought item's screen opens
        until("the item screen") {
            shadowOf(screen).nextStartedActivity?.component?.className == com.zalnodex.lordemex.activity.ItemDetailActivity::class.java.name
        }
        own.stop()
    }

    @Test
    fun profileEditRefusesAnEmptyNameThenSavesAndShowsTheChange() {
        logIn("fay@example.com")
        val edit = open(com.zalnodex.lordemex.activity.SettingProfileActivity::class.java)
        until("the profile") { server.calls().any { it.code == 9 } }
        // The main looper is idled after the profile call so its answer has filled the fields
        // before they are edited; an answer applied later could overwrite the cleared nickname.
        shadowOf(Looper.getMainLooper()).idle()
        (edit.findViewById(R.id.nick_name) as EditText).setText("")
        edit.findViewById(R.id.result_button).performClick()
        assertEquals(edit.getString(R.string.vdt_nickname_no_input), ShadowToast.getTextOfLatestToast())
        (edit.findViewById(R.id.nick_name) as EditText).setText("Fay")
        (edit.findViewById(R.id.introduction) as EditText).setText("I sell old books.")
        edit.findViewById(R.id.result_button).performClick()
        until("the save") { edit.isFinishing }
        // The save is the last code-10 call, and reopening the screen must show the saved
        // introduction.
        assertEquals("Fay", server.calls().last { it.code == 10 }.params.getString("name"))
        val again = open(com.zalnodex.lordemex.activity.SettingProfileActivity::class.java)
        until("the saved profile") { (again.findViewById(R.id.introduction) as EditText).text.toString() == "I sell old books." }
    }

    @Test
    fun profileTabsShowTheListedItemTheBoughtItemAndARating() {
        logIn("kim@example.com")
        val me = app.loggedInUserId
        // the user lists one item and buys another, through the app's own client
        val kettle = server.addItem("Kettle", 800).getString("id")
        // send() issues a code-2 listing of the lamp and a code-65 purchase of the kettle, which
        // the tabs below must show for this user.
        send(2, org.json.JSONObject().put("name", "Lamp").put("price", 900))
        send(65, org.json.JSONObject().put("item_id", kettle))
        // (the stand-in serves the whole class: this test's own calls, whatever ran before)
        until("the listing and the purchase") { server.calls().count { it.code == 2 && it.params.optString("name") == "Lamp" ||
            it.code == 65 && it.params.optString("item_id") == kettle } == 2 }
        server.addRating(me, server.addUser("bob.rater@example.com", "secret9", "Bob"), "good", "Fast shipping")
        // This local open hides the helper's one-argument form and adds the user_id extra, so
        // every screen opened below is about this user.
        fun <T : android.app.Activity> open(type: Class<T>) = open(type, Intent(app, type).putExtra("user_id", me))
        val listed = open(com.zalnodex.lordemex.activity.ExhibitedItemActivity::class.java)
        until("the listed item") { itemNames(listed) == listOf("Lamp") }
        val bought = open(com.zalnodex.lordemex.activity.PurchasedItemActivity::class.java)
        until("the bought item") { itemNames(bought) == listOf("Kettle") }
        val ratings = open(com.zalnodex.lordemex.activity.ReputationActivity::class.java)
        until("the rating") { itemNames(ratings) == listOf("Bob") }
        // the good tab's count, and the profile's header counts it too
        assertEquals(" 1", (ratings.findViewById(R.id.reputation_count) as android.widget.TextView).text.toString())
        val profile = open(com.zalnodex.lordemex.activity.ProfileActivity::class.java)
        until("the profile's ratings") {
            (profile.findViewById(R.id.eval_good) as? android.widget.TextView)?.text?.toString() == "1"
        }
    }

    /** Taps the first row of the activity's list that shows rows; gives what it starts. */
    private fun tapFirstRow(activity: android.app.Activity): Intent {
        // The first list that has rows is taken, because the decor view may also hold lists whose
        // adapter is unset or empty.
        shadowOf(lists(activity.window.decorView).first { it.adapter != null && it.adapter.count > 0 }).performItemClick(0)
        return nextStarted(activity)
    }

    @Test
    fun aListedItemsRowOpensItsItemScreen() {
        logIn("lea@example.com")
        val id = listItem("Stool", 600)
        val top = open(TopActivity::class.java)
        top.findViewById(R.id.slide_menu_exhibited_items).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The slide-menu tap's effect is flushed with a looper idle before the test waits for the
        // listed item's row.
        until("the listed item") { itemNames(top) == listOf("Stool") }
        val opened = tapFirstRow(top)
        assertEquals(com.zalnodex.lordemex.activity.ItemDetailActivity::class.java.name, opened.component!!.className)
        // The started intent must open the item screen, with the id listItem returned in its id
        // extra.
        assertEquals(id, opened.getStringExtra("id"))
    }

    @Test
    fun aBoughtItemsRowOpensItsTradingPage() {
        logIn("max@example.com")
        val id = server.addItem("Teapot", 700).getString("id")
        send(65, org.json.JSONObject().put("item_id", id))
        // The purchase is made and its code-65 call awaited before the top screen opens, so the
        // bought tab has something to list.
        until("the purchase") { server.calls().any { it.code == 65 && it.params.optString("item_id") == id } }
        val top = open(TopActivity::class.java)
        top.findViewById(R.id.slide_menu_purchased_items).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        until("the bought item") { itemNames(top) == listOf("Teapot") }
        val opened = tapFirstRow(top)
        assertEquals(com.zalnodex.lordemex.activity.TradingWebActivity::class.java.name, opened.component!!.className)
        // A bought item's row opens the trading page instead, and passes the id under item_id
        // rather than id.
        assertEquals(id, opened.getStringExtra("item_id"))
    }

    @Test
    fun aRatingsRowOpensTheRatersProfile() {
        val me = logIn("ned@example.com")
        server.addRating(me, server.addUser("zoe@example.com", "secret9", "Zoe"), "good", "Quick to pay")
        val profile = open(com.zalnodex.lordemex.activity.ProfileActivity::class.java,
            Intent(app, com.zalnodex.lordemex.activity.ProfileActivity::class.java).putExtra("user_id", me))
        until("the profile's ratings") { (profile.findViewById(R.id.eval_good) as? android.widget.TextView)?.text?.toString() == "1" }
        profile.findViewById(R.id.frame_reputation).performClick()
        val ratings = follow(nextStarted(profile), com.zalnodex.lordemex.activity.ReputationActivity::class.java)
        until("the rating") { itemNames(ratings) == listOf("Zoe") }
        // The rater's row is tapped and the started intent followed, and the profile that opens
        // must show the rater's name.
        val rater = follow(tapFirstRow(ratings), com.zalnodex.lordemex.activity.ProfileActivity::class.java)
        until("the rater's name") { (rater.findViewById(R.id.text_name) as android.widget.TextView?)?.text?.toString() == "Zoe" }
    }

    @Test
    fun aRowOfTheFullCommentListOpensTheWritersProfile() {
        val id = server.addItem("Vase", 1100).getString("id")
        server.addComment(id, server.addUser("uma@example.com", "secret9", "Uma"), "Any chips?")
        val screen = itemScreen(id, "Vase")
        screen.findViewById(R.id.button_show_comment).performClick()
        val comments = follow(nextStarted(screen), com.zalnodex.lordemex.activity.CommentActivity::class.java)
        until("the comment") { itemNames(comments) == listOf("Uma") }
        val list = comments.findViewById(android.R.id.list) as android.widget.ListView
        // Item positions count the list's header views, so the first comment row sits at
        // headerViewsCount.
        shadowOf(list).performItemClick(list.headerViewsCount)
        val writer = follow(nextStarted(comments), com.zalnodex.lordemex.activity.ProfileActivity::class.java)
        until("the writer's name") { (writer.findViewById(R.id.text_name) as android.widget.TextView?)?.text?.toString() == "Uma" }
    }

    @Test
    fun aRatedSellersScoreShowsOnTheProfileAndTheItemScreen() {
        val me = logIn("ray@example.com")
        listItem("Clock", 1200)
        server.addRating(me, server.addUser("ivy@example.com", "secret9", "Ivy"), "good", "Well packed")
        server.addRating(me, server.addUser("jon@example.com", "secret9", "Jon"), "normal", "A bit slow")
        val profile = open(com.zalnodex.lordemex.activity.ProfileActivity::class.java,
            Intent(app, com.zalnodex.lordemex.activity.ProfileActivity::class.java).putExtra("user_id", me))
        // The score string is built from the app's resource with 2 and 1, matching the two ratings
        // added, one of them good.
        val score = profile.getString(R.string.good_reputation, "2", "1")
        until("the profile's score") { (profile.findViewById(R.id.good_reputation) as android.widget.TextView?)?.text?.toString() == score }
        until("the items") { itemNames(profile) == listOf("Clock") }
        // the item's cell opens its screen
        lists(profile.window.decorView).flatMap { rows(it) }.first { it.findViewById<android.view.View>(R.id.item_name) != null }.performClick()
        val detail = follow(nextStarted(profile), com.zalnodex.lordemex.activity.ItemDetailActivity::class.java)
        until("the seller's score") { (detail.findViewById(R.id.text_rating_percentage) as android.widget.TextView?)?.text?.toString() == "2" }
    }

    @Test
    fun aNewUsersAddressFormInTheUsModeOpensEmptyAndSaves() {
        // the app's start sets the US mode, where the form first asks for the saved address (18)
        open(SplashActivity::class.java)
        logIn("vic@example.com")
        val settings = open(com.zalnodex.lordemex.activity.SettingActivity::class.java)
        settings.findViewById(R.string.destination_setting).performClick()
        val form = follow(nextStarted(settings), com.zalnodex.lordemex.activity.DestinationRegisterActivity::class.java)
        // The removal of the loading fragment is taken as the sign that the saved-address answer
        // has been handled.
        until("the saved address") { form.supportFragmentManager.findFragmentByTag("loading") == null }
        fun field(tag: String) = form.window.decorView.findViewWithTag<EditText>(tag)
        // A new user has no saved address, so the city field must still be empty.
        assertEquals("", field("city").text.toString())
        mapOf("family_name" to "Vance", "first_name" to "Vic", "zip_code1" to "100-0001", "city" to "Reno", "address1" to "12 Elm Street",
            "address2" to "Unit 3", "telephone" to "7755550100").forEach { (tag, value) -> field(tag).setText(value) }
        form.findViewById(R.id.nextpage_button).performClick()
        until("the address") { form.isFinishing }
        // The save's code-17 call must carry the typed city.
        assertEquals("Reno", server.calls().last { it.code == 17 }.params.getString("city"))
    }

    @Test
    fun theAddressFormTakesASavedAddressAnswerWithoutFields() {
        val form = open(com.zalnodex.lordemex.activity.DestinationRegisterActivity::class.java)
        // A code-18 answer with an empty data object is passed straight to onApiResponse. The form
        // must handle a saved-address answer that has no fields and leave the city empty.
        form.onApiResponse(com.zalnodex.lordemex.api.ApiResponse(18, org.json.JSONObject(), org.json.JSONObject().put("data", org.json.JSONObject())))
        assertEquals("", form.window.decorView.findViewWithTag<EditText>("city").text.toString())
    }

    @Test
    fun aProfileShowsTheNicknameTheUserSignedUpWith() {
        val me = logIn("pam@example.com")
        val profile = open(com.zalnodex.lordemex.activity.ProfileActivity::class.java,
            Intent(app, com.zalnodex.lordemex.activity.ProfileActivity::class.java).putExtra("user_id", me))
        // The expected name joins a fixed prefix with the e-mail given to logIn, and the screen
        // title must show the same text.
        until("the name") { (profile.findViewById(R.id.text_name) as android.widget.TextView?)?.text?.toString() == "Seller pam@example.com" }
        assertEquals("Seller pam@example.com", profile.title.toString())
    }

    @Test
    fun aProfileWithItemsListedShowsNoEmptyMessage() {
        val me = logIn("ora@example.com")
        listItem("Jug", 400)
        val profile = open(com.zalnodex.lordemex.activity.ProfileActivity::class.java,
            Intent(app, com.zalnodex.lordemex.activity.ProfileActivity::class.java).putExtra("user_id", me))
        until("the items") { itemNames(profile) == listOf("Jug") }
        val empty = ArrayList<android.view.View>()
        // findViewsWithText collects every view showing the default empty message, and the check
        // passes only if none of them is shown.
        profile.window.decorView.findViewsWithText(empty, profile.getString(R.string.default_empty_message), android.view.View.FIND_VIEWS_WITH_TEXT)
        assertTrue(empty.none { it.isShown })
    }

    /** The session's own item's screen, opened from its id. */
    private fun itemScreen(id: String, name: String) = open(com.zalnodex.lordemex.activity.ItemDetailActivity::class.java,
        Intent(app, com.zalnodex.lordemex.activity.ItemDetailActivity::class.java).putExtra("id", id)).also { until("the item") { it.title == name } }

    @Test
    fun editingAnItemOnSaleOffersToStopSellingIt() {
        logIn("tia@example.com")
        val id = listItem("Rug", 2500)
        val detail = itemScreen(id, "Rug")
        detail.findViewById(R.id.button).performClick()
        val form = follow(nextStarted(detail), com.zalnodex.lordemex.activity.ExhibitActivity::class.java)
        until("the item's form") { text(form, R.id.item_name_et) == "Rug" }
        // An item on sale gets a stop button labelled to stop selling. Tapping it must finish the
        // form and send a code-16 call with status stop for this item.
        assertEquals("Stop selling", text(form, R.id.stop_button))
        form.findViewById(R.id.stop_button).performClick()
        until("the stop") { form.isFinishing }
        assertEquals("stop", server.calls().last { it.code == 16 && it.params.optString("item_id") == id }.params.getString("status"))
    }

    @Test
    fun editingAStoppedItemOffersToPutItOnSaleAgain() {
        logIn("wes@example.com")
        val id = listItem("Vase", 1800)
        // The item is stopped through the client, and the screen opens only once a direct read of
        // the item at path 6 reports the stop status.
        send(16, org.json.JSONObject().put("item_id", id).put("status", "stop"))
        until("the stop") { org.json.JSONObject(java.net.URL(server.baseUrl() + "/6?id=" + id).readText()).getJSONObject("data").optString("status") == "stop" }
        val detail = itemScreen(id, "Vase")
        detail.findViewById(R.id.button).performClick()
        val form = follow(nextStarted(detail), com.zalnodex.lordemex.activity.ExhibitActivity::class.java)
        until("the item's form") { text(form, R.id.item_name_et) == "Vase" }
        val resume = form.findViewById(R.id.stop_button) as android.widget.Button
        assertEquals("Put on sale again", resume.text.toString())
        // The resume button's max width must equal the exhibit_button_width dimension.
        assertEquals(form.resources.getDimensionPixelSize(R.dimen.exhibit_button_width), resume.maxWidth)
    }

    @Test
    fun anItemsCategoryPathNamesEachLevelOnce() {
        logIn("uma@example.com")
        // the listing's category 11, Coats under Women
        val detail = itemScreen(listItem("Coat", 5000), "Coat")
        val path = detail.findViewById(R.id.category_layout) as android.widget.LinearLayout
        // Each child of the path layout is read as a TextView and joined with a space. The result
        // must match exactly, so a level shown twice fails the check.
        assertEquals("Women > Coats", (0 until path.childCount).joinToString(" ") { (path.getChildAt(it) as android.widget.TextView).text.toString() })
    }

    @Test
    fun unreachableServerShowsTheServerErrorDialog() {
        val login = open(LoginActivity::class.java)
        (login.findViewById(R.id.email) as EditText).setText("ann@example.com")
        (login.findViewById(R.id.password) as EditText).setText("secret1")
        // A server created and stopped at once gives a base URL that nothing answers on. The
        // client is rebuilt against it only after the fields are filled.
        val gone = ApiServer().also { it.stop() }
        System.setProperty("com.zalnodex.lordemex.api.baseUrl", gone.baseUrl())
        ApiClient.init()
        login.findViewById(R.id.login_button).performClick()
        val tag = com.zalnodex.lordemex.dialog.InternalServerErrorDialogFragment.TAG
        // Failing to reach the server must show the internal-server-error dialog, found by its
        // tag, and leave the session logged out.
        until("the server error dialog") { login.supportFragmentManager.findFragmentByTag(tag) != null }
        assertFalse(app.isLoggedIn)
    }

    @Test
    fun signUpRegistersThenRefusesTheSameEmail() {
        fun signUp(): com.zalnodex.lordemex.activity.UserRegisterActivity {
            val form = open(com.zalnodex.lordemex.activity.UserRegisterActivity::class.java)
            (form.findViewById(R.id.nick_name) as EditText).setText("Bob")
            (form.findViewById(R.id.email) as EditText).setText("bob@example.com")
            (form.findViewById(R.id.password) as EditText).setText("secret2")
            form.findViewById(R.id.register_button).performClick()
            yes()
            return form
        }
        val form = signUp()
        val next = nextStarted(form)
        assertEquals(com.zalnodex.lordemex.activity.SmsAuthActivity::class.java.name, next.component!!.className)
        val sent = server.calls().last { it.code == 53 }.params
        assertEquals("bob@example.com", sent.getString("email"))
        // The first sign-up must start the SMS screen with a non-empty register_token, and the
        // last code-53 call must carry the typed e-mail.
        assertTrue(next.getStringExtra("register_token")!!.isNotEmpty())

        // Running the same form a second time with the same e-mail must be refused with the
        // server's already-registered message.
        signUp()
        until("the refusal") { ShadowToast.getTextOfLatestToast() == "This e-mail address is already registered." }
    }

    @Test
    fun pointExpiryScheduleShowsTheServersRows() {
        server.addExpiry(false, 1000, "2027/01/31")
        val screen = open(com.zalnodex.lordemex.activity.PointExpireScheduleActivity::class.java)
        val list = screen.findViewById(R.id.list) as android.widget.ListView
        until("the schedule") { list.adapter != null && list.adapter.count == 1 }
        // The row shows the amount with a thousands separator, 1000 as 1,000, after two spaces and
        // followed by pt.
        assertEquals("2027/01/31  1,000 pt", list.adapter.getItem(0))
        // The schedule must have been fetched with a code-76 request.
        assertTrue(server.calls().any { it.code == 76 })
    }
}
