/* Stand-in for the mod loader's FMLClientHandler: the game's client. */
package cpw.mods.fml.client;

import net.minecraft.client.Minecraft;

public class FMLClientHandler
{
    private static final FMLClientHandler INSTANCE = new FMLClientHandler();

    public static FMLClientHandler instance()
    {
        return INSTANCE;
    }

    public Minecraft getClient()
    {
        return Minecraft.instance;
    }
}
