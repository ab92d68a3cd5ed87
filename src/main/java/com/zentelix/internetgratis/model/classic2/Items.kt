/*
 * Gson model for one subcategory entry, with each snake_case JSON key mapped to a nullable string,
 * so an absent key leaves its property null.
 */
package com.zentelix.internetgratis.model.classic2

import com.google.gson.annotations.SerializedName

data class Items(
    @SerializedName("sub_cat_id")
    val subCatId:String?,
    @SerializedName("sub_cat_name")
    val subCatName:String?,
    @SerializedName("sub_cat_image")
    val subCatImage:String?,
    @SerializedName("category_name")
    val categoryName:String?
)
