/* Stand-in for the mod loader's ClientRegistry: a tile entity with its renderer. */
package cpw.mods.fml.client.registry;

import cpw.mods.fml.common.registry.GameRegistry;

import java.util.HashMap;
import java.util.Map;

import unnamed.bje;

public class ClientRegistry
{
    public static final Map<Class, bje> renderers = new HashMap<Class, bje>();

    public static void registerTileEntity(Class tileClass, String name, bje renderer)
    {
        GameRegistry.registerTileEntity(tileClass, name);
        renderers.put(tileClass, renderer);
    }
}
