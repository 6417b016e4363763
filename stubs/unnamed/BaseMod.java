/* Stand-in for the mod loader's ModLoader mod (BaseMod): the hooks the loader calls. */
package unnamed;

import java.util.Map;

import net.minecraft.client.Minecraft;

public abstract class BaseMod
{
    public abstract void load();

    public abstract String getVersion();

    public void addRenderer(Map map)
    {
    }

    public void receiveCustomPacket(dk packet)
    {
    }

    public void serverCustomPayload(jh handler, dk packet)
    {
    }

    public void clientCustomPayload(bdk handler, dk packet)
    {
    }

    public void onClientLogin(sq player)
    {
    }

    public boolean onTickInGame(float partialTick, Minecraft mc)
    {
        return false;
    }

    public boolean onTickInGUI(float partialTick, Minecraft mc, axr screen)
    {
        return false;
    }

    public void clientConnect(bdk handler)
    {
    }

    public void clientDisconnect(bdk handler)
    {
    }
}
