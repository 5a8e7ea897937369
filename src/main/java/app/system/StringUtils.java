/*
 * Null and zero-length sequences count as empty; whitespace-only ones do not.
 */
package app.system;

public final class StringUtils {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

}
