/* Stand-in for the mod loader's LanguageRegistry: display names of blocks and items. */
package cpw.mods.fml.common.registry;

import java.util.HashMap;
import java.util.Map;

public class LanguageRegistry
{
    private static final LanguageRegistry INSTANCE = new LanguageRegistry();
    public final Map<Object, String> names = new HashMap<Object, String>();

    public static LanguageRegistry instance()
    {
        return INSTANCE;
    }

    public void addNameForObject(Object object, String lang, String name)
    {
        names.put(object, lang + ":" + name);
    }
}
