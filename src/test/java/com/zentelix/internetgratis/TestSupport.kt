package com.zentelix.internetgratis

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the condition holds: the app's requests answer on other threads. */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(10)
    }
}

/** Runs the main looper for a second, for what must not happen. */
fun settle() {
    val end = System.currentTimeMillis() + 1000
    waitFor("a second") { System.currentTimeMillis() > end }
}

fun <T : Activity> open(activity: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(activity, intent).setup().get()

/** A page that Home does not show, in an activity of its own. */
fun <T : Fragment> hosted(page: T): T {
    val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
    return page
}

/** The next activity that the app started, as Android would receive it. */
fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** The rows that a list shows once it is laid out. */
fun RecyclerView.rows(): List<View> {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return (0 until childCount).map { getChildAt(it) }
}

/** The page that a screen's web view shows: loadData's data: URL ends at its first '#', as a WebView reads it. */
fun Activity.page(): String {
    val web = shadowOf(findViewById<WebView>(R.id.web))
    waitFor("the page") { web.lastLoadData != null || web.lastLoadDataWithBaseURL != null }
    return web.lastLoadData?.data?.substringBefore('#') ?: web.lastLoadDataWithBaseURL.data
}

fun RecyclerView.texts(): List<String> = rows().map { it.findViewById<TextView>(R.id.tvItemCountry).text.toString() }
