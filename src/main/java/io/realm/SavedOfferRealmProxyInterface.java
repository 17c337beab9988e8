/*
 * Declares matched realmGet$/realmSet$ accessor pairs that a Realm-backed object implements for
 * seven fields: id, name, data, thumbnailUrl, categoryName, syncStatus and dateAdded. All of them
 * except dateAdded are Strings, and dateAdded is a java.util.Date. Every field is a reference
 * type, so each may be null.
 */
package io.realm;

import java.util.Date;

public interface SavedOfferRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String id);
    public String realmGet$name();
    public void realmSet$name(String name);
    public String realmGet$data();
    public void realmSet$data(String data);
    public String realmGet$thumbnailUrl();
    public void realmSet$thumbnailUrl(String thumbnailUrl);
    public String realmGet$categoryName();
    public void realmSet$categoryName(String categoryName);
    public String realmGet$syncStatus();
    public void realmSet$syncStatus(String syncStatus);
    public Date realmGet$dateAdded();
    public void realmSet$dateAdded(Date dateAdded);
}
