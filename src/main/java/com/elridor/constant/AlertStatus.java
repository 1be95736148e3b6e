package com.elridor.constant;

/**
 * Handling status of an alert.
 */
public enum AlertStatus {
	NEW, ACKNOWLEDGED, CLOSED
}
