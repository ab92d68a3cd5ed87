/*
 * Gson model for one recipe detail, where SerializedName maps snake_case JSON keys like
 * recipe_ingredients to shorter nullable properties such as ingred.
 */
package com.zentelix.internetgratis.model.classic2

import com.google.gson.annotations.SerializedName

data class Det(
    @SerializedName("recipe_id")
    val recipeId : String?,
    @SerializedName("recipe_name")
    val recipeName : String?,
    @SerializedName("recipe_image")
    val recipeImage : String?,
    @SerializedName ( "recipe_time")
    val time: String?,
    @SerializedName ( "recipe_ingredients")
    val ingred: String?,
    @SerializedName ( "recipe_direction")
    val direct: String?,


)
