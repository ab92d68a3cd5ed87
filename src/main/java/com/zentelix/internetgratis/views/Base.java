/*
 * Activity base class that asks MApp to show an interstitial each time the activity resumes.
 */
package com.zentelix.internetgratis.views;

import android.support.v7.app.AppCompatActivity;

import com.zentelix.internetgratis.application.MApp;

public class Base extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        MApp.Companion.showInterstitial(this);
    }
}
