/*
 * Unchecked error the decoder throws for unreadable input, bad lengths, unknown type tags or short
 * data.
 */
package com.fendatix.arf.exceptions;

public class CorruptedFileException extends RuntimeException {
	private static final long serialVersionUID = -1556982128998489848L;
	
	public CorruptedFileException() { }
	
	public String toString() {
		return "The file seems to be invalid or has corrupted information.";
	}
	
}
