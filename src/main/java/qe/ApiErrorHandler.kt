package qe

import android.content.Context
import android.content.Intent
import com.lordemex.dashi.exception.ApiException
import com.lordemex.ramen.data.api.proto.Error
import org.koin.java.KoinJavaComponent

/** The API errors every screen answers the same way; true when the error was one of them. */
object ApiErrorHandler {
    /** A suspended account opens the suspension screen (named by class: it lands with the screen cluster). */
    @JvmStatic
    fun handle(e: ApiException): Boolean {
        if (e.error.code != Error.Code.USER_SUSPENDED) return false
        val context = KoinJavaComponent.get<Context>(Context::class.java)
        context.startActivity(Intent().setClassName(context, "com.lordemex.ramen.exception.UserSuspendedActivity")
            .putExtra("key_suspended_reason", e.error).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }
}
