package parsing

import com.lordemex.ramen.search.filter.SearchFrom

/** Reads back a [SearchFrom] stored by its name; a missing or unknown name is the search. */
object SearchFromParser {
    @JvmStatic
    fun parse(name: String?): SearchFrom = SearchFrom.values().firstOrNull { it.name == name } ?: SearchFrom.SEARCH
}
