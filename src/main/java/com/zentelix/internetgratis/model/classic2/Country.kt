/*
 * Gson wrapper whose JSON key recipe holds a list of Recipe entries.
 */
package com.zentelix.internetgratis.model.classic2

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class Country(
    @SerializedName("recipe")
    val recipe: ArrayList<Recipe>
)
