/*
 * Carries a country id that Gson reads from "idpais", and that Android can pass between components
 * as a Parcelable.
 */
package com.zentelix.internetgratis.model.classic

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

data class Pais (
    @SerializedName("idpais")
    val idpais: Int?
) : Parcelable {
    /**
     * Reads back the one value that writeToParcel wrote, so a null id stays null.
     */
    constructor(source: Parcel) : this(
        source.readValue(Int::class.java.classLoader) as Int?
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(idpais)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android needs to rebuild Pais.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Pais> = object : Parcelable.Creator<Pais> {
            override fun createFromParcel(source: Parcel): Pais = Pais(source)
            override fun newArray(size: Int): Array<Pais?> = arrayOfNulls(size)
        }
    }
}
