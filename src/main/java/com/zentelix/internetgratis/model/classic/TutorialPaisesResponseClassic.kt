/*
 * Holds a tutorial list reply; unlike PaisesResponseClassic, its wildercs_app list is declared
 * non-null.
 */
package com.zentelix.internetgratis.model.classic

import com.google.gson.annotations.SerializedName

data class TutorialPaisesResponseClassic(
    @SerializedName("status")
    val status: String?,
    @SerializedName("wildercs_app")
    val wildercsApp: List<TutorialsClassic>
)
