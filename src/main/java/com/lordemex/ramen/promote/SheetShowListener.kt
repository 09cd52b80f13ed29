/*
 * Makes a bottom sheet dialog open fully expanded as soon as it is shown, by reaching its
 * behaviour through the design bottom sheet view.
 */
package com.lordemex.ramen.promote

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.view.View

import com.lordemex.ramen.R

internal object SheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        // The cast is unchecked, so this listener works only on a BottomSheetDialog.
        val bottomSheetDialog = dialog as BottomSheetDialog
        val sheetBehavior = BottomSheetBehavior.from(bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)!!)
        sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
