/*
 * Describes one entry of a news list as Gson reads it from JSON, with each property taken from the
 * snake_case key in its SerializedName.
 */
package com.zentelix.internetgratis.model.classic

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves that property null.
 */
data class NewsApp(
    @SerializedName("cid")
    val cid: String?,
    @SerializedName("category_image")
    val categoryImage: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("nid")
    val nid: String?,
    @SerializedName("news_heading")
    val newsHeading: String?,
    @SerializedName("news_status")
    val newsStatus: String?,
    @SerializedName("news_date")
    val newsDate: String?,
    @SerializedName("news_image")
    val newsImage: String?
)
