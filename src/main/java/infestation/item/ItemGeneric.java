/*
 * Handles using this item on a clicked face. It moves the target one cell off that face, checks
 * Common.blockGeneric's c test there, calls world.f with that block's cz and a metadata value, and
 * decrements the stack. On the client it then sends the server a TileDescription packet with the
 * coordinates and a random generic model entry.
 */
package infestation.item;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;

import infestation.Common;
import infestation.CoreProxy;
import infestation.Version;
import infestation.util.Packet250Helper;
import infestation.util.PacketHandler;

import java.io.IOException;
import java.util.Properties;

import unnamed.aab;
import unnamed.kx;
import unnamed.lx;
import unnamed.sq;
import unnamed.ve;
import unnamed.wk;
import unnamed.wm;

public class ItemGeneric extends wk {
	
	public static int id = 2438;

	/**
	 * A missing itemIDGeneric key keeps the current id; a non-numeric value makes parseInt throw
	 * NumberFormatException.
	 */
	public static void loadID(Properties props)
	{
		id = Integer.parseInt(props.getProperty("itemIDGeneric", id + ""));
	}

	public static void saveID(Properties props)
	{
		props.setProperty("itemIDGeneric", id + "");
	}
	
	private lx icon;
	
	public ItemGeneric(int i) {
		super(i);
		cq = 1;
		a(ve.c);
	}

	@Override
	public boolean a(wm itemstack, sq entityplayer, aab world, int x, int y, int z, int side, float hitX, float hitY, float hitZ)
	{
		if (side == 0)
		{
			return false;
		}
		if (!world.g(x, y, z).a())
		{
			return false;
		}
		// Each of sides 1 to 5 moves one coordinate by one step, so the c test and world.f act on
		// the neighbouring cell; e.g. side 4 at x = 10 gives x = 9.
		if (side == 1)
		{
			y++;
		}
		if (side == 2)
		{
			z--;
		}
		if (side == 3)
		{
			z++;
		}
		if (side == 4)
		{
			x--;
		}
		if (side == 5)
		{
			x++;
		}
		if (!Common.blockGeneric.c(world, x, y, z))
		{
			return false;
		}
		// With A = 90 the argument is 270 * 16 / 360 + 0.5 = 12.5, and the & 15 mask keeps
		// metadata in 0 to 15. Sides 2 to 5 store the side number itself.
		if (side == 1)
		{
			// placed on top: metadata is the player's yaw in 16 steps
			int meta = kx.c((entityplayer.A + 180.0F) * 16.0F / 360.0F + 0.5) & 15;
			world.f(x, y, z, Common.blockGeneric.cz, meta, 3);
		} else
			world.f(x, y, z, Common.blockGeneric.cz, side, 3);
		itemstack.a--;

		// This runs after world.f, so the packet carries the shifted coordinates. An IOException
		// is only printed, and the method still returns true.
		Side sideEffective = FMLCommonHandler.instance().getEffectiveSide();			
		if(sideEffective == Side.CLIENT) {
			try {				
				Packet250Helper packet = new Packet250Helper(true);
				packet.dos.writeInt(PacketHandler.ID.TileDescription);
				packet.dos.writeInt(x);
				packet.dos.writeInt(y);
				packet.dos.writeInt(z);
				packet.dos.writeUTF(CoreProxy.getRandomGenericModelEntry());
				CoreProxy.sendToServer(packet.getPacket(), Version.basemodmp);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return true;
	}

}
