// Stand-in for Anko (not served here): intents with extras, built from pairs.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
    Intent(this, T::class.java).apply {
        // Unlike Anko, null, Long, Parcelable and Serializable values throw here.
        params.forEach { (key, value) ->
            when (value) {
                is Boolean -> putExtra(key, value)
                is Int -> putExtra(key, value)
                is String -> putExtra(key, value)
                else -> throw IllegalArgumentException("Extra $key of type ${value?.javaClass} is not supported")
            }
        }
    }

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(intentFor<T>(*params))
