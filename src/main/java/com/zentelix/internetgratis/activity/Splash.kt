package com.zentelix.internetgratis.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.zentelix.internetgratis.activity.classic.home.Home

/**
 * The launcher: opens Home and leaves the back stack.
 */
class Splash : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, Home::class.java))
        finish()
    }
}
