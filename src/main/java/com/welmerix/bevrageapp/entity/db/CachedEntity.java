package com.welmerix.bevrageapp.entity.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An entity that represents a remote entity that has been saved to the local store and has a timestamp
 * relating to when to consider the entity expired.
 */
public class CachedEntity extends RealmObject
{
    /**
     * Primary key, so the local store holds at most one cached entity per name.
     */
    @PrimaryKey
    private String name;
    /**
     * Boxed, so an unset expiry is null rather than zero; callers of getTtl must handle null.
     */
    private Long ttl;
    private String entity;

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return this.name;
    }

    public void setTtl(Long ttl)
    {
        this.ttl = ttl;
    }

    public Long getTtl()
    {
        return this.ttl;
    }

    public void setEntity(String entity)
    {
        this.entity = entity;
    }

    public String getEntity()
    {
        return this.entity;
    }
}
