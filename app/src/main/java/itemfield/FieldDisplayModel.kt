package itemfield

import com.lordemex.ramen.data.api.proto.CustomItemField
import com.lordemex.ramen.data.api.proto.FieldValue

/** One custom field of the listing with the value picked for it (null while none is). */
data class FieldDisplayModel(val customField: CustomItemField?, val selectedValue: FieldValue?)
