package com.zentelix.internetgratis.activity.classic.home

/**
 * Endpoints passed to the Api calls in HomeViewModel.
 */
const val BASE_CLASSIC_PAISES = "http://api.example/InternetGratis/Controller"
const val BASE_INDONESIO = " http://news.example/android_news_app//api.php?latest_news=70"
