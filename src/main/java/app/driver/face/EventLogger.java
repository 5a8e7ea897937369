/*
 * Typed read/write over the private preferences file "wyc". get chooses the getter from the
 * runtime type of the default, and put chooses the setter from the value's type. put commits with
 * apply, and the in-memory value is visible to a get straight after.
 */
package app.driver.face;

import android.content.Context;
import android.content.SharedPreferences;

import com.albevel.wyc.base.MyApp;

/**
 * The app's one key-value store (SharedPreferences). Values read back with the type of the default.
 */
public final class EventLogger {

    public static SharedPreferences prefs() {
        return MyApp.getContext().getSharedPreferences("wyc", Context.MODE_PRIVATE);
    }

    public static Object get(String key, Object def) {
        SharedPreferences sp = prefs();
        // The default's type must match the stored type. A key put as Integer 5 and read with
        // default 5L hits getLong on an int entry, which SharedPreferences rejects with
        // ClassCastException.
        if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            return sp.getFloat(key, (Float) def);
        }
        // Reached for a String or null default; any other default type must be a String here.
        return sp.getString(key, (String) def);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types, e.g. Double 1.5, are saved as their toString text "1.5" and must be
            // read back with a String default. A null value is passed to putString as null.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}
