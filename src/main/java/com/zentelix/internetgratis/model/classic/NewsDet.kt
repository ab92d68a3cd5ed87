/*
 * Describes one news article's detail as Gson reads it; nid, news_heading and news_image use the
 * same JSON keys as NewsApp.
 */
package com.zentelix.internetgratis.model.classic

import com.google.gson.annotations.SerializedName

data class NewsDet(
    @SerializedName("nid")
    val nid: String?,
    @SerializedName("news_description")
    val newsDescription: String?,
    @SerializedName("news_heading")
    val newsHeading: String?,
    @SerializedName("news_image")
    val newsImage: String?
)
