/*
 * Inflates with this group's layout params but leaves attaching to the caller, as adapters
 * require.
 */
package renberel.com.myapplication.extention

import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.inflate(@LayoutRes layout: Int): View = LayoutInflater.from(context).inflate(layout, this, false)
