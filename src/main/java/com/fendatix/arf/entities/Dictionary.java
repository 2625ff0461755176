package com.fendatix.arf.entities;

import com.fendatix.arf.enumerators.Sort;
import com.fendatix.arf.exceptions.NameException;
import com.fendatix.arf.exceptions.UnsupportedTypeException;
import com.fendatix.arf.tools.StringUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Ordered list of typed properties with unique names. Encoder writes them in list order, so sort()
 * also changes the encoded layout.
 */
public class Dictionary {
	
	private List<Property<?>> properties;
	
	private Comparator<Property<?>> nameComparator = new Comparator<Property<?>>() {
		@Override
		public int compare(Property<?> o1, Property<?> o2) {
			return o1.getName().compareTo(o2.getName());
		}
	};
	
	private Comparator<Property<?>> typeComparator = new Comparator<Property<?>>() {
		@Override
		public int compare(Property<?> o1, Property<?> o2) {
			// getType() is an enum, so this orders by the declaration order of its constants, not
			// alphabetically.
			return o1.getType().compareTo(o2.getType());
		}
	};
	
	public Dictionary() {
		properties = new LinkedList<Property<?>>();
	}
	
	/**
	 * Add a Property. Property names must be unique
	 * @param property
	 */
	public void add(Property<?> property) throws NameException {
		// Uniqueness is by name only. A property with an existing name is rejected with
		// NameException even if its value differs.
		if(!contains(property))
			properties.add(property);
		else throw new NameException(property.getName());
	}
	
	/**
	 * Remove the first property with the exact same name from the dictionary
	 * @param name Name of the property to remove
	 * @return the removed property, or null if no property has been removed
	 */
	public Property<?> remove(String name) {
		int index = find(name);
		if(index != -1) return properties.remove(index);
		else return null;
	}
	
	/**
	 * Remove all properties from the dictionary
	 */
	public void clear() {
		properties.clear();
	}
	
	/**
	 * Remove all properties with the exact same value
	 * @param value The property's value
	 * @return true if at least one property has been removed, otherwise false
	 */
	public <T> boolean removeAll(T value) {
		return properties.removeAll(getAll(value));
	}
	
	/**
	 * Remove an exact property from the dictionary.
	 * If the provided property does not exist, nothing happens.
	 * @param property The property to remove
	 * @return true if the property has been removed, otherwise false
	 */
	public boolean remove(Property<?> property) {
		return properties.remove(property);
	}
	
	/**
	 * Check if a property already exists
	 * @param property The property to check
	 * @return true if the dictionary contains a property with the same name, otherwise false
	 */
	public boolean contains(Property<?> property) {
		if(find(property.getName()) != -1)
			return true;
		else return false;
	}
	
	/**
	 * Linear scan with equals, so matching is case-sensitive. Returns the first matching index, or
	 * -1.
	 */
	private int find(String name) {
		for(int i=0; i<properties.size(); i++) {
			if(properties.get(i).getName().equals(name))
				return i;
		} return -1;
	}
	
	/**
	 * Find a property using its name
	 * @param name Name of the property
	 * @return the found property, or null
	 */
	public Property<?> get(String name) {
		int index = find(name);
		if(index != -1) return properties.get(index);
		else return null;
	}
	
	/**
	 * Get a property by its index
	 * @param index Index of the property
	 * @return the property
	 */
	public Property<?> get(int index) {
		return properties.get(index);
	}
	
	/**
	 * Get the number of properties in the dictionary
	 * @return the size of the dictionary
	 */
	public int size() {
		return properties.size();
	}
	
	/**
	 * Get all properties with the same value
	 * @param value The value to search for
	 * @return a list containing all properties with the given value
	 */
	public <T> List<Property<?>> getAll(T value) throws UnsupportedTypeException {
		List<Property<?>> list = new LinkedList<Property<?>>();
		// Matches with equals on the boxed value, so Integer 1 does not match Long 1L.
		for(int i=0; i<properties.size(); i++)
			if(properties.get(i).getValue().equals(value))
				list.add(properties.get(i));
		return list;
	}
	
	/**
	 * Sort the dictionary by property name or property type.
	 * @see Sort
	 * @param by If Sort.Name, sort properties by name. If Sort.Type, sort properties by type.
	 */
	public void sort(Sort by) {
		// Any value other than Sort.Name, including null, sorts by type. Collections.sort is
		// stable, so a type sort keeps the previous order within each type.
		if(by == Sort.Name)
			Collections.sort(properties, nameComparator);
		else Collections.sort(properties, typeComparator);
	}
	
	public String toString() {
		return properties.toString();
	}
	
	/**
	 * Stringify the dictionary
	 * @param list If true, properties are displayed as a list separated by newlines. If false, properties are displayed in a single line with ',' as separator.
	 * @param quotations If true, property values which are String are surrounded by quotations. If false, no String is surrounded by quotations.
	 * @return the stringified dictionary following the given layout
	 */
	public String layout(boolean list, boolean quotations) {
		List<String> strings = new LinkedList<String>();
		for(int i=0; i<properties.size(); i++)
			strings.add(properties.get(i).layout(quotations));
		if(!list) return StringUtils.join(", ", strings);
		else {
			String string = "";
			// The separator goes only between entries: two entries give "a\r\nb", and an empty
			// dictionary gives "".
			for(int j=0; j<strings.size(); j++) string += strings.get(j) + ((j==strings.size()-1) ? "" : "\r\n");
			return string;
		}
	}
}
