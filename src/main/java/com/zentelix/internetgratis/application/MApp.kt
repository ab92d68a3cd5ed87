/*
 * Sets up app-wide services at launch: OneSignal push with a handler for opened notifications,
 * Koin with appModule, one shared interstitial ad, and Realm. The ad lives in the companion object
 * so any screen can call showInterstitial, which limits how often it appears by storing a
 * timestamp in shared preferences. Because interstitialAd is lateinit, onCreate must run before
 * any call to showInterstitial.
 */
package com.zentelix.internetgratis.application

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.multidex.MultiDexApplication
import android.text.TextUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.zentelix.internetgratis.R
import com.zentelix.internetgratis.activity.Splash
import com.zentelix.internetgratis.di.appModule
import com.onesignal.OSNotificationOpenResult
import com.onesignal.OneSignal
import io.realm.Realm
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.Minutes
import org.koin.android.ext.android.startKoin

class MApp : MultiDexApplication() {
    private var request: AdRequest? = null
    override fun onCreate() {
        super.onCreate()
        // Full debug logging goes to logcat, while on-screen log alerts stay off.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.DEBUG, OneSignal.LOG_LEVEL.NONE)
        OneSignal.startInit(baseContext)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .setNotificationOpenedHandler(
                        ExampleNotificationOpenedHandler())
                .init()

        startKoin(this, listOf(appModule))
        interstitialAd = InterstitialAd(this)
        interstitialAd.setAdUnitId(getString(R.string.interistial))
        request = AdRequest.Builder().build()
        // The same request reloads the ad after each close, so a later showInterstitial call can
        // find it loaded.
        interstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                interstitialAd.loadAd(request!!)
            }
        }
        interstitialAd.loadAd(request!!)
        Realm.init(this)
    }

    /**
     * As an inner class it can call MApp's startActivity. NEW_TASK is set on both intents because
     * they start from the application rather than from an activity.
     */
    private inner class ExampleNotificationOpenedHandler : OneSignal.NotificationOpenedHandler {
        // This fires when a notification is opened by tapping on it.
        override fun notificationOpened(result: OSNotificationOpenResult) {
            val activityToLaunch = Splash::class.java

            val url = result.notification.payload.launchURL
            // A non-empty launch URL opens with ACTION_VIEW. Otherwise Splash is brought forward,
            // and CLEAR_TOP removes any activities above it.
            if (url != null && !TextUtils.isEmpty(url)) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                startActivity(intent)
            } else {
                val intent = Intent(this@MApp.applicationContext, activityToLaunch)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                startActivity(intent)
            }

        }
    }

    companion object {
        lateinit var interstitialAd: InterstitialAd
        // Shows the interstitial at most once every three minutes
        fun showInterstitial(context: Context) {
            val sharedPref = context.getSharedPreferences("PF", Context.MODE_PRIVATE)
            // "d" holds the epoch millis of the last display, and 0 means the ad was never shown.
            // If the ad isn't loaded, nothing happens and the timestamp stays unchanged.
            val mills = sharedPref.getLong("d", 0)
            if (interstitialAd.isLoaded) {
                if (mills == 0L) {
                    sharedPref.edit().putLong("d", DateTime().millis).commit()
                    interstitialAd.show()
                } else {
                    // Whole minutes are counted, truncated. For example, with a last display at
                    // 10:00:00, a call at 10:02:59 gives 2 and is skipped, while a call at
                    // 10:03:00 gives 3, so the ad shows and the new time is stored.
                    val diff = Minutes.minutesBetween(DateTime(sharedPref.getLong("d", 0)), DateTime())
                    if (diff.minutes >= 3) {
                        sharedPref.edit().putLong("d", DateTime().millis).commit()
                        interstitialAd.show()
                    }
                }
            }
        }

        /**
         * Read again on each access, so it follows a change of the device language. The adapter
         * compares this code with "en".
         */
        val locale: String
            get() = Locale.getDefault().language
    }

}
