/*
 * Turns parameter maps into OkHttp request bodies, either URL-encoded form fields or a JSON object
 * written by Gson.
 */
package app.network;

import com.google.gson.Gson;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

public class RequestBodies {
    /**
     * Form格式的Body
     *
     * @param paramsMap 参数
     * @return RequestBody
     */
    public static RequestBody buildFormBody(HashMap<String, String> paramsMap) {
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        // Fields follow HashMap iteration order, not insertion order.
        for (String key : paramsMap.keySet()) {
            bodyBuilder.add(key, paramsMap.get(key));
        }
        return bodyBuilder.build();
    }
    /**
     * Json格式的Body，用来上传json数据
     * @param map 参数
     * @return RequestBody
     */
    public static RequestBody buildJsonBody(Map<?, ?> map) {
        Gson gson=new Gson();
        // A new Gson per call; the body is sent as UTF-8 JSON.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(map));
    }
}
