/*
 * Holds a news detail reply; Gson reads its "NewsApp" array into NewsDet items.
 */
package com.zentelix.internetgratis.model.classic

import com.google.gson.annotations.SerializedName

data class IndonesioResponseDetail(
    @SerializedName("NewsApp")
    val newsApp: ArrayList<NewsDet>
)
