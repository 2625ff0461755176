/*
 * Tests adding, looking up, removing, sorting and laying out Dictionary properties. Each test
 * builds its own sample, so no state is shared between tests.
 */
package com.fendatix.arf.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fendatix.arf.enumerators.Sort;
import com.fendatix.arf.exceptions.NameException;
import com.fendatix.arf.exceptions.UnsupportedTypeException;

import java.util.Arrays;
import java.util.Date;
import org.junit.Test;

public class DictionaryTest {

	/**
	 * Insertion order is greeting, count, flag, byte, and the index lookups and expected layouts
	 * below rely on it.
	 */
	private Dictionary sample() {
		Dictionary dictionary = new Dictionary();
		dictionary.add(new Property<String>("greeting", "hi"));
		dictionary.add(new Property<Integer>("count", 3));
		dictionary.add(new Property<Boolean>("flag", true));
		dictionary.add(new Property<Byte>("byte", (byte) 1));
		return dictionary;
	}

	private String names(Dictionary dictionary) {
		String[] names = new String[dictionary.size()];
		for(int i=0; i<names.length; i++) names[i] = dictionary.get(i).getName();
		return Arrays.toString(names);
	}

	@Test
	public void addGetAndUniqueNames() {
		Dictionary dictionary = sample();
		assertEquals(4, dictionary.size());
		assertEquals(3, dictionary.get("count").getValue());
		assertEquals("greeting", dictionary.get(0).getName());
		// Name lookup is case-sensitive, so Count finds nothing.
		assertNull(dictionary.get("Count"));
		// contains is expected to succeed for a property sharing only the name with the stored
		// flag, differing in both type and value.
		assertTrue(dictionary.contains(new Property<Long>("flag", 5L)));
		assertThrows(NameException.class, () -> dictionary.add(new Property<String>("count", "other")));
		assertEquals(4, dictionary.size());
		assertEquals(3, dictionary.get("count").getValue());
		assertThrows(UnsupportedTypeException.class, () -> new Property<Date>("date", new Date()));
	}

	@Test
	public void removeByNamePropertyAndValue() {
		Dictionary dictionary = sample();
		dictionary.add(new Property<Integer>("other", 3));
		dictionary.add(new Property<Long>("long", 3L));
		assertEquals("greeting", dictionary.remove("greeting").getName());
		assertNull(dictionary.remove("greeting"));
		// Removing an equal-looking new instance is expected to fail, while removing the stored
		// instance fetched with get succeeds.
		assertFalse(dictionary.remove(new Property<Boolean>("flag", true)));
		assertTrue(dictionary.remove(dictionary.get("flag")));
		// Value 3 matches the Integer properties count and other but not the Long named long, so
		// two are found, removed, and byte and long remain.
		assertEquals(2, dictionary.getAll(3).size());
		assertTrue(dictionary.removeAll(3));
		assertFalse(dictionary.removeAll(3));
		assertEquals("[byte, long]", names(dictionary));
		dictionary.clear();
		assertEquals(0, dictionary.size());
	}

	@Test
	public void sortByNameAndType() {
		Dictionary dictionary = sample();
		dictionary.add(new Property<Short>("a", (short) 2));
		dictionary.sort(Sort.Name);
		assertEquals("[a, byte, count, flag, greeting]", names(dictionary));
		dictionary.sort(Sort.Type);
		// All five types differ, so the expected order gives the ranking Byte, Short, Integer,
		// Boolean, String.
		assertEquals("[byte, a, count, flag, greeting]", names(dictionary));
	}

	@Test
	public void layoutAndToString() {
		Dictionary dictionary = sample();
		assertEquals("greeting: hi, count: 3, flag: true, byte: 1", dictionary.layout(false, false));
		// With both flags on, String values are quoted and properties are joined by CRLF instead
		// of a comma and a space.
		assertEquals("greeting: \"hi\"\r\ncount: 3\r\nflag: true\r\nbyte: 1", dictionary.layout(true, true));
		assertEquals("[greeting: \"hi\", count: 3, flag: true, byte: 1]", dictionary.toString());
		assertEquals("", new Dictionary().layout(true, true));
	}
}
