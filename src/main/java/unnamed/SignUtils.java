/*
 * Builds the string to sign from request parameters. Keys are sorted in ascending String.compareTo
 * order, then the non-empty values are joined in that order with no keys or separators.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

public class SignUtils {
    /**
     * 排序规则：参数名ASCII码从小到大排序（字典序）；
     * 如果参数的值为空不参与签名
     *
     * @param params 参数集合
     * @return originallyStr
     */
    public static String buildSignString(Map<String, String> params) {
        // A null or empty map gives null, not an empty string.
        if (params == null || params.size() == 0) {
            return null;
        }
        Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
        int i = 0;
        String[] keys = new String[params.size()];
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            keys[i++] = entry.getKey();
        }
        keys = sortStrings(keys);
        StringBuffer keyValues = new StringBuffer();
        for (i = 0; i < keys.length; i++) {
            String value = params.get(keys[i]);
            // Null and empty values are left out, e.g. {b="2", a="1", c=""} gives "12".
            if (!TextUtils.isEmpty(value)) {
                keyValues.append(value);
            }
        }
        String originallyStr = keyValues.toString();

        return originallyStr;
    }

    /**
     * Selection sort in place that returns the same array; each pass swaps the smallest remaining
     * key into position i. Keys must be non-null.
     */
    public static String[] sortStrings(String[] strs) {
        for (int i = 0; i < strs.length - 1; i++) {
            int k = i;
            for (int j = i + 1; j < strs.length; j++) {
                if (strs[k].compareTo(strs[j]) > 0) {
                    k = j;
                }
            }
            if (k != i) {
                String temp = strs[i];
                strs[i] = strs[k];
                strs[k] = temp;
            }
        }
        return strs;
    }
}
