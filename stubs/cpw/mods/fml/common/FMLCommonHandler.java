/* Stand-in for the mod loader's FMLCommonHandler: the side is SERVER on the "Server thread". */
package cpw.mods.fml.common;

import cpw.mods.fml.relauncher.Side;

public class FMLCommonHandler
{
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    public static FMLCommonHandler instance()
    {
        return INSTANCE;
    }

    public Side getEffectiveSide()
    {
        return "Server thread".equals(Thread.currentThread().getName()) ? Side.SERVER : Side.CLIENT;
    }
}
