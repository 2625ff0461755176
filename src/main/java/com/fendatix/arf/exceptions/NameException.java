/*
 * Unchecked error Dictionary.add throws when a property name is already taken; toString includes
 * that name when one was given.
 */
package com.fendatix.arf.exceptions;

public class NameException extends RuntimeException {
	private static final long serialVersionUID = 917221951709642746L;

	private String name;
	
	public NameException() { 
		name = null; 
	}
	
	public NameException(String name) {
		this.name = name;
	}
	
	public String toString() {
		return "The given name " + (name == null ? "" : name + " ") + "is already in use by another property.";
	}
}
