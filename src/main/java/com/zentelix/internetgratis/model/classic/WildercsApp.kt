/*
 * Gson model for one country record, mapping the JSON keys estado, idpais, imagen and nombrepais
 * onto nullable strings.
 */
package com.zentelix.internetgratis.model.classic

import com.google.gson.annotations.SerializedName

data class WildercsApp(
    @SerializedName("estado")
    val estado: String?,
    @SerializedName("idpais")
    val idpais: String?,
    @SerializedName("imagen")
    val imagen: String?,
    @SerializedName("nombrepais")
    val nombrepais: String?
)
