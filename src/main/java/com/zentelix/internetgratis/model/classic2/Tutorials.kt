/*
 * Gson-mapped recipe record: JSON keys recipe_id, recipe_name, recipe_image and sub_cat_name fill
 * its nullable string fields.
 */
package com.zentelix.internetgratis.model.classic2

import com.google.gson.annotations.SerializedName

data class Tutorials(
    @SerializedName("recipe_id")
    val recipeId: String?,

    @SerializedName("recipe_name")
    val recipeName: String?,

    @SerializedName("recipe_image")
    val recipeImage: String?,

    @SerializedName("sub_cat_name")
    val subCatName: String?
)
