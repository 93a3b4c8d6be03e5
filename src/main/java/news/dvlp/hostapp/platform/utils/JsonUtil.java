package news.dvlp.hostapp.platform.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses server replies into maps of Strings: numbers become their text and nested objects or
 * arrays their JSON text, so callers can parse "records" or "datas" again. Null, "" or text that
 * is not a JSON object (array) gives an empty map (list).
 */
public class JsonUtil {

    public static Map<String, String> parseJsonStr(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = JSON.parseObject(json);
            if (object != null) {
                for (String key : object.keySet()) {
                    map.put(key, object.getString(key));
                }
            }
        } catch (RuntimeException e) {
            map.clear();
        }
        return map;
    }

    public static ArrayList<Map<String, String>> parseJsonStrToListmap(String jsonArray) {
        ArrayList<Map<String, String>> list = new ArrayList<>();
        try {
            JSONArray array = JSON.parseArray(jsonArray);
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    list.add(parseJsonStr(array.getString(i)));
                }
            }
        } catch (RuntimeException e) {
            list.clear();
        }
        return list;
    }
}
