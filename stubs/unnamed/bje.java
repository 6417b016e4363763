/* Stand-in for the game's tile entity renderer (bje). */
package unnamed;

import net.minecraft.client.Minecraft;

public abstract class bje
{
    public abstract void a(aqp tile, double x, double y, double z, float partialTick);

    /** The font renderer. */
    protected awv b()
    {
        return Minecraft.instance.fontRenderer;
    }
}
