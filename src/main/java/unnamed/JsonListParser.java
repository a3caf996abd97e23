package unnamed;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class JsonListParser {
    /** A JSON array as a list; empty text gives an empty list. */
    public static <T> ArrayList<T> parseList(String json, Class<T> clazz) {
        List<T> list = JSON.parseArray(json, clazz);
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }
}
