/*
 * Gson wrapper mapping the recipe key to a list of Det entries.
 */
package com.zentelix.internetgratis.model.classic2

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class Details (@SerializedName("recipe")
val recipe : ArrayList<Det>)
