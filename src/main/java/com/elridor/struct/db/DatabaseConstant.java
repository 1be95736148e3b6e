/*
 * Names each persistence unit the data stores use, so every lookup of a unit goes through one
 * shared string. The values are compile-time constants, so Java copies them into the classes that
 * use them, and changing one means recompiling those classes too.
 */
package com.elridor.struct.db;

/**
 * Database constant for all data store persistence unit names.
 *
 */
public class DatabaseConstant {
    public static final String BASEDB_PERSISTENCE_UNIT_NAME = "basedb";
    public static final String HISTORY_PERSISTENCE_UNIT_NAME = "historydb";
    public static final String HISTORY_SOURCE_HOUR_COUNT_PERSISTENCE_UNIT_NAME = "hissrchourcountdb";
    public static final String HISTORY_SOURCE_MINUTE_COUNT_PERSISTENCE_UNIT_NAME = "hissrcminutecountdb";
    public static final String FILE_PERSISTENCE_UNIT_NAME = "filedb";
    public static final String AUDIT_PERSISTENCE_UNIT_NAME = "auditdb";
    public static final String AUTHENTICATION_PERSISTENCE_UNIT_NAME = "userdb";
    public static final String MAGIC_PERSISTENCE_UNIT_NAME = "magicdb";
    public static final String TRANSACTION_PERSISTENCE_UNIT_NAME = "transactiondb";
    public static final String PRODUCTKEY_PERSISTENCE_UNIT_NAME = "productkeydb";
    public static final String MDM_PERSISTENCE_UNIT_NAME = "mdmdb";
    public static final String CONFIGURATION_PERSISTENCE_UNIT_NAME = "configurationdb";
}
