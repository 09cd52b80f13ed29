package privatephoto

import com.lordemex.ramen.data.api.proto.AssessmentPhotoType
import java.io.Serializable

/** One private photo that a luxury listing asks for (its type, mandatory or not), whether it has been taken, and where it was saved. */
data class StatusItem(val requirement: AssessmentPhotoType, val isCompleted: Boolean, val photoPath: String? = null) : Serializable
