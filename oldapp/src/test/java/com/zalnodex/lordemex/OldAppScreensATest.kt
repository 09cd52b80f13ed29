/*
 * Drives the old app's activities under Robolectric, one user journey per test, and checks both
 * the screens reached and the requests recorded by a shared server object. Each test opens an
 * activity and clicks views, or hands back activity results through shadows. It then follows the
 * intents each screen starts to the next activity, so the chain of screens tracks the app's own
 * navigation. Work that waits on the server goes through until with a label, while purely local
 * view changes are flushed by idling the main looper. Server checks read the call log by numeric
 * code and take the last matching call, so earlier calls on the same server do not disturb them.
 */
package com.zalnodex.lordemex

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import com.zalnodex.lordemex.activity.ItemDetailActivity
import com.zalnodex.lordemex.activity.LoginActivity
import com.zalnodex.lordemex.activity.SearchResultActivity
import com.zalnodex.lordemex.activity.TopActivity
import com.zalnodex.lordemex.models.SearchKeys
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The old app's sign-up, search, listing, item, news and error screens, run from ThisApplication against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class OldAppScreensATest : OldAppTestSupport(server) {
    /**
     * Held in the companion rather than as an instance property because the superclass constructor
     * argument cannot read instance state; every test instance of this class is handed this same
     * server object.
     */
    companion object {
        val server = newServer()
    }

    @Test
    fun signUpCompletesWithTheCodeSentBySms() {
        val form = open(com.zalnodex.lordemex.activity.UserRegisterActivity::class.java)
        type(form, R.id.nick_name, "Sam")
        type(form, R.id.email, "sam@example.com")
        type(form, R.id.password, "secret3")
        form.findViewById(R.id.register_button).performClick()
        // yes() sits between the click and the lookup of the next started activity, here and after
        // each later send button, so the next screen is looked for only after that step.
        yes()
        val sms = follow(nextStarted(form), com.zalnodex.lordemex.activity.SmsAuthActivity::class.java)
        type(sms, R.id.phone_number_et, "09012345678")
        sms.findViewById(R.id.sms_send_button).performClick()
        yes()
        val confirm = follow(nextStarted(sms), com.zalnodex.lordemex.activity.SmsAuthConfirmActivity::class.java)
        // The typed code is read back from the server for the same number entered on the previous
        // screen, so the two number strings must match exactly.
        type(confirm, R.id.auth_number_et, server.smsCode("09012345678"))
        confirm.findViewById(R.id.auth_complete_button).performClick()
        // Completion happens off the click, so the test waits for app.isLoggedIn instead of
        // checking right after performClick.
        until("the registration") { app.isLoggedIn }
        // The stored user id must equal the id parameter of the most recent call with code 57, so
        // the app keeps the id that step returned and not one it made up itself.
        assertEquals(server.calls().last { it.code == 57 }.params.getString("id"), app.loggedInUserId)
    }

    @Test
    fun signUpScreenOpensRegistrationAndLogin() {
        // a logged-out user taps the side menu's profile
        val top = open(TopActivity::class.java)
        top.findViewById(R.id.slide_menu_profile).performClick()
        // follow is given the intent TopActivity started together with the expected class, and the
        // clicks that come next go to the signup screen it returns.
        val signup = follow(nextStarted(top), com.zalnodex.lordemex.activity.SignupActivity::class.java)
        signup.findViewById(R.id.mail_button).performClick()
        // Only the intent's target class is checked here; the registration form itself is never
        // opened in this test.
        assertEquals(com.zalnodex.lordemex.activity.UserRegisterActivity::class.java.name, nextStarted(signup).component!!.className)
        signup.findViewById(R.id.SignupActivity_already_login).performClick()
        val select = follow(nextStarted(signup), com.zalnodex.lordemex.activity.LoginSelectActivity::class.java)
        select.findViewById(R.id.mail_button).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted(select).component!!.className)
    }

    @Test
    fun googleSignUpSendsTheGoogleRegistration() {
        val signup = open(com.zalnodex.lordemex.activity.SignupActivity::class.java)
        signup.findViewById(R.id.google_button).performClick()
        val google = follow(nextStarted(signup), com.zalnodex.lordemex.activity.GoogleRegisterActivity::class.java)
        type(google, R.id.nick_name, "Gil")
        type(google, R.id.email, "gil@example.com")
        google.findViewById(R.id.register_button).performClick()
        yes()
        assertEquals(com.zalnodex.lordemex.activity.SmsAuthActivity::class.java.name, nextStarted(google).component!!.className)
        // The most recent call with code 53 carries the form's values. Its register_method of
        // google is what tells this path apart from the mail form, which shares the nick_name and
        // email fields.
        val sent = server.calls().last { it.code == 53 }.params
        assertEquals("google", sent.getString("register_method"))
        assertEquals("gil@example.com", sent.getString("email"))
    }

    @Test
    fun passwordResetMailIsRequestedForTheAddress() {
        // The account is seeded first so the reset request names an address the server knows.
        server.addUser("ida@example.com", "secret4", "Ida")
        val login = open(LoginActivity::class.java)
        login.findViewById(R.id.forget_password).performClick()
        val reset = follow(nextStarted(login), com.zalnodex.lordemex.activity.ResettingPasswordActivity::class.java)
        type(reset, R.id.email_et, "ida@example.com")
        reset.findViewById(R.id.send_btn).performClick()
        yes()
        // The reset screen finishing is taken as the sign the request completed. After that, both
        // the address sent to the server and the address placed in the result intent for the
        // caller are checked.
        until("the request") { reset.isFinishing }
        assertEquals("ida@example.com", server.calls().last { it.code == 48 }.params.getString("email"))
        assertEquals("ida@example.com", shadowOf(reset).resultIntent.getStringExtra("email"))
    }

    @Test
    fun aSavedSearchIsListedOnTheSearchScreenAndSearchesAgain() {
        logIn("joe@example.com")
        // The filter screen starts from a SearchKeys that holds only a keyword, passed as the
        // search_keys extra; the minimum price is typed on top of it.
        val keys = SearchKeys().apply { keyword = "lamp" }
        val filter = open(com.zalnodex.lordemex.activity.SearchFilterActivity::class.java,
            Intent(app, com.zalnodex.lordemex.activity.SearchFilterActivity::class.java).putExtra("search_keys", keys))
        type(filter, R.id.min_price_et, "500")
        filter.findViewById(R.id.save_button).performClick()
        until("the save") { filter.isFinishing }
        assertEquals("lamp", server.calls().last { it.code == 44 }.params.getString("keyword"))

        val top = open(TopActivity::class.java)
        top.findViewById(R.id.slide_menu_search).performClick()
        // A lambda rather than a value because the saved_search group may be missing or swapped as
        // the side menu redraws; each call looks it up afresh.
        val saved = { top.findViewById(R.id.saved_search) as? android.view.ViewGroup }
        // the server's list (46), whose entries carry their ids, replaces the stored one
        until("the server's saved searches") { server.calls().any { it.code == 46 } }
        // 500_000_000 ns is half a second. The single-row check below is accepted only after this
        // delay, so a count of 1 read before the server's list lands does not end the wait.
        val settle = System.nanoTime() + 500_000_000
        until("the saved search") { System.nanoTime() > settle && (saved()?.childCount ?: 0) == 1 }
        assertTrue(text(top, R.id.item_text).startsWith("lamp"))
        saved()!!.getChildAt(0).performClick()
        // Clicking the saved row starts a search whose SearchKeys must still hold the 500 typed on
        // the filter screen, so the saved entry carries the price and not just the keyword.
        val again = nextStarted(top).getSerializableExtra("search_keys") as SearchKeys
        assertEquals(500, again.minPrice)
        // The row's button_more removes the entry; the wait then expects the group to be empty.
        saved()!!.getChildAt(0).findViewById<android.view.View>(R.id.button_more).performClick()
        until("the deletion") { saved()!!.childCount == 0 }
        // Only a non-empty id sent with code 45 is checked, which works only because the entries
        // shown carry ids from the server's list.
        assertTrue(server.calls().last { it.code == 45 }.params.getString("id").isNotEmpty())
    }

    @Test
    fun clearingTheFilterEmptiesTheKeywordAndPrices() {
        val keys = SearchKeys().apply { keyword = "lamp"; minPrice = 500; maxPrice = 900 }
        val filter = open(com.zalnodex.lordemex.activity.SearchFilterActivity::class.java,
            Intent(app, com.zalnodex.lordemex.activity.SearchFilterActivity::class.java).putExtra("search_keys", keys))
        // onClick is given a bare View, outside the layout, whose id is the string resource
        // R.string.clear; the test relies on the handler branching on that id value.
        filter.onClick(android.view.View(filter).apply { id = R.string.clear })
        yes()
        // Idling the main looper runs the work posted after yes(), so the three fields are read
        // after they are cleared.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", text(filter, R.id.keyword_et))
        assertEquals("", text(filter, R.id.min_price_et))
        assertEquals("", text(filter, R.id.max_price_et))
    }

    @Test
    fun searchScreenSearchesTheKeywordTyped() {
        val top = open(TopActivity::class.java)
        top.findViewById(R.id.slide_menu_search).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The keyword box is the action bar's custom view, cast to the app's own
        // AutoCompleteTextView; any other custom view there would fail the cast.
        val keyword = top.supportActionBar.customView as com.zalnodex.lordemex.ui.AutoCompleteTextView
        keyword.setText("coat")
        // Firing IME_ACTION_SEARCH directly takes the keyboard search key's path, which must start
        // SearchResultActivity with the typed keyword in its SearchKeys.
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        val results = nextStarted(top)
        assertEquals(SearchResultActivity::class.java.name, results.component!!.className)
        assertEquals("coat", (results.getSerializableExtra("search_keys") as SearchKeys).keyword)
    }

    @Test
    fun brandSearchListsTheBrandsAndOpensTheBrandsItems() {
        val top = open(TopActivity::class.java)
        top.findViewById(R.id.slide_menu_search).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        top.findViewById(R.id.brand_layout).performClick()
        val brands = follow(nextStarted(top), com.zalnodex.lordemex.activity.BrandSelectActivity::class.java)
        val list = brands.findViewById(R.id.select_list) as ListView
        // The brand adapter fills later, so the test polls until a Brand named Zalno is present.
        // It then finds that row's position again for the click instead of assuming where it sits.
        until("the brands") { (0 until list.adapter.count).any { (list.adapter.getItem(it) as com.zalnodex.lordemex.models.Brand).name == "Zalno" } }
        shadowOf(list).performItemClick((0 until list.adapter.count).first { (list.adapter.getItem(it) as com.zalnodex.lordemex.models.Brand).name == "Zalno" })
        val results = nextStarted(brands)
        assertEquals(SearchResultActivity::class.java.name, results.component!!.className)
        assertEquals(2, (results.getSerializableExtra("search_keys") as SearchKeys).brandId)
    }

    @Test
    fun firstListingGoesThroughTheIntroToTheListingForm() {
        val top = open(TopActivity::class.java)
        top.findViewById(R.id.btnCamera).performClick()
        val intro = follow(nextStarted(top), com.zalnodex.lordemex.activity.IntroExhibitActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        // Each next click is followed by idling so the page change settles. After three, the intro
        // must have started ExhibitActivity and be finishing, so a different page count breaks
        // this test.
        repeat(3) { intro.findViewById(R.id.button_next).performClick(); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(com.zalnodex.lordemex.activity.ExhibitActivity::class.java.name, nextStarted(intro).component!!.className)
        assertTrue(intro.isFinishing)
    }

    @Test
    fun aPhotoFromTheGalleryOpensTheListingForm() {
        // a later listing (the intro marks the first one done) opens the camera
        com.zalnodex.lordemex.helper.PrefUtil.putBoolean("is_first_exhibit", false)
        val top = open(TopActivity::class.java)
        top.findViewById(R.id.btnCamera).performClick()
        val camera = follow(nextStarted(top), com.zalnodex.lordemex.activity.CameraActivity::class.java)
        camera.findViewById(R.id.btn_show_gallery).performClick()
        // The gallery button starts an ACTION_PICK for a result. The test answers that pick itself
        // through receiveResult with a file Uri, since no gallery app runs under Robolectric.
        val pick = shadowOf(camera).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // Three arbitrary bytes are enough because only a byte-for-byte match is checked, not
        // image decoding.
        val photo = java.io.File(app.cacheDir, "picked.png").apply { writeBytes(byteArrayOf(9, 8, 7)) }
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(photo)))
        val form = nextStarted(camera)
        assertEquals(com.zalnodex.lordemex.activity.ExhibitActivity::class.java.name, form.component!!.className)
        // The listing form gets a file path, not the picked Uri, and that file must hold exactly
        // the bytes of the picked file.
        assertTrue(java.io.File(form.getStringExtra("image_path")!!).readBytes().contentEquals(photo.readBytes()))
    }

    @Test
    fun buyingGoesThroughTheIntroToThePurchaseFormWithThePointsHeld() {
        logIn("kay@example.com")
        server.addExpiry(false, 700, "2027/03/31")
        val id = server.addItem("Kettle", 900).getString("id")
        val detail = open(ItemDetailActivity::class.java, Intent(app, ItemDetailActivity::class.java).putExtra("id", id))
        until("the item") { detail.title == "Kettle" }
        detail.findViewById(R.id.button).performClick()
        val introIntent = nextStarted(detail)
        val intro = follow(introIntent, com.zalnodex.lordemex.activity.IntroPurchaseActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        repeat(3) { intro.findViewById(R.id.button_next).performClick(); shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(intro.isFinishing)
        // The intro's result is handed back to the detail screen by hand, using the intent the
        // detail screen started and the intro's own result code; that callback is what starts
        // PurchaseActivity.
        shadowOf(detail).receiveResult(introIntent, shadowOf(intro).resultCode, null)
        val purchase = nextStarted(detail)
        assertEquals(com.zalnodex.lordemex.activity.PurchaseActivity::class.java.name, purchase.component!!.className)
        // The data extra is a JSON string; its point.current_total must be 700, the same number
        // passed to addExpiry above.
        assertEquals(700, JSONObject(purchase.getStringExtra("data")!!).getJSONObject("point").getInt("current_total"))
        // The last call with code 64 must name the item shown, tying the purchase data to this
        // item.
        assertEquals(id, server.calls().last { it.code == 64 }.params.getString("item_id"))
    }

    @Test
    fun itemDetailShowsItsSellerAndPhotos() {
        logIn("lea@example.com")
        val id = listItem("Teapot", 1200)
        val detail = open(ItemDetailActivity::class.java, Intent(app, ItemDetailActivity::class.java).putExtra("id", id))
        until("the item") { detail.title == "Teapot" }
        assertEquals("Seller lea@example.com", text(detail, R.id.text_user_name))
        // One listed item yields one photo page in the pager.
        assertEquals(1, (detail.findViewById(R.id.view_pager) as android.support.v4.view.ViewPager).adapter!!.count)
        // the time it was listed, to the minute
        val listed = java.text.SimpleDateFormat("yyyy/MM/dd HH:mm").parse(text(detail, R.id.text_time))!!.time
        assertTrue(Math.abs(System.currentTimeMillis() - listed) < 120_000)
    }

    /** Opens the session's own listed item for editing, from its detail screen. */
    private fun editForm(id: String): Triple<ItemDetailActivity, Intent, com.zalnodex.lordemex.activity.ExhibitActivity> {
        val detail = open(ItemDetailActivity::class.java, Intent(app, ItemDetailActivity::class.java).putExtra("id", id))
        // Any non-empty title means the item has loaded; callers pass only the id, not the name.
        until("the item") { !detail.title.isNullOrEmpty() }
        // The main button on this screen led to the purchase intro in the buying test. Here, on an
        // item listed by the logged-in user, the test expects it to open ExhibitActivity, so
        // callers must log in as the seller first.
        detail.findViewById(R.id.button).performClick()
        val edit = nextStarted(detail)
        val form = follow(edit, com.zalnodex.lordemex.activity.ExhibitActivity::class.java)
        // The form fills after it opens. Waiting for a non-empty name keeps callers from typing
        // into fields that the load would then overwrite.
        until("the item's form") { text(form, R.id.item_name_et).isNotEmpty() }
        // The detail screen and the intent it started are returned as well, so a caller can replay
        // the form's result into the detail screen.
        return Triple(detail, edit, form)
    }

    @Test
    fun editingAnItemAsksAboutAQuestionedWordThenSavesIt() {
        logIn("max@example.com")
        // The word is added before the edit so the name typed below contains it.
        server.questionedWords.add("replica")
        val id = listItem("Wall clock", 2000)
        val form = editForm(id).third
        assertEquals("Good as new.", text(form, R.id.description_et))
        type(form, R.id.item_name_et, "Wall clock replica")
        type(form, R.id.price_text, "1800")
        form.findViewById(R.id.exhibit_button).performClick()
        val warningIntent = nextStarted(form)
        val warning = follow(warningIntent, com.zalnodex.lordemex.activity.ExhibitWarningActivity::class.java)
        assertTrue(text(warning, R.id.warning_reason_tv).contains("replica"))
        warning.findViewById(R.id.exhibit_button).performClick()
        // The warning's result code is fed back to the form by hand, against the intent the form
        // started; the form saves only after that.
        shadowOf(form).receiveResult(warningIntent, shadowOf(warning).resultCode, null)
        until("the edit") { form.isFinishing }
        // The stored item is fetched straight from the server by id, so the checks read saved data
        // rather than what the app shows.
        val edited = JSONObject(java.net.URL(server.baseUrl() + "/6?id=$id").readText()).getJSONObject("data")
        assertEquals("Wall clock replica", edited.getString("name"))
        assertEquals(1800, edited.getInt("price"))
        // The condition is not touched by the edit, so it must come back as it was listed.
        assertEquals("Used", edited.getJSONObject("item_condition").getString("name"))
    }

    @Test
    fun aBannedWordStopsTheEditOnTheBanScreen() {
        logIn("ned@example.com")
        server.bannedWords.add("ivory")
        val form = editForm(listItem("Chess set", 3000)).third
        type(form, R.id.item_name_et, "Chess set ivory")
        form.findViewById(R.id.exhibit_button).performClick()
        val ban = follow(nextStarted(form), com.zalnodex.lordemex.activity.ExhibitBanActivity::class.java)
        assertTrue(text(ban, R.id.warning_reason_tv).contains("ivory"))
        ban.findViewById(R.id.back_button).performClick()
        // The ban screen's back button finishes it; the form is not asserted on after this.
        assertTrue(ban.isFinishing)
    }

    @Test
    fun deletingOnesItemLeavesTheNoItemScreen() {
        logIn("quin@example.com")
        val id = listItem("Stool", 1000)
        val (detail, edit, form) = editForm(id)
        form.findViewById(R.id.delete_button).performClick()
        yes()
        until("the deletion") { form.isFinishing }
        assertEquals("The item has been deleted.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // The form's result code and result intent are replayed into the detail screen, whose
        // handling then starts NoItemActivity. Without this step the detail screen never receives
        // the deletion.
        shadowOf(detail).receiveResult(edit, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        val gone = follow(nextStarted(detail), com.zalnodex.lordemex.activity.NoItemActivity::class.java)
        assertEquals(app.getString(R.string.error_item_status_cancel), text(gone, R.id.empty_title_tv))
        assertEquals("Stool", gone.title.toString())
        // The server's copy must now have status cancel, so the delete reached the server and not
        // just the screen.
        assertEquals("cancel", JSONObject(java.net.URL(server.baseUrl() + "/6?id=$id").readText()).getJSONObject("data").getString("status"))
    }

    @Test
    fun timelineAndSearchResultCellsOpenTheirItem() {
        val id = server.addItem("Desk", 5000).getString("id")
        val top = open(TopActivity::class.java)
        // Searches every ListView under the activity's decor view, row by row, for the one whose
        // item_name reads Desk. This lets the same helper serve the timeline and the results
        // screen without knowing either layout.
        fun deskRow(activity: Activity) = lists(activity.window.decorView).flatMap { rows(it) }
            .firstOrNull { (it.findViewById<TextView>(R.id.item_name))?.text?.toString() == "Desk" }
        until("the timeline") { deskRow(top) != null }
        deskRow(top)!!.performClick()
        var opened = shadowOf(top).nextStartedActivity
        assertEquals(ItemDetailActivity::class.java.name, opened.component!!.className)
        assertEquals(id, opened.getStringExtra("id"))

        val keys = SearchKeys().apply { keyword = "desk" }
        val results = open(SearchResultActivity::class.java, Intent(app, SearchResultActivity::class.java).putExtra("search_keys", keys))
        until("the results") { deskRow(results) != null }
        deskRow(results)!!.performClick()
        opened = shadowOf(results).nextStartedActivity
        assertEquals(id, opened.getStringExtra("id"))
    }

    @Test
    fun likedItemsAreListedAndOpen() {
        logIn("ola@example.com")
        val id = server.addItem("Radio", 2500).getString("id")
        server.addItem("Fan", 900)
        val detail = open(ItemDetailActivity::class.java, Intent(app, ItemDetailActivity::class.java).putExtra("id", id))
        until("the item") { detail.title == "Radio" }
        detail.findViewById(R.id.button_like).performClick()
        // The like is confirmed by a call with code 7 before the liked list is opened, so that
        // list can already contain the item.
        until("the like") { server.calls().any { it.code == 7 } }
        val top = open(TopActivity::class.java)
        top.findViewById(R.id.slide_menu_liked_items).performClick()
        until("the liked items") { itemNames(top) == listOf("Radio") }
        // The first list with rows is taken to be the liked list, which holds only while no other
        // list on the top screen has rows.
        val list = lists(top.window.decorView).first { it.adapter != null && it.adapter.count > 0 }
        shadowOf(list).performItemClick(0)
        assertEquals(id, nextStarted(top).getStringExtra("id"))
    }

    @Test
    fun likedItemsAreListedOnceAfterTheScreenIsRecreated() {
        logIn("olga@example.com")
        val id = server.addItem("Kettle", 1800).getString("id")
        val detail = open(ItemDetailActivity::class.java, Intent(app, ItemDetailActivity::class.java).putExtra("id", id))
        until("the item") { detail.title == "Kettle" }
        // The count of code 7 calls before the click is recorded, so the wait reacts to this click
        // and not to a call left on the shared server by an earlier test.
        val likes = server.calls().count { it.code == 7 }
        detail.findViewById(R.id.button_like).performClick()
        until("the like") { server.calls().count { it.code == 7 } > likes }
        // Built through a controller instead of open so that the same activity can be recreated
        // below.
        val liked = org.robolectric.Robolectric.buildActivity(com.zalnodex.lordemex.activity.LikedItemActivity::class.java).setup()
        until("the liked items") { itemNames(liked.get()) == listOf("Kettle") }
        // recreate runs the destroy-and-rebuild of a configuration change. Waiting for any row,
        // then requiring exactly one Kettle, shows the list is not filled a second time on top of
        // the first.
        liked.recreate()
        until("the liked items again") { itemNames(liked.get()).isNotEmpty() }
        assertEquals(listOf("Kettle"), itemNames(liked.get()))
    }

    @Test
    fun newsShowsInTheSideMenuAndOpensFromTheNewsList() {
        server.addNews("Shipping is free this week", "All items ship for free until Sunday.")
        val top = open(TopActivity::class.java)
        val entry = top.findViewById(R.id.slide_menu_news)
        // The side menu entry shows the newest news title once it has loaded, before anything is
        // clicked.
        until("the news title") { (entry.findViewById(R.id.text_content) as TextView).text.toString() == "Shipping is free this week" }
        entry.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // As with the liked list, the first list with rows after the menu click is assumed to be
        // the news list.
        fun newsList() = lists(top.window.decorView).firstOrNull { it.adapter != null && it.adapter.count > 0 }
        until("the news list") { newsList() != null }
        shadowOf(newsList()!!).performItemClick(0)
        val news = follow(nextStarted(top), com.zalnodex.lordemex.activity.NewsDetailActivity::class.java)
        until("the news") { text(news, R.id.text_body) == "All items ship for free until Sunday." }
        assertEquals("Shipping is free this week", text(news, R.id.text_title))
    }

    @Test
    fun profileListsTheUsersItemsAndCountsThem() {
        logIn("pia@example.com")
        listItem("Vase", 700)
        listItem("Bowl", 500)
        val top = open(TopActivity::class.java)
        top.findViewById(R.id.slide_menu_profile).performClick()
        // Both a call with code 260 and the two item names are required, so rows left over from
        // before the profile opened cannot satisfy the wait.
        until("the user's items") { server.calls().any { it.code == 260 } && itemNames(top).containsAll(listOf("Vase", "Bowl")) }
        // good_reputation is formatted with "0" and "2"; the "2" matches the two items listed
        // above.
        val count = top.getString(R.string.good_reputation, "0", "2")
        until("the header's count") { (top.findViewById(R.id.good_reputation) as TextView?)?.text?.toString() == count }
    }

    @Test
    fun aSellersProfileCountsTheSellersItemsNotTheReaders() {
        // logIn returns the user's id, which is kept so the profile below can be opened for this
        // seller.
        val seller = logIn("rex@example.com")
        listItem("Vase", 700)
        listItem("Bowl", 500)
        logIn("sam@example.com")
        val profile = open(com.zalnodex.lordemex.activity.ProfileActivity::class.java,
            Intent(app, com.zalnodex.lordemex.activity.ProfileActivity::class.java).putExtra("user_id", seller))
        // The expected count stays at 2 although the reader now logged in has listed nothing, so
        // the screen must count the user_id it was given.
        val count = profile.getString(R.string.good_reputation, "0", "2")
        until("the seller's count") { (profile.findViewById(R.id.good_reputation) as TextView?)?.text?.toString() == count }
    }

    @Test
    fun aCancelledItemShowsItsSellerTheErrorScreen() {
        val me = logIn("una@example.com")
        // The item is put under the current user's id with status cancel.
        val id = server.addItem("Lamp", 800).put("seller_id", me).put("status", "cancel").getString("id")
        open(ItemDetailActivity::class.java, Intent(app, ItemDetailActivity::class.java).putExtra("id", id))
        var error: Intent? = null
        // Polled on the application's shadow rather than the detail activity's; the assignment
        // inside the condition keeps the intent once one is found.
        until("the error screen") { error = shadowOf(app).nextStartedActivity; error != null }
        val screen = follow(error!!, com.zalnodex.lordemex.activity.ErrorActivity::class.java)
        assertEquals(app.getString(R.string.error_no_item), text(screen, R.id.text))
    }

    @Test
    fun listingCompleteGuideSharesTheNewItem() {
        // as ExhibitActivity leaves them when a listing went through
        com.zalnodex.lordemex.helper.PrefUtil.putBoolean("is_exhibit_complete", true)
        // The id, name and price extras are what the share text is built from; the test checks
        // only that the name appears.
        val top = open(TopActivity::class.java, Intent(app, TopActivity::class.java).putExtra("id", "m9").putExtra("name", "Scarf").putExtra("price", 1200))
        // Looked up by the complete tag, so TopActivity must already be showing the guide under
        // that tag as soon as it is opened with the flag set.
        val guide = top.supportFragmentManager.findFragmentByTag("complete") as android.support.v4.app.DialogFragment
        guide.dialog.findViewById<android.view.View>(R.id.share_button).performClick()
        val share = nextStarted(top)
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Scarf"))
    }

    @Test
    fun purchaseCompleteGuideOpensTheTrade() {
        val id = server.addItem("Mirror", 1500).getString("id")
        // as PurchaseActivity opens the bought item
        val detail = open(ItemDetailActivity::class.java, Intent(app, ItemDetailActivity::class.java).putExtra("id", id).putExtra("is_purchase_complete", true))
        val guide = detail.supportFragmentManager.findFragmentByTag("complete") as android.support.v4.app.DialogFragment
        // The guide's start button must open the trade screen for the same item id the detail
        // screen was opened with.
        guide.dialog.findViewById<android.view.View>(R.id.start_transaction_button).performClick()
        val trade = nextStarted(detail)
        assertEquals(com.zalnodex.lordemex.activity.TradingWebActivity::class.java.name, trade.component!!.className)
        assertEquals(id, trade.getStringExtra("item_id"))
    }

    @Test
    fun searchHelpOpensInTheWebScreen() {
        val top = open(TopActivity::class.java)
        top.findViewById(R.id.slide_menu_search).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        top.findViewById(R.id.guide_tv).performClick()
        val web = follow(nextStarted(top), com.zalnodex.lordemex.activity.WebActivity::class.java)
        val view = web.findViewById(R.id.web_view) as android.webkit.WebView
        // The web view's last loaded URL must be the guide URL constant, so the help link loads
        // inside the app rather than leaving it.
        assertEquals(com.zalnodex.lordemex.log.build.GuideUrls.guideUrl, shadowOf(view).lastLoadedUrl)
    }
}
