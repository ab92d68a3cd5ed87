/*
 * Holds a news list reply; Gson fills newsApp from the JSON "NewsApp" array.
 */
package com.zentelix.internetgratis.model.classic

import com.google.gson.annotations.SerializedName

data class IndonesioResponse(
    @SerializedName("NewsApp")
    val newsApp: ArrayList<NewsApp>
)
