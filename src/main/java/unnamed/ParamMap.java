package unnamed;

import java.util.HashMap;

/** Request parameters. */
public class ParamMap<K, V> extends HashMap<K, V> {
}
