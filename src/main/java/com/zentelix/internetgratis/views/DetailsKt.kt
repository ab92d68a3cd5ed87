@file:JvmName("DetailsKt")

package com.zentelix.internetgratis.views

/**
 * Intent extra keys shared by the screens that start Details.
 */
const val FROM_FAV = "fav"
const val FAV_ID = "fav_id"
const val ENGLISH_POSITION = "pos"
const val ENGLISH_NAME = "name"
/**
 * Values written to FavoriteTutorial.section.
 */
const val SECTION_TYPE_CLASSIC = "classic"
const val SECTION_TYPE_CLASSIC2 = "classic2"
const val SECTION_TYPE_ENGLISH = "en"
const val SECTION_TYPE_INDONESIO = "in"
