/*
 * Lists the kinds of change a data item can undergo: none, add, delete or update.
 */
package com.elridor.struct;

public enum DataOperation {
	NONE, ADD, DELETE, UPDATE
}
