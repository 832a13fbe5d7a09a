package helpers;

import helpers.i0_2;
import helpers.j0_2;

/**
 * ValueHelper: Helper para lectura de valores.
 */
public final class ValueHelper {
    
    /**
     * Obtiene int por defecto.
     */
    public static final int getDefaultInt() {
        // Takes no key; whatever value comes back is decided entirely by the delegate.
        return i0_2.a();
    }
    
    /**
     * Obtiene int con valor por defecto.
     */
    public static final int getIntOrDefault(String key, int defaultValue, int min, int max) {
        // Bounds and default pass through unchanged, so range and fallback handling live wholly in
        // the delegate.
        return j0_2.a(key, defaultValue, min, max);
    }
    
    /**
     * Obtiene long por defecto.
     */
    public static final long getLongOrDefault(String key, long defaultValue, long min, long max) {
        return j0_2.b(key, defaultValue, min, max);
    }
    
    /**
     * Obtiene String por defecto.
     */
    public static final String getStringOrEmpty(String key) {
        return i0_2.b(key);
    }
    
    /**
     * Obtiene String con valor por defecto.
     */
    public static final String getStringOrDefault(String key, String defaultValue) {
        return j0_2.c(key, defaultValue);
    }
    
    /**
     * Obtiene boolean por defecto.
     */
    public static final boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return j0_2.d(key, defaultValue);
    }
    
    /**
     * Obtiene int con fallback.
     */
    public static int getIntWithFallback(String key, int min, int max, int fallback, int defaultValue, Object fallbackValue) {
        // Argument order differs from getIntOrDefault: bounds come before the default here, so
        // mixing the two call styles silently shifts meanings.
        return j0_2.e(key, min, max, fallback, defaultValue, fallbackValue);
    }
    
    /**
     * Obtiene long con fallback.
     */
    public static long getLongWithFallback(String key, long min, long max, long fallback, int defaultValue, Object fallbackValue) {
        // defaultValue is an int here even though the result is a long.
        return j0_2.f(key, min, max, fallback, defaultValue, fallbackValue);
    }
}
