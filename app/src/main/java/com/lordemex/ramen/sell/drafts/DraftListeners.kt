package com.lordemex.ramen.sell.drafts

import android.content.Context
import android.content.res.Resources
import com.lordemex.ramen.R

/** The drafts screen as its toolbar sees it: the edit/done button toggles edit mode, the close button goes back. */
interface DraftActivityListener {
    fun refreshEditMode()
    fun onNavigateBack()
}

/** The drafts screen as its bottom bar (edit mode) sees it. */
interface DraftBottomBarListener {
    fun onSelectDeselectAllClicked()
    fun onDeleteClicked()
}

/** The bottom bar in edit mode: how many drafts are checked, and whether all of them are. */
data class DraftBottomBarDisplayModel(val checkedCount: Int, val isAllChecked: Boolean) {
    val isDeleteEnabled: Boolean get() = checkedCount > 0

    fun deleteCountText(context: Context): String = context.getString(R.string.draft_delete_count, checkedCount)

    fun selectDeselectAllText(resources: Resources): String =
        resources.getString(if (isAllChecked) R.string.draft_deselect_all else R.string.draft_select_all)
}
