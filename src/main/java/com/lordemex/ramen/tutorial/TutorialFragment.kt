/*
 * Shows one tutorial page: a title, a message and an image, taken from a Tutorial stored in the
 * fragment's arguments. It must be created through newInstance, since the page data is read only
 * from that argument.
 */
package com.lordemex.ramen.tutorial

import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R

class TutorialFragment : Fragment() {

    @BindView(R.id.title) lateinit var title: TextView
    @BindView(R.id.message) lateinit var message: TextView
    @BindView(R.id.image) lateinit var image: ImageView

    /**
     * The page is read once and then cached, so it survives when the view is recreated. Without
     * the argument, casting null to the non-null type throws on first access.
     */
    private val tutorial: Tutorial by lazy {
        arguments?.getSerializable("TUTORIAL") as Tutorial
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_tutorial, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are bound only once the view exists, and the text and image are set only after
        // that.
        ButterKnife.bind(this, view)

        title.setText(tutorial.title)
        message.setText(tutorial.message)
        image.setImageResource(tutorial.imageResource)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(tutorial: Tutorial): TutorialFragment {
            val fragment = TutorialFragment()

            val args = Bundle()
            // The key must match the one read in the lazy property above.
            args.putSerializable("TUTORIAL", tutorial)
            fragment.arguments = args

            return fragment
        }

    }

}
