package search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.home.HomeActivity
import com.lordemex.ramen.home.HomeViewId

/** Opens a search: Home on its search results for the keyword, as a keyword search. */
class SearchNavigator {
    fun createSearchIntent(context: Context, query: String): Intent = HomeActivity.createIntentWithContent(
        context, HomeViewId.SEARCH_RESULT, Bundle().apply {
            putSerializable("search_criteria", SearchCriteria.Builder().keyword(query).build())
            putString("search_from", TrackRequest.SearchType.SEARCH_KEYWORD.name)
        })
}
