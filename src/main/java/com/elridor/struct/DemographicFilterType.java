/*
 * Value kinds a demographic filter can hold: STR or UNSINED_LONG_LONG.
 */
package com.elridor.struct;

public enum DemographicFilterType {
	STR, UNSINED_LONG_LONG
}
