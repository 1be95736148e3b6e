/*
 * Checks how DeployProperties.getDBType takes the database type from a connection string and how
 * DatabaseType.fromString maps that text to the enum.
 */
package com.elridor.struct;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.elridor.struct.db.DatabaseType;

import org.junit.jupiter.api.Test;

class DeployPropertiesTest {

    @Test
    void databaseTypeOfConnectionString() {
        // The type is the text before the first semicolon, so the rest of the string, with its own
        // semicolon, is ignored. A string with no semicolon, such as SQLite, is taken whole.
        assertEquals(DatabaseType.MongoDBSRV,
                DatabaseType.fromString(DeployProperties.getDBType("MONGODB+SRV;mongodb+srv://db.example;x")));
        assertEquals(DatabaseType.SQLite, DatabaseType.fromString(DeployProperties.getDBType("SQLite")));
        // Null input gives null rather than an exception.
        assertNull(DeployProperties.getDBType(null));
        // An unknown type gets through getDBType but fails in fromString.
        assertThrows(IllegalArgumentException.class,
                () -> DatabaseType.fromString(DeployProperties.getDBType("postgres;host")));
    }
}
