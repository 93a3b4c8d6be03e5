/*
 * Checks JsonUtil's two parsers: parseJsonStr turns a JSON object into a map of string values,
 * keeping a nested object or array as JSON text that can be parsed again, and each parser returns
 * an empty collection for null, empty, "null", malformed or wrongly shaped input.
 */
package news.dvlp.hostapp.platform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class JsonUtilTest {

    @Test
    public void valuesBecomeText() {
        Map<String, String> map = JsonUtil.parseJsonStr("{\"uId\":3679,\"total\":2.5,\"name\":\"a\",\"data\":{\"records\":[{\"id\":1}]}}");
        assertEquals("3679", map.get("uId"));
        // Numbers become their text: 3679 stays "3679" with no decimal part, and 2.5 stays "2.5".
        assertEquals("2.5", map.get("total"));
        assertEquals("a", map.get("name"));
        String records = JsonUtil.parseJsonStr(map.get("data")).get("records");
        List<Map<String, String>> rows = JsonUtil.parseJsonStrToListmap(records);
        assertEquals("1", rows.get(0).get("id"));
    }

    @Test
    public void emptyAndBadInputGiveEmpty() {
        // "[1,2]" is valid JSON but an array, so the map parser gives nothing for it.
        for (String bad : new String[]{null, "", "null", "not json", "[1,2]"}) {
            assertTrue(bad, JsonUtil.parseJsonStr(bad).isEmpty());
        }
        // Likewise "{\"a\":1}" is an object, not an array, so the list parser gives nothing; "[{"
        // is simply cut short.
        for (String bad : new String[]{null, "", "null", "{\"a\":1}", "[{"}) {
            assertTrue(bad, JsonUtil.parseJsonStrToListmap(bad).isEmpty());
        }
    }
}
