/*
 * Parses JSON array text into a mutable ArrayList of a given bean type using fastjson.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.List;

public class JsonListParser {
    /** A JSON array as a list; empty text gives an empty list. Beans are filled through their fields. */
    public static <T> ArrayList<T> parseList(String json, Class<T> clazz) {
        // Passing clazz lets the TypeReference stand in for T, which erasure hides at run time.
        List<T> list = JSON.parseObject(json, new TypeReference<List<T>>(clazz) {}, Feature.SupportNonPublicField);
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }
}
