/*
 * Joins strings with a separator by delegating to String.join.
 */
package com.fendatix.arf.tools;

import java.util.List;

public class StringUtils {

	public static String join(String separator, List<String> strings) {
		return String.join(separator, strings);
	}

}
