/*
 * Shows categories as padded text rows, bolding the final row when boldLast is set. A tap is
 * reported first to the optional listener and then to the categoryClicks stream. setCategories
 * replaces the whole list and redraws every row. Each bind attaches a click handler that captures
 * that row's category.
 */
package adapters

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.data.model.SelectableCategory
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

/** The path of parent categories, one name each ([boldLast]: the last, the shown category, in bold); a tap goes to [categoryClicks] and the listener. */
class CategoryPathAdapter(private val boldLast: Boolean) : RecyclerView.Adapter<CategoryPathAdapter.Holder>() {
    /**
     * Replaced wholesale, with no diff, so every row is rebound afterwards.
     */
    private var categories: List<SelectableCategory> = emptyList()
    private var listener: Consumer<SelectableCategory>? = null

    /**
     * A PublishSubject: only subscribers present at the moment of a tap receive it, and nothing is
     * replayed.
     */
    @JvmField val categoryClicks = PublishSubject.create<SelectableCategory>()

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

    fun setOnCategoryClickListener(listener: Consumer<SelectableCategory>) {
        this.listener = listener
    }

    fun setCategories(categories: List<SelectableCategory>) {
        this.categories = categories
        notifyDataSetChanged()
    }

    fun getCategoryCount() = categories.size

    override fun getItemCount() = categories.size

    /**
     * The padding values are raw pixels, not dp.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply { setPadding(16, 8, 16, 8) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val category = categories[position]
        holder.name.text = category.category.name
        // Both typefaces are set explicitly because holders are recycled; a reused bold row would
        // otherwise stay bold.
        holder.name.setTypeface(null, if (boldLast && position == categories.size - 1) Typeface.BOLD else Typeface.NORMAL)
        holder.name.setOnClickListener {
            // The listener runs before the subject emits.
            listener?.accept(category)
            categoryClicks.onNext(category)
        }
    }
}
