/*
 * Picks the key Dictionary.sort orders by; any value but Name sorts by type.
 */
package com.fendatix.arf.enumerators;

public enum Sort {
	Name,
	Type
}
