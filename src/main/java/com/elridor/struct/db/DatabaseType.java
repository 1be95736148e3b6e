package com.elridor.struct.db;

import java.util.Locale;

/**
 * Enumeration of different database types that are supported.
 *
 */
public enum DatabaseType {
    /**
     * Each constant carries the lowercase key that fromString accepts; UNKNOWN carries an empty
     * key.
     */
    MongoDBSRV("mongodb+srv"), SQLite("sqlite"), MySQL("mysql"), MongoDB("mongodb"), Oracle("oracle"), UNKNOWN("");

    private String type;

    private DatabaseType(String type) {
        this.type = type;
    }

    public String type() {
        return type;
    }

    public static DatabaseType fromString(String content) {
        // Lower-casing with Locale.ENGLISH makes inputs such as "MySQL" or "MONGODB+SRV" match
        // whatever the default locale is; a null input throws NullPointerException.
        switch (content.toLowerCase(Locale.ENGLISH)) {
            case "sqlite":
                return SQLite;
            case "mysql":
                return MySQL;
            case "mongodb":
                return MongoDB;
            case "mongodb+srv":
                return MongoDBSRV;
            case "oracle":
                return Oracle;
            default:
                // Any other text, including the empty key of UNKNOWN, throws here, so fromString
                // never returns UNKNOWN.
                throw new IllegalArgumentException(content);
        }
    }
}
