/*
 * Unchecked error for a value of an unsupported type; toString names the object's simple class
 * name, or leaves it out when the object is null.
 */
package com.fendatix.arf.exceptions;

public class UnsupportedTypeException extends RuntimeException {
	private static final long serialVersionUID = -4513746818391339879L;

	private Object object;
	
	public UnsupportedTypeException() {
		object = null;
	}
	
	public UnsupportedTypeException(Object object) {
		this.object = object;
	}
	
	public String toString() {
		return "The type " + (object == null ? "" : object.getClass().getSimpleName() + " ") + "is not supported.";
	}
}
