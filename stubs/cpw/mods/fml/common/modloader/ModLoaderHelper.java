/* Stand-in for the mod loader's ModLoaderHelper: a ModLoader mod's packet handler and tick hooks. */
package cpw.mods.fml.common.modloader;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.network.IPacketHandler;
import cpw.mods.fml.relauncher.Side;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.BaseMod;
import unnamed.bdk;
import unnamed.dk;
import unnamed.jh;

public class ModLoaderHelper
{
    public static final Set<BaseMod> gameTicks = new CopyOnWriteArraySet<BaseMod>();
    public static final Set<BaseMod> guiTicks = new CopyOnWriteArraySet<BaseMod>();

    /** Hands a channel's packets to the mod's server or client payload method, by side. */
    public static IPacketHandler buildPacketHandlerFor(final BaseMod mod)
    {
        return new IPacketHandler() {
            public void onPacketData(Object connection, dk packet)
            {
                if (FMLCommonHandler.instance().getEffectiveSide() == Side.SERVER) {
                    mod.serverCustomPayload((jh)connection, packet);
                } else {
                    mod.clientCustomPayload((bdk)connection, packet);
                }
            }
        };
    }

    /**
     * useClock is ignored here and in updateGUITicks, and each listed mod is ticked on every game
     * tick; the loader uses this flag to choose between clock ticks and render ticks.
     */
    public static void updateStandardTicks(BaseMod mod, boolean enable, boolean useClock)
    {
        if (enable) {
            gameTicks.add(mod);
        } else {
            gameTicks.remove(mod);
        }
    }

    public static void updateGUITicks(BaseMod mod, boolean enable, boolean useClock)
    {
        if (enable) {
            guiTicks.add(mod);
        } else {
            guiTicks.remove(mod);
        }
    }
}
