/*
 * Round-trips a dictionary holding every supported type through Encoder and Decoder, both in
 * memory and through a file, and requires the same names, types and values in order. It also pins
 * one exact byte layout and requires truncated or altered input to raise CorruptedFileException.
 */
package com.fendatix.arf.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fendatix.arf.entities.Dictionary;
import com.fendatix.arf.entities.Property;
import com.fendatix.arf.exceptions.CorruptedFileException;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EncoderDecoderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Covers edge cases per type: negative byte and short, Long.MIN_VALUE, a non-ASCII name and
	 * value, and an empty name with an empty value.
	 */
	private Dictionary allTypes() {
		Dictionary dictionary = new Dictionary();
		dictionary.add(new Property<Byte>("b", (byte) -7));
		dictionary.add(new Property<Short>("s", (short) -300));
		dictionary.add(new Property<Integer>("i", 123456789));
		dictionary.add(new Property<Long>("l", Long.MIN_VALUE));
		dictionary.add(new Property<Float>("f", 1.5f));
		dictionary.add(new Property<Double>("d", -2.25));
		dictionary.add(new Property<Boolean>("flag", true));
		dictionary.add(new Property<Character>("c", 'Z'));
		dictionary.add(new Property<String>("text", "Hello, arf!"));
		dictionary.add(new Property<String>("héllo wörld", "日本"));
		dictionary.add(new Property<String>("", ""));
		return dictionary;
	}

	/**
	 * The comparison goes position by position, so decoding must also preserve insertion order.
	 */
	private void assertSameProperties(Dictionary expected, Dictionary actual) {
		assertEquals(expected.size(), actual.size());
		for(int i=0; i<expected.size(); i++) {
			assertEquals(expected.get(i).getName(), actual.get(i).getName());
			assertEquals(expected.get(i).getType(), actual.get(i).getType());
			assertEquals(expected.get(i).getValue(), actual.get(i).getValue());
		}
	}

	@Test
	public void encodeAndDecodeAllTypes() {
		Dictionary dictionary = allTypes();
		// Decoder reads the byte array from encode directly, with no file involved.
		assertSameProperties(dictionary, new Decoder(new Encoder(dictionary).encode()).decode());

		Dictionary single = new Dictionary();
		single.add(new Property<String>("A", "A"));
		// Name and value "A" are each the length 4, the byte order mark and 0x42 0x82; 8 is the
		// String type byte.
		byte[] expected = { 0, 0, 0, 4, (byte) 0xFE, (byte) 0xFF, 0x42, (byte) 0x82, 8,
				0, 0, 0, 4, (byte) 0xFE, (byte) 0xFF, 0x42, (byte) 0x82 };
		assertArrayEquals(expected, new Encoder(single).encode());
	}

	@Test
	public void saveAndReadFile() throws Exception {
		Dictionary dictionary = allTypes();
		// The folder new does not exist yet, so save must create it for this to pass.
		File file = new File(folder.getRoot(), "new/demo.arf");
		assertTrue(new Encoder(dictionary).save(file));
		assertSameProperties(dictionary, new Decoder(file).decode());
		// Decoding from an open stream must match decoding from the file, and try-with-resources
		// closes the stream afterwards.
		try(FileInputStream stream = new FileInputStream(file)) {
			assertSameProperties(dictionary, new Decoder(stream).decode());
		}
	}

	@Test
	public void corruptedBytes() {
		byte[] bytes = new Encoder(allTypes()).encode();
		// Dropping the final byte leaves the last value incomplete.
		assertThrows(CorruptedFileException.class, () -> new Decoder(Arrays.copyOf(bytes, bytes.length - 1)).decode());
		// The first property's type byte follows its length and the 4 bytes of the name "b".
		bytes[8] = 9;
		// The truncated copy above was taken before this change, so each case holds exactly one
		// corruption.
		assertThrows(CorruptedFileException.class, () -> new Decoder(bytes).decode());
	}
}
