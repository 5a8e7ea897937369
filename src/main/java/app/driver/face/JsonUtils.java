/*
 * Parses JSON text with one shared Gson, either into a loose String-to-Object map or into a given
 * class.
 */
package app.driver.face;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class JsonUtils {
    // 整数保持整数（"type":1 读作 1 而不是 1.0）
    public static Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    /**
     * Nested objects come back as maps and arrays as lists; fractional numbers such as 2.5 stay
     * Double.
     */
    public static Map<String, Object> parseMap(String json) {
        return gson.fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
