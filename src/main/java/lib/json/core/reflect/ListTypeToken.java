package lib.json.core.reflect;

import com.google.gson.reflect.TypeToken;

/**
 * A gson TypeToken for list types: new ListTypeToken<List<X>>() {}.getType().
 */
public class ListTypeToken<T> extends TypeToken<T> {
}
