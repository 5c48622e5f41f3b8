// Replacement of Anko's org.jetbrains.anko startActivity / toast (the forms the app calls).
package org.jetbrains.anko

import android.content.Context
import android.widget.Toast
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : android.app.Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

fun Context.toast(message: CharSequence): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }
