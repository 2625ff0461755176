/*
 * Finds the Type constant named exactly like the object's runtime class simple name.
 */
package com.fendatix.arf.tools;

import com.fendatix.arf.enumerators.Type;

public class Entities {

    public static <T> Type determineType(T object) {

        for (int i = 0; i < Type.values().length; i++) {
            if (object.getClass().getSimpleName().equals(Type.values()[i].name())) {
                return Type.values()[i];
            }
        }

        // Reached when no constant name matches, so a name that differs only in case also gives
        // null.
        return null;
    }

}
