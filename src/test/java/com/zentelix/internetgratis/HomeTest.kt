/*
 * Robolectric tests of Home and the app-wide hooks around it: tab titles, the title font and
 * banner, the one-time rating prompt, the menu actions, the time gate on MApp's interstitial, the
 * OneSignal opened-notification handler, and how RequestIntervalConsumer treats a remote model.
 * Each instance starts its own StubBackend and stops it after the test.
 */
package com.zentelix.internetgratis

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Looper
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.InterstitialAd
import com.onesignal.OSNotificationOpenResult
import com.onesignal.OneSignal
import com.zentelix.internetgratis.activity.Splash
import com.zentelix.internetgratis.activity.classic.home.Home
import com.zentelix.internetgratis.application.MApp
import com.zentelix.internetgratis.views.Favorities
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import renberel.com.extras.RequestIntervalConsumer
import renberel.com.extras.moreapss.MoreApps
import renberel.com.extras.remote_interistial_interval.RemoteModel
import renberel.com.extras.remote_interistial_interval.RequestListener
import renberel.com.extras.remote_interistial_interval.Version
import stubs.backend.StubBackend
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val backend = StubBackend().start()

    @After
    fun stop() = backend.stop()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The store link that openStore builds for this app's package name.
     */
    private val store = "https://play.google.com/store/apps/details?id=com.internetfree.gratis"

    @Test
    fun homeTitlesItsTabShowsTheBannerAndAsksOnceForARating() {
        Locale.setDefault(Locale("es"))
        val home = open(Home::class.java)
        // Tab 0 is titled "Lo más visto" in Spanish; under English the same tab reads
        // "Tutoriales".
        assertEquals("Lo más visto", home.findViewById<ViewPager>(R.id.container).adapter!!.getPageTitle(0))
        val title = home.findViewById<TextView>(R.id.tvTitle).typeface
        // A typeface that is neither null nor the default shows that a custom font was applied.
        assertTrue(title != null && title != Typeface.DEFAULT)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.adView).visibility)

        // The first Home opened in a test shows the rating prompt, since Robolectric starts each
        // test with empty preferences.
        val rating = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(rating.isShowing)
        rating.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs the work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(store, nextStarted().dataString)
        open(Home::class.java)
        // The latest dialog is still the first one, so the second Home did not ask again.
        assertEquals(rating, ShadowAlertDialog.getLatestAlertDialog())

        Locale.setDefault(Locale("en"))
        assertEquals("Tutoriales", open(Home::class.java).findViewById<ViewPager>(R.id.container).adapter!!.getPageTitle(0))
    }

    @Test
    fun homeMenuOpensTheStoreMoreAppsAndFavourites() {
        Locale.setDefault(Locale("en"))
        val home = open(Home::class.java)
        // Like, more and fav open the store page, MoreApps and Favorities, in that order.
        shadowOf(home).clickMenuItem(R.id.like)
        val like = nextStarted()
        assertEquals(Intent.ACTION_VIEW, like.action)
        assertEquals(store, like.dataString)
        shadowOf(home).clickMenuItem(R.id.more)
        assertEquals(MoreApps::class.java.name, nextStarted().component!!.className)
        shadowOf(home).clickMenuItem(R.id.fav)
        assertEquals(Favorities::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun interstitialShowsAtMostOnceEveryThreeMinutesAndOnlyWhenLoaded() {
        val pref = app.getSharedPreferences("PF", Context.MODE_PRIVATE)
        val loaded = MApp.interstitialAd
        // A new InterstitialAd has not loaded, so showInterstitial must leave "d" at its default
        // of 0.
        MApp.interstitialAd = InterstitialAd(app)
        MApp.showInterstitial(app)
        assertEquals(0L, pref.getLong("d", 0))

        MApp.interstitialAd = loaded
        MApp.showInterstitial(app)
        val first = pref.getLong("d", 0)
        // Showing the loaded ad writes the current time to "d"; the five-second window allows for
        // test delay.
        assertTrue(Math.abs(System.currentTimeMillis() - first) < 5000)
        assertTrue(loaded.isLoaded)

        // This time is 179 s ago, one second short of three minutes, so nothing shows and "d"
        // keeps this value.
        val almost = System.currentTimeMillis() - (3 * 60 - 1) * 1000
        pref.edit().putLong("d", almost).commit()
        MApp.showInterstitial(app)
        assertEquals(almost, pref.getLong("d", 0))

        // This time is 180 s ago, a full three minutes, so the ad shows and "d" is rewritten.
        pref.edit().putLong("d", almost - 1000).commit()
        MApp.showInterstitial(app)
        assertNotEquals(almost - 1000, pref.getLong("d", 0))
    }

    @Test
    fun anOpenedNotificationOpensItsUrlOrSplash() {
        val result = OSNotificationOpenResult()
        result.notification.payload.launchURL = "http://promo.example/oferta"
        // A launch URL yields an ACTION_VIEW on that URL. It also carries FLAG_ACTIVITY_NEW_TASK,
        // which Android needs for a start from a non-activity context.
        OneSignal.notificationOpenedHandler.notificationOpened(result)
        val viewer = nextStarted()
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals("http://promo.example/oferta", viewer.dataString)
        assertTrue(viewer.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        result.notification.payload.launchURL = null
        // Without a URL, the handler opens Splash, again in a new task.
        OneSignal.notificationOpenedHandler.notificationOpened(result)
        val splash = nextStarted()
        assertEquals(Splash::class.java.name, splash.component!!.className)
        assertTrue(splash.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun remoteIntervalOffersTheUpdateOrReportsTheInterval() {
        val reported = ArrayList<List<Any>>()
        // Records each callback as a list so that whole calls can be compared.
        val listener = RequestListener { interval, update, blackList -> reported.add(listOf(interval, update, blackList)) }
        Locale.setDefault(Locale("en"))
        // The model lists this package at version "10" and gives the interval as the string "4",
        // which the listener receives as the Int 4.
        val model = RemoteModel().apply {
            interval = "4"
            blackList = listOf("com.otra.app")
            version = listOf(Version().apply { packageName = app.packageName; version = "10" })
        }
        val home = open(Home::class.java)
        val rating = ShadowAlertDialog.getLatestAlertDialog()

        // The installed version 10 equals the remote "10", so the listener gets (4, false, false)
        // and no dialog opens.
        RequestIntervalConsumer(app.packageName, 10, home, listener).accept(model)
        assertEquals(listOf(listOf(4, false, false)), reported)
        assertEquals(rating, ShadowAlertDialog.getLatestAlertDialog())

        model.blackList = listOf(app.packageName)
        // With this package blacklisted, the third value becomes true.
        RequestIntervalConsumer(app.packageName, 10, home, listener).accept(model)
        assertEquals(listOf(4, false, true), reported.last())

        // The installed version 9 is below the remote 10, so the update dialog opens and the
        // listener is not called, leaving two reports.
        RequestIntervalConsumer(app.packageName, 9, home, listener).accept(model)
        assertEquals(2, reported.size)
        val update = ShadowAlertDialog.getLatestAlertDialog()
        assertNotEquals(rating, update)
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(store, nextStarted().dataString)
        // The positive button opens the store, and the dialog closes.
        assertFalse(update.isShowing)
    }
}
