package format

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.gu.toolargetool.Formatter
import com.gu.toolargetool.TooLargeTool

/** One line per saved state: who saved it, then the bundle's size broken down by key. */
class BundleFormatter : Formatter {
    override fun format(activity: Activity, bundle: Bundle): String =
        "${activity.javaClass.simpleName}.onSaveInstanceState wrote: ${TooLargeTool.bundleBreakdown(bundle)}"

    override fun format(fragmentManager: FragmentManager, fragment: Fragment, bundle: Bundle): String =
        "${fragment.javaClass.simpleName}.onSaveInstanceState wrote: ${TooLargeTool.bundleBreakdown(bundle)}"
}
