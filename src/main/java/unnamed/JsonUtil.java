/*
 * Parses JSON object text into one bean of the given class using fastjson.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

public class JsonUtil {
    /** Beans are filled through their fields. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz, Feature.SupportNonPublicField);
    }
}
