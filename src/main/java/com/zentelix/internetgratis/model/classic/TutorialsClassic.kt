/*
 * Holds one tutorial entry that Gson fills from JSON and that Android can pass between components
 * as a Parcelable. The Parcel constructor and writeToParcel must keep the same field order, and
 * the nested Pais is written and read as its own Parcelable.
 */
package com.zentelix.internetgratis.model.classic

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TutorialsClassic(
    @SerializedName("descripcion")
    val descripcion: String?,
    @SerializedName("idtuto")
    val idtuto: Int?,
    @SerializedName("ncoments")
    val ncoments: Int?,
    @SerializedName("imagen")
    val imagen: String?,
    @SerializedName("nombre")
    val nombre: String?,
    @SerializedName("pais")
    val pais: Pais
) : Parcelable {
    /**
     * Reads values back in the order writeToParcel wrote them; readValue lets a null Int come back
     * as null rather than zero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Pais::class.java.classLoader)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(descripcion)
        parcel.writeValue(idtuto)
        parcel.writeValue(ncoments)
        parcel.writeString(imagen)
        parcel.writeString(nombre)
        parcel.writeParcelable(pais, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TutorialsClassic> = object : Parcelable.Creator<TutorialsClassic> {
            override fun createFromParcel(parcel: Parcel): TutorialsClassic {
                return TutorialsClassic(parcel)
            }

            // Used to size arrays of parceled tutorials, with every slot starting as null.
            override fun newArray(size: Int): Array<TutorialsClassic?> {
                return arrayOfNulls(size)
            }
        }
    }

}
