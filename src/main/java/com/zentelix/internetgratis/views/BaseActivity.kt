/*
 * On every resume, after the framework's own handling, asks MApp to show an interstitial.
 */
package com.zentelix.internetgratis.views

import android.support.v7.app.AppCompatActivity

import com.zentelix.internetgratis.application.MApp

class BaseActivity: AppCompatActivity() {

    override fun onResume() {
        super.onResume()
        MApp.showInterstitial(this)
    }
}
