// Stand-in for the language runtime, which is not used here: only what this module calls.
package io.ballerina.runtime.internal;

/**
 * Conversions between the int and float values.
 */
public class TypeChecker {

    public static long anyToInt(Object value) {
        if (value instanceof Double || value instanceof Float) {
            double number = ((Number) value).doubleValue();
            if (Double.isNaN(number) || number < -0x1p63 || number >= 0x1p63) {
                throw new IllegalArgumentException("'" + value + "' is out of the range of 'int'");
            }
            return Math.round(number);
        }
        return toNumber(value, "int").longValue();
    }

    public static double anyToFloat(Object value) {
        return toNumber(value, "float").doubleValue();
    }

    private static Number toNumber(Object value, String target) {
        if (value instanceof Number) {
            return (Number) value;
        }
        String type = value == null ? "null" : value.getClass().getSimpleName();
        throw new IllegalArgumentException("incompatible types: '" + type + "' cannot be converted to '" + target + "'");
    }
}
