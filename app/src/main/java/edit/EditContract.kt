package edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lordemex.ramen.sell.view.SellActivity

/** The item to edit. */
data class EditItemInput(val itemId: String)

/** Opens the sell form on an item to edit it; the result tells whether it was saved. */
class EditContract : ActivityResultContract<EditItemInput, Boolean>() {
    override fun createIntent(context: Context, input: EditItemInput): Intent =
        SellActivity.createEditIntent(context, input.itemId)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
