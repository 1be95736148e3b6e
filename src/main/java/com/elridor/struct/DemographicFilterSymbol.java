/*
 * Comparison kinds for a demographic filter: an exact match or a range.
 */
package com.elridor.struct;

public enum DemographicFilterSymbol {
	EQUAL, RANGE
}
