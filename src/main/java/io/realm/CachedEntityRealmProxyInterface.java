/*
 * Declares paired accessors that a Realm-managed object implements for its name, entity and ttl
 * fields. ttl is a boxed Long, so it may be null.
 */
package io.realm;

public interface CachedEntityRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String name);
    public String realmGet$entity();
    public void realmSet$entity(String entity);
    public Long realmGet$ttl();
    public void realmSet$ttl(Long ttl);
}
