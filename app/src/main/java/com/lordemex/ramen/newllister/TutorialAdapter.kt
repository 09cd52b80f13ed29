/*
 * Binds each Page to one inflated tutorial page, using a single view type for all pages, and hides
 * every description or note whose text is empty.
 */
package com.lordemex.ramen.newllister

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.R

/** The new lister tutorial's pages: a picture, a title, and up to two descriptions each with its note (empty ones hidden). */
class TutorialAdapter(private val pages: List<Page>) : RecyclerView.Adapter<TutorialAdapter.ViewHolder>() {
    /**
     * image must be a drawable resource id. title can hold styled text, while descriptions and
     * notes are plain strings where an empty string means the view is hidden.
     */
    class Page(
        @DrawableRes val image: Int, val title: CharSequence, val description1: String, val note1: String,
        val description2: String, val note2: String
    )

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_new_lister_tutorial_page, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val page = pages[position]
        holder.itemView.findViewById<ImageView>(R.id.image).setImageResource(page.image)
        holder.itemView.findViewById<TextView>(R.id.title).text = page.title
        // Pairing each text view id with its text lets all four fields share one rule. An empty
        // string sets its view to GONE, so it takes no space. A later bind of non-empty text on
        // the recycled view makes it visible again.
        listOf(R.id.description_1 to page.description1, R.id.note_1 to page.note1, R.id.description_2 to page.description2, R.id.note_2 to page.note2)
            .forEach { (id, text) -> holder.itemView.findViewById<TextView>(id).apply { this.text = text; visibility = if (text.isEmpty()) View.GONE else View.VISIBLE } }
    }
}
