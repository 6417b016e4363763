/* Stand-in for the mod loader's ModLoader: the game's client and the loader's log. */
package unnamed;

import java.util.logging.Logger;

import net.minecraft.client.Minecraft;

public class ModLoader
{
    public static Minecraft getMinecraftInstance()
    {
        return Minecraft.instance;
    }

    public static Logger getLogger()
    {
        return Logger.getLogger("ModLoader");
    }
}
