/*
 * Value kinds a property can hold; each ordinal is the stored one-byte type tag, so order matters.
 */
package com.fendatix.arf.enumerators;

public enum Type {
	
	Byte,
	Short,
	Integer,
	Long,
	Float,
	Double,
	Boolean,
	Character,
	String
}
