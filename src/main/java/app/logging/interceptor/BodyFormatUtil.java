package app.logging.interceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body text helpers of the interceptor.
 */
public class BodyFormatUtil {

    /**
     * Indents a JSON object or array by 4 spaces; text that is neither throws, so the caller logs it
     * as it came. With limit set, the result is cut to maxLength characters.
     */
    public static String formatJson(String body, boolean limit, int maxLength) throws JSONException {
        String trimmed = body.trim();
        String formatted;
        // Only a leading "[" picks the array parser; anything else, plain text included, goes to
        // JSONObject, which throws.
        if (trimmed.startsWith("[")) {
            formatted = new JSONArray(trimmed).toString(4);
        } else {
            formatted = new JSONObject(trimmed).toString(4);
        }
        return limit ? limitLength(formatted, maxLength) : formatted;
    }

    /**
     * Cuts the text to maxLength characters, marking the cut with "...".
     */
    public static String limitLength(String body, int maxLength) {
        // The cut result is maxLength plus 3 characters long, e.g. 10 over "abcdefghijkl" gives
        // "abcdefghij...".
        return body.length() > maxLength ? body.substring(0, maxLength) + "..." : body;
    }
}
