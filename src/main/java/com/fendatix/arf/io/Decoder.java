/*
 * Rebuilds a Dictionary from bytes taken as given or read whole from a stream or file. decode
 * reads records back to back: a four-byte name length, the scrambled name, a one-byte Type tag,
 * then the value, where a String value is again a length plus scrambled bytes. Short data, bad
 * lengths and unknown tags become CorruptedFileException.
 */
package com.fendatix.arf.io;

import com.fendatix.arf.entities.Dictionary;
import com.fendatix.arf.entities.Property;
import com.fendatix.arf.enumerators.Type;
import com.fendatix.arf.exceptions.CorruptedFileException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class Decoder {
	
	private byte[] array;
	
	public Decoder(byte[] array) {
		this.array = array;
	}
	
	/**
	 * Reads what remains but leaves the stream open for its caller.
	 */
	public Decoder(FileInputStream stream) {
		try {
			this.array = stream.readAllBytes();
		} catch (IOException e) {
			throw new CorruptedFileException();
		}
	}
	
	public Decoder(File file) {
		try(FileInputStream stream = new FileInputStream(file)) {
			this.array = stream.readAllBytes();
		} catch (IOException e) {
			throw new CorruptedFileException();
		}
	}
	
	//Reverses the scrambling done by the encoder; the first two bytes are the byte order mark
	private String decodeString(byte[] array, int position, int length) throws UnsupportedEncodingException {
		// Lengths must be even and at least 2 for the byte order mark, and the span must fit
		// inside the array.
		if(length < 2 || length % 2 != 0 || position < 0 || position > array.length || length > array.length - position)
			throw new CorruptedFileException();
		byte[] unscrambled = new byte[length];
		unscrambled[0] = array[position];
		unscrambled[1] = array[position+1];
		for(int i=2; i<unscrambled.length; i+=2) {
			// Equals string.length() in the encoder. For "A", stored 0x42 0x82 with count 1 gives
			// 0x82 rotated right by one bit, 0x41, and 0x42-0x41-1=0x00.
			int count = (length-2)/2;
			unscrambled[i+1] = (byte) (((array[i+position+1] & 0xFF) >>> 1) | (array[i+position+1] << 7));
			unscrambled[i] = (byte) ((array[i+position] & 0xFF) - (unscrambled[i+1] & 0xFF) - count);
		}
		// The kept byte order mark lets the UTF-16 charset pick the byte order.
		return new String(unscrambled, "UTF-16");
	}
	
	public Dictionary decode() {
		Dictionary output = new Dictionary();
		ByteBuffer buffer = ByteBuffer.wrap(this.array);
		while(buffer.remaining() > 0) {
			try {
				int length = buffer.getInt();
				// decodeString reads the array directly, so the buffer position is advanced by
				// hand.
				String name = decodeString(array, buffer.position(), length);
				buffer.position(buffer.position() + length);
				int typeIndex = buffer.get();
				// Tags from 0x80 up come back negative from get and are rejected too.
				if(typeIndex < 0 || typeIndex >= Type.values().length)
					throw new CorruptedFileException();
				Type type = Type.values()[typeIndex];
				// Each branch reads the bytes Encoder.put writes for that type, big-endian by
				// ByteBuffer default.
				if(type == Type.Byte) {
					byte value = buffer.get();
					// A repeated name makes Dictionary.add throw NameException, which passes
					// through uncaught.
					output.add(new Property<Byte>(name, value));
				} else if(type == Type.Short) {
					short value = buffer.getShort();
					output.add(new Property<Short>(name, value));
				} else if(type == Type.Integer) {
					int value = buffer.getInt();
					output.add(new Property<Integer>(name, value));
				} else if(type == Type.Long) {
					long value = buffer.getLong();
					output.add(new Property<Long>(name, value));
				} else if(type == Type.Float) {
					float value = buffer.getFloat();
					output.add(new Property<Float>(name, value));
				} else if(type == Type.Double) {
					double value = buffer.getDouble();
					output.add(new Property<Double>(name, value));
				} else if(type == Type.Boolean) {
					// Any byte other than 1 reads as false.
					boolean value = buffer.get() == 1;
					output.add(new Property<Boolean>(name, value));
				} else if(type == Type.Character) {
					char value = buffer.getChar();
					output.add(new Property<Character>(name, value));
				} else if(type == Type.String) {
					length = buffer.getInt();
					String value = decodeString(array, buffer.position(), length);
					buffer.position(buffer.position() + length);
					output.add(new Property<String>(name, value));
				} else throw new CorruptedFileException();
			} catch(UnsupportedEncodingException e) {
				throw new CorruptedFileException();
			} catch(BufferUnderflowException e) {
				throw new CorruptedFileException();
			}
		}
		// An empty array yields an empty Dictionary.
		return output;
	}
}
