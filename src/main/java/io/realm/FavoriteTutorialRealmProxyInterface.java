package io.realm;

public abstract interface FavoriteTutorialRealmProxyInterface
{

    public abstract String realmGet$description();

    public abstract int realmGet$id();

    public abstract String realmGet$imagen();

    public abstract String realmGet$name();

    public abstract String realmGet$section();

    public abstract void realmSet$description(String s);

    public abstract void realmSet$id(int i);

    public abstract void realmSet$imagen(String s);

    public abstract void realmSet$name(String s);

    public abstract void realmSet$section(String s);
}
