/*
 * Server-side ISender that sends a packet to every player in every loaded dimension whose u, v and
 * w values each lie within maxDistance of the given x, y and z. It uses the same per-axis cube
 * test as CoreProxy.sendToPlayersServer, so maxDistance 8 around x 0 accepts u from -8 to 8.
 */
package infestation;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraftforge.common.DimensionManager;

import unnamed.BaseMod;
import unnamed.dk;
import unnamed.iz;
import unnamed.jc;

@SideOnly(Side.SERVER)
public class SenderFixServer implements ISender
{
    @Override
    public void sendToPlayers(dk packet250, int x, int y, int z, int maxDistance, BaseMod mod)
    {
        // A null packet returns before any world is looked up.
        if(packet250 == null) {
        	return;
        }
        
        iz[] worlds = DimensionManager.getWorlds();
        for (int i=0; i<worlds.length; i++)
        {
	        for(int j = 0; j < worlds[i].h.size(); ++ j)
	        {
	        	jc player = (jc)worlds[i].h.get(j);
	
	            if (Math.abs(player.u - x) <= maxDistance && Math.abs(player.v - y) <= maxDistance && Math.abs(player.w - z) <= maxDistance)
	            {
	            	player.a.b(packet250);
	            }
	        }
        }
    }
}
