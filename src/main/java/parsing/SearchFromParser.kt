package parsing

import android.os.Bundle
import com.lordemex.ramen.search.filter.SearchFrom

/** Reads back a [SearchFrom] stored by its name; a missing or unknown name is the search. */
object SearchFromParser {
    @JvmStatic
    fun parse(name: String?): SearchFrom = SearchFrom.values().firstOrNull { it.name == name } ?: SearchFrom.SEARCH

    /** The screen's [SearchFrom] from its arguments ("search_from"). */
    @JvmStatic
    fun resolve(arguments: Bundle?): SearchFrom = parse(arguments?.getString("search_from"))
}
