/*
 * Accessor contract with a getter and a setter for each of five fields: description, id, imagen,
 * name and section.
 */
package io.realm;

public interface FavoriteTutorialRealmProxyInterface
{

    String realmGet$description();

    int realmGet$id();

    String realmGet$imagen();

    String realmGet$name();

    String realmGet$section();

    void realmSet$description(String value);

    void realmSet$id(int value);

    void realmSet$imagen(String value);

    void realmSet$name(String value);

    void realmSet$section(String value);
}
