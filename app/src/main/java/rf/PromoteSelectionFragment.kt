/*
 * A bottom sheet built from the item id, the likers and the public-promotion flag held in its
 * arguments. onViewCreated shows the liker count and enables the private offer only when there are
 * likers. It shows the public option only when the flag is true. A private choice goes to the host
 * activity's onSubmitSelection, a public one to the injected PromoteItemViewModel's
 * selectPublicPromote, and cancelling reports a promote count of 0.
 */
package rf

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.User
import org.koin.android.ext.android.inject

/**
 * The promotion choice: a price offered to the item's likers (there must be some), or a public price
 * drop (when enabled; confirmed by the screen first). Closing it without a choice ends the promotion.
 */
class PromoteSelectionFragment : BottomSheetDialogFragment() {

    interface Listener {
        fun onSubmitSelection()
        fun onPromoteCountChanged(count: Int)
    }

    private val viewModel: PromoteItemViewModel by inject()

    /**
     * Null while detached or when the host doesn't implement Listener; taps are then ignored.
     */
    private val listener: Listener? get() = activity as? Listener

    /**
     * Deserialised again on each access. Missing arguments or a value of another type give an
     * empty list, which disables the private offer and shows a count of 0.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private val users: List<User> get() = arguments?.getSerializable(USERS) as? ArrayList<User> ?: arrayListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_promote_selection, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The count selects the plural form and also fills in the number.
        view.findViewById<TextView>(R.id.liked_users_count).text =
            resources.getQuantityString(R.plurals.promote_liked_users, users.size, users.size)
        view.findViewById<View>(R.id.promote_private).apply {
            isEnabled = users.isNotEmpty()
            setOnClickListener { listener?.onSubmitSelection() }
        }
        view.findViewById<View>(R.id.promote_public).apply {
            // The comparison to true covers null arguments; a missing flag hides the public
            // option.
            isVisible = arguments?.getBoolean(PUBLIC_PROMOTE_ENABLED) == true
            setOnClickListener { viewModel.actions.selectPublicPromote() }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Zero tells the host that nothing was promoted when the sheet is closed without a choice.
        listener?.onPromoteCountChanged(0)
    }

    companion object {
        private const val ITEM_ID = "itemId"
        private const val USERS = "users"
        private const val PUBLIC_PROMOTE_ENABLED = "publicPromoteEnabled"
        private const val IS_MA_PLUS = "isMaPlus"

        fun createInstance(itemId: String, users: List<User>, publicPromoteEnabled: Boolean, isMaPlus: Boolean) =
            PromoteSelectionFragment().apply {
                arguments = Bundle().apply {
                    putString(ITEM_ID, itemId)
                    // The list is copied into an ArrayList because putSerializable needs a
                    // Serializable value; the users getter casts it back to ArrayList.
                    putSerializable(USERS, ArrayList(users))
                    putBoolean(PUBLIC_PROMOTE_ENABLED, publicPromoteEnabled)
                    putBoolean(IS_MA_PLUS, isMaPlus)
                }
            }
    }
}
