package facet

import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.search.result.FacetDisplayModel

/** The facets filter to open: the facets it offers and the criteria it starts from. */
data class FacetsFilterState(val filters: List<FacetDisplayModel>, val criteria: SearchCriteria)
