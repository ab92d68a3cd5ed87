/*
 * Holds a country list reply: a status string and a nullable list of WildercsApp entries.
 */
package com.zentelix.internetgratis.model.classic

import com.google.gson.annotations.SerializedName

data class PaisesResponseClassic(
    @SerializedName("status")
    val status: String?,
    @SerializedName("wildercs_app")
    val wildercsApp: List<WildercsApp>?
)
