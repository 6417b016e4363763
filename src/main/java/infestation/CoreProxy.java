/*
 * Static helpers with three jobs. Client-only entry points open the stream-player and
 * model-selector screens and start, stop or re-volume a stream in ManagerStreamThread. Thin
 * pass-throughs forward to methods of entity and navigation objects. Packet fan-out sends to
 * players near a block. sendToPlayers checks FMLCommonHandler's effective side on every call to
 * pick the client or server path.
 */
package infestation;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import infestation.gui.GuiGenericSelector;
import infestation.gui.GuiStreamPlayer;
import infestation.model.ManagerModel;
import infestation.streamplayer.IStreamPlayer;
import infestation.streamplayer.ManagerStreamThread;
import infestation.tile.TileGeneric;
import infestation.tile.TileStreamPlayer;

import net.minecraftforge.common.DimensionManager;

import unnamed.BaseMod;
import unnamed.ModLoader;
import unnamed.dk;
import unnamed.iz;
import unnamed.jc;
import unnamed.px;
import unnamed.qh;

public class CoreProxy {

    @SideOnly(Side.CLIENT)
    public static void sendToServer(dk packet, BaseMod mod)
    {
    	ModLoader.getMinecraftInstance().r().c(packet);
    }

    @SideOnly(Side.CLIENT)
    public static void displayGUIStreamPlayer(TileStreamPlayer tileStreamPlayer) { 
    	ModLoader.getMinecraftInstance().a(new GuiStreamPlayer(tileStreamPlayer));
    }
    
    @SideOnly(Side.CLIENT)
    public static void displayGUIGeneric(TileGeneric tileGeneric) { 
    	ModLoader.getMinecraftInstance().a(new GuiGenericSelector(tileGeneric));
    }
    
    @SideOnly(Side.CLIENT)
    public static String getRandomGenericModelEntry()
    {
    	return ManagerModel.getRandomModelEntry().getName();
    }

    /**
     * Starts a stream at the block coordinates when playing is true, otherwise removes the one
     * there, and then sets the volume in either case. Any exception is logged here and not passed
     * to the caller.
     */
    @SideOnly(Side.CLIENT)
    public static void onStreamPlayerChanged(int x, int y, int z, String url, int volume, boolean playing, IStreamPlayer srcObj)
    {
    	try {
    		mod_Infestation.instance.log("CoreProxy onStreamPlayerChanged() " + x + " " + y + " " + z + " " + url + " " + volume + " " + playing);
    		if(playing) {
    			ManagerStreamThread.addStreamSource(url, x, y, z, srcObj);
    		} else {
    			ManagerStreamThread.removeStreamAt(x, y, z);
    		}
    		ManagerStreamThread.setStreamVolumeAt(x, y, z, volume);
    	} catch (Exception e) {
    		mod_Infestation.instance.log("CoreProxy onStreamPlayerChanged() " + e.toString());
    	}
    }

    public static void onStreamPlayerStatusChanged(int x, int y, int z, int status)
    {
    }

    @SideOnly(Side.CLIENT)
    public static void onStreamPlayerDelete(int x, int y, int z)
    {
    	try {
    		// Exceptions are only logged, so deleting a block whose stream is already gone or
    		// failing does not reach the caller.
    		ManagerStreamThread.removeStreamAt(x, y, z);
    	} catch (Exception e) {
    		mod_Infestation.instance.log("CoreProxy onStreamPlayerStatusChanged() " + e.toString());
    	}
    }

    public static void resetEntityAnimalLove(qh entityAnimal)
    {
        entityAnimal.s();
    }
    
    public static boolean isEntityAnimalInLove(qh entityAnimal)
    {
    	return entityAnimal.r();
    }
    
    public static boolean isValidEntityAnimalMate(qh entityAnimal_1, qh entityAnimal_2)
    {
    	return entityAnimal_1.a(entityAnimal_2);
    }

    public static boolean isValidPathAvailable(px nav, qh target, float speed)
    {
    	return nav.a(target, speed);
    }
    
    /**
     * The client path goes through a lazily created SenderFixClient, whose send does nothing. The
     * server path checks every loaded world. A side that is neither sends nothing.
     */
    public static void sendToPlayers(dk packet250, int x, int y, int z, int maxDistance, BaseMod mod)
    {
        Side side = FMLCommonHandler.instance().getEffectiveSide();
        if (side == Side.CLIENT) { 
        	if(currentSenderClient == null) {
        		currentSenderClient = new SenderFixClient();
        	}
        	currentSenderClient.sendToPlayers(packet250, x, y, z, maxDistance, mod);
        } else if(side == Side.SERVER) {
        	sendToPlayersServer(packet250, x, y, z, maxDistance, mod);
        }
    }
    
    /**
     * Checks players per axis against a cube, not a sphere. With maxDistance 16 and x 100, a
     * player passes the first test when player.u lies between 84 and 116, and all three axes must
     * pass.
     */
    public static void sendToPlayersServer(dk packet250, int x, int y, int z, int maxDistance, BaseMod mod)
    {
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

    /**
     * Created on the first client-side sendToPlayers call and reused afterwards.
     */
    public static ISender currentSenderClient = null;
    public static ISender currentSenderServer = null;

}
