package com.elridor.constant;

/**
 * Level of a watch list hit.
 */
public enum HitLevel {
	LOW, MEDIUM, HIGH
}
