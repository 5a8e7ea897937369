package app.network;

import com.google.gson.Gson;

import e.b0;
import e.q;
import e.v;

import java.util.HashMap;
import java.util.Map;

public class RequestBodies {
    /**
     * Form格式的Body
     *
     * @param paramsMap 参数
     * @return b0
     */
    public static b0 buildFormBody(HashMap<String, String> paramsMap) {
        q.a_2 bodyBuilder = new q.a_2();
        // Every map entry becomes one form field; a duplicate key cannot occur since the map holds
        // one value per key.
        for (String key : paramsMap.keySet()) {
            bodyBuilder.a(key, paramsMap.get(key));
        }
        return bodyBuilder.c();
    }
    /**
     * Json格式的Body，用来上传json数据
     * @param map 参数
     * @return b0
     */
    public static b0 buildJsonBody(Map<?, ?> map) {
        Gson gson=new Gson();
        // Gson turns the map into a JSON string sent as UTF-8 JSON.
        return b0.d(v.c("application/json; charset=utf-8"), gson.toJson(map));
    }
}
