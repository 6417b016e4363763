/*
 * Client-side ISender whose send discards the packet. CoreProxy.sendToPlayers uses it whenever the
 * effective side is the client, so no packet goes out from that path.
 */
package infestation;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import unnamed.BaseMod;
import unnamed.dk;

@SideOnly(Side.CLIENT)
public class SenderFixClient implements ISender
{
    @Override
    public void sendToPlayers(dk packet250, int x, int y, int z, int maxDistance, BaseMod mod)
    {
        // No-op
    }
}
