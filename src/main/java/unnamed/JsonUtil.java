package unnamed;

import com.alibaba.fastjson.JSON;

public class JsonUtil {
    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
