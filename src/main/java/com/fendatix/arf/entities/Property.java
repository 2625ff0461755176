/*
 * Pairs a name with a value whose Type is fixed once by Entities.determineType, rejecting values
 * it cannot classify, and renders the pair as text with String values optionally quoted.
 */
package com.fendatix.arf.entities;

import com.fendatix.arf.enumerators.Type;
import com.fendatix.arf.exceptions.UnsupportedTypeException;
import com.fendatix.arf.tools.Entities;

/**
 * A named value of one of the supported types. The type is determined once, on creation, so no
 * property holds an unsupported value.
 */
public class Property<T> {
	
	private String name;
	private T value;
	private Type type;
	
	public Property(String name, T value) throws UnsupportedTypeException {
		// The type is computed before the name and value are stored, so an unsupported value
		// throws before any field is set.
		type = Entities.determineType(value);
		if(type == null) throw new UnsupportedTypeException(value);
		this.name = name;
		this.value = value;
	}
	
	public String getName() {
		return name;
	}
	
	public T getValue() {
		return value;
	}
	
	public Type getType() {
		return type;
	}
	
	/**
	 * Stringify the property as "name: value"
	 * @param quotations If true, a String value is surrounded by quotations.
	 * @return the stringified property
	 */
	public String layout(boolean quotations) {
		// With quotations on, greeting holding hi gives greeting: "hi", while other types stay
		// bare, e.g. count: 3.
		if(quotations && type == Type.String) return name + ": \"" + value + "\"";
		else return name + ": " + value;
	}
	
	public String toString() {
		return layout(true);
	}
}
