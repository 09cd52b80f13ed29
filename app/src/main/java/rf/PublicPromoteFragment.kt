/*
 * A bottom sheet wired to the host activity's FluxProvider. When its view is created, it starts
 * the action creator for the item and subscribes to the store's price, completion and error
 * streams. The promote button calls promote with the same item id. All subscriptions sit in one
 * CompositeDisposable, which is cleared in onDestroyView, so each view creation subscribes afresh.
 */
package rf

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lordemex.ramen.R
import com.lordemex.ramen.promote.FluxProvider
import com.lordemex.ramen.util.PriceFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * The public price drop from the promotion screen: the backend's dropped price for the item
 * (the screen's [FluxProvider]), saved on "drop the price". Done, the sheet closes; closed without
 * it, the promotion choice is reloaded; a failure ends the screen.
 */
class PublicPromoteFragment : BottomSheetDialogFragment() {

    interface Listener {
        fun onPromoteDismissed()
        fun onReloadRequested()
        fun onFatalError(throwable: Throwable)
    }

    private val listener: Listener? get() = activity as? Listener

    /**
     * Read from the arguments on each use; this is the id passed to both init and promote.
     */
    private val itemId: String get() = requireArguments().getString(ITEM_ID).orEmpty()

    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_promote_public, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The provider is looked up from the host activity, which throws if the sheet is not
        // attached.
        val flux = FluxProvider.of(requireActivity())
        flux.actionCreator().init(itemId)
        val store = flux.store()
        val price = view.findViewById<TextView>(R.id.price)
        // Each stream is moved to the main thread because its subscriber touches views or
        // dismisses the sheet.
        store.price.observe().observeOn(AndroidSchedulers.mainThread())
            .subscribe { price.text = getString(R.string.promote_price, PriceFormatter.format(it)) }.addTo(disposables)
        store.promoteCompleted.observe().observeOn(AndroidSchedulers.mainThread())
            .subscribe { dismiss(); listener?.onPromoteDismissed() }.addTo(disposables)
        store.promoteError.observe().observeOn(AndroidSchedulers.mainThread())
            .subscribe { listener?.onFatalError(it) }.addTo(disposables)
        view.findViewById<View>(R.id.promote_button).setOnClickListener { flux.actionCreator().promote(itemId) }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onReloadRequested()
    }

    override fun onDestroyView() {
        // The subscriptions are cleared before the view goes, so no store update writes to a
        // destroyed view. clear() keeps the container usable if the view is created again.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        private const val ITEM_ID = "itemId"

        fun createInstance(itemId: String) = PublicPromoteFragment().apply {
            arguments = Bundle().apply { putString(ITEM_ID, itemId) }
        }
    }
}
