/*
 * Gson wrapper mapping the JSON key recipe to a list of Tutorials entries.
 */
package com.zentelix.internetgratis.model.classic2

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class CountryDataTutorials(
    @SerializedName("recipe")
    val recipe: ArrayList<Tutorials>
)
