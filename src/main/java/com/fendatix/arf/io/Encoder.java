package com.fendatix.arf.io;

import com.fendatix.arf.entities.Dictionary;
import com.fendatix.arf.entities.Property;
import com.fendatix.arf.enumerators.Type;
import com.fendatix.arf.tools.Entities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

public class Encoder {

	private Dictionary dictionary;
	
	public Encoder(Dictionary dictionary) {
		this.dictionary = dictionary;
	}
	
	public byte[] encode() {
		List<Byte> list = new LinkedList<Byte>();
		// Properties are written in the dictionary's current index order.
		for(int i=0; i<dictionary.size(); i++) {
			Property<?> property = dictionary.get(i);
			put(property.getName(), list);
			// The decoder reads the type back as exactly one byte at this position.
			put((byte) property.getType().ordinal(), list);
			put(property.getValue(), list);
		}
		return toArray(list);
	}
	
	private <T> boolean put(T object, List<Byte> list) {
		Type type = Entities.determineType(object);
		if(type == Type.Byte)
			list.add((Byte) object);
		else if(type == Type.Short)
			addAll(ByteBuffer.allocate(Short.BYTES).putShort((Short) object).array(),list);
		else if(type == Type.Integer) {
			addAll(ByteBuffer.allocate(Integer.BYTES).putInt((Integer) object).array(),list);
		} else if(type == Type.Long)
			addAll(ByteBuffer.allocate(Long.BYTES).putLong((Long) object).array(),list);
		else if(type == Type.Float)
			addAll(ByteBuffer.allocate(Float.BYTES).putFloat((Float) object).array(),list);
		else if(type == Type.Double)
			addAll(ByteBuffer.allocate(Double.BYTES).putDouble((Double) object).array(),list);
		else if(type == Type.Boolean)
			addAll(new byte[] { (byte) ((Boolean) object ? 1 : 0)},list);
		else if(type == Type.Character)
			addAll(ByteBuffer.allocate(Character.BYTES).putChar((Character) object).array(),list);
		else if(type == Type.String) {
			try {
				// This is the size of what encodeString writes: two bytes of byte order mark plus
				// two per char, e.g. 4 for "A" and 2 for "".
				addAll(ByteBuffer.allocate(Integer.BYTES).putInt(2 + ((String) object).length() * 2).array(), list);
				addAll(encodeString((String)object), list);
			} catch (UnsupportedEncodingException e) {
				return false;
			}
		} else return false;
		return true;
	}
	
	//Keeps the byte order mark and scrambles the bytes of every following character
	private byte[] encodeString(String string) throws UnsupportedEncodingException {
		// The byte order mark is written for "" too, which getBytes("UTF-16") leaves out.
		byte[] array = ("\uFEFF" + string).getBytes("UTF-16BE");
		byte[] result = new byte[array.length];
		result[0] = array[0];
		result[1] = array[1];
		for(int i=2; i<array.length; i+=2) {
			// Bytes wrap on overflow, and the decoder undoes this with the same char count. For
			// "A" (00 41) with length 1, this gives 0x00+0x41+1=0x42 and 0x41 rotated left by one
			// bit, 0x82; the rotation keeps the top bit of low bytes from 0x80 up.
			result[i] = (byte) (array[i] + array[i+1] + string.length());
			result[i+1] = (byte) ((array[i+1] << 1) | ((array[i+1] & 0xFF) >>> 7));
		}
		return result;
	}
	
	private void addAll(byte[] array, List<Byte> list) {
		for(Byte i : array) list.add(i);
	}
	
	private byte[] toArray(List<Byte> list) {
		byte[] array = new byte[list.size()];
		for(int i=0; i<list.size(); i++) array[i] = list.get(i);
		return array;
	}
	
	/**
	 * Returns false instead of throwing on IO errors. An existing file is overwritten from the
	 * start.
	 */
	public boolean save(File file) {
		if(!file.exists()) {
			if(file.getParent() != null) {
				File parent = new File(file.getParent());
				if(!parent.exists()) parent.mkdir();
			}
			try {
				file.createNewFile();
			} catch (IOException e) { return false; }
		}
		try(FileOutputStream fos = new FileOutputStream(file)) {
			fos.write(encode());
			fos.flush();
			return true;
		} catch(IOException e) { return false; }
	}
	
}
