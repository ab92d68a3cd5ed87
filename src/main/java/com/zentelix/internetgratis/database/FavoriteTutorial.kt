/*
 * Realm-stored tutorial record; defaulted fields give Realm its no-argument constructor.
 */
package com.zentelix.internetgratis.database

import io.realm.RealmObject

open class FavoriteTutorial(
      open var id: Int = 0,
      open var name: String = "",
      open var description: String = "",
      open var imagen: String = "",
      open var section: String = ""
) : RealmObject()
