/*
 * Gson-mapped category record: JSON keys cid, category_name and category_image fill nullable
 * string fields.
 */
package com.zentelix.internetgratis.model.classic2

import com.google.gson.annotations.SerializedName

data class Recipe(
    @SerializedName("cid")
    val cid: String?,

    @SerializedName("category_name")
    val categoryName: String?,

    @SerializedName("category_image")
    val categoryImage: String?
)
