/*
 * Gson wrapper mapping the recipe key to a nullable list of Items.
 */
package com.zentelix.internetgratis.model.classic2

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class CountryData (@SerializedName("recipe")
val recipe: ArrayList<Items>?)
