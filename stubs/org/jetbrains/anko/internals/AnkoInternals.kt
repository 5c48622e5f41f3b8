// Replacement of Anko's org.jetbrains.anko.internals.AnkoInternals (the intent builder behind startActivity).
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import java.io.Serializable

object AnkoInternals {

    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(ctx, activity)
        fillIntentArguments(intent, params)
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }

    /** Puts each pair as an extra of the type its value has. */
    private fun fillIntentArguments(intent: Intent, params: Array<out Pair<String, Any?>>) {
        for ((key, value) in params) {
            when (value) {
                null -> intent.putExtra(key, null as Serializable?)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is ArrayList<*> -> putList(intent, key, value)
                is Serializable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun putList(intent: Intent, key: String, list: ArrayList<*>) {
        // Anko itself passes any ArrayList on as one Serializable extra; here a non-empty
        // all-Parcelable list becomes a Parcelable array list and an all-String or empty list a
        // String array list.
        when {
            list.isNotEmpty() && list.all { it is Parcelable } ->
                intent.putParcelableArrayListExtra(key, list as ArrayList<Parcelable>)
            list.all { it is String } -> intent.putStringArrayListExtra(key, list as ArrayList<String>)
            else -> intent.putExtra(key, list as Serializable)
        }
    }
}
