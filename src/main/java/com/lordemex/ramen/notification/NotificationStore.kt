package com.lordemex.ramen.notification

import android.content.ContentValues
import android.content.Context
import org.json.JSONObject

/**
 * The pushes kept on the device, in a database each service opens and closes: the data of each push
 * that is not the app's own, and the routes the app's pushes queue (a chat to open, as JSON).
 */
class NotificationStore(context: Context) {
    private val db = context.openOrCreateDatabase("notifications.db", Context.MODE_PRIVATE, null).apply {
        execSQL("CREATE TABLE IF NOT EXISTS notifications (kind TEXT NOT NULL, payload TEXT NOT NULL, created INTEGER NOT NULL)")
    }

    fun store(data: Map<String, String>) = insert("data", JSONObject(data).toString())

    fun enqueue(route: String) = insert("route", route)

    fun close() = db.close()

    private fun insert(kind: String, payload: String) {
        db.insert("notifications", null, ContentValues().apply {
            put("kind", kind)
            put("payload", payload)
            put("created", System.currentTimeMillis())
        })
    }
}
