/* Stand-in for the game's tag compound (bs): named strings, ints and booleans. */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A missing key, or one set with another type, reads back as empty, zero or false.
 */
public class bs
{
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void a(String key, String value)
    {
        values.put(key, value);
    }

    public void a(String key, int value)
    {
        values.put(key, value);
    }

    public void a(String key, boolean value)
    {
        values.put(key, value);
    }

    public String i(String key)
    {
        Object value = values.get(key);
        return value instanceof String ? (String)value : "";
    }

    public int e(String key)
    {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer)value : 0;
    }

    public boolean n(String key)
    {
        return Boolean.TRUE.equals(values.get(key));
    }

    public String toString()
    {
        return values.toString();
    }
}
