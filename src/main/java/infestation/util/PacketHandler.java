/*
 * Routes a received helper to the tile at a position. Each of the three handlers reads x, y and z
 * as ints from dis, checks them with world.f and fetches the object there with world.r. When that
 * object implements ISynchronizedTile, it gets the same helper, whose stream now sits just past
 * the coordinates. Otherwise the packet is dropped silently.
 */
package infestation.util;

import infestation.tile.ISynchronizedTile;

import java.io.IOException;

import unnamed.aab;
import unnamed.aqp;

public class PacketHandler
{
	public static class ID
	{
		public static int TileDescription = 500;
		public static int TileUpdate = 501;
		public static int TileInfo = 502;
	}
	
	/**
	 * Handles a block based description packet.
	 */
	public static void handleDescriptionPacket(Packet250Helper packet, aab world) throws IOException
	{
		// A payload shorter than twelve bytes makes readInt throw an IOException, which propagates
		// to the caller.
		int x = packet.dis.readInt();
		int y = packet.dis.readInt();
		int z = packet.dis.readInt();
		
		if(world.f(x, y, z))
		{
			// A null from r fails instanceof, so an empty position is skipped too.
			aqp tile = world.r(x, y, z);
			if(tile instanceof ISynchronizedTile)
			{
				((ISynchronizedTile)tile).handleDescriptionPacket(packet);
			}
		}
	}
	
	/**
	 * Handles a block based update packet.
	 */
	public static void handleUpdatePacket(Packet250Helper packet, aab world) throws IOException
	{
		int x = packet.dis.readInt();
		int y = packet.dis.readInt();
		int z = packet.dis.readInt();
		
		if(world.f(x, y, z))
		{
			aqp tile = world.r(x, y, z);
			if(tile instanceof ISynchronizedTile)
			{
				((ISynchronizedTile)tile).handleUpdatePacket(packet);
			}
		}
	}
	
	/**
	 * Handles a block based info packet.
	 */
	public static void handleInfoPacket(Packet250Helper packet, aab world) throws IOException
	{
		int x = packet.dis.readInt();
		int y = packet.dis.readInt();
		int z = packet.dis.readInt();
		
		if(world.f(x, y, z))
		{
			aqp tile = world.r(x, y, z);
			if(tile instanceof ISynchronizedTile)
			{
				((ISynchronizedTile)tile).handleInfoPacket(packet);
			}
		}
	}
}
