/*
 * BaseMod entry point for the mod. load reads and rewrites the properties file, creates two blocks
 * and two items, registers the blocks and both tile entities, and starts the client media
 * managers. The tick, connect and disconnect hooks clear all streams in ManagerStreamThread when
 * the world, the connection or certain screens change, and each game tick they pass integer
 * coordinates to it. Custom payloads on both sides read a leading int ID and send the rest to
 * PacketHandler against the relevant world.
 */
package infestation;

import cpw.mods.fml.client.FMLClientHandler;
import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.modloader.ModLoaderHelper;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.common.registry.LanguageRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import infestation.block.BlockGeneric;
import infestation.block.BlockStreamPlayer;
import infestation.item.ItemGeneric;
import infestation.item.ItemStreamPlayer;
import infestation.model.ManagerModel;
import infestation.streamplayer.ManagerStream;
import infestation.streamplayer.ManagerStreamThread;
import infestation.tile.TileEntityGenericRenderer;
import infestation.tile.TileEntityStreamPlayerRenderer;
import infestation.tile.TileGeneric;
import infestation.tile.TileStreamPlayer;
import infestation.util.Packet250Helper;
import infestation.util.PacketHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.ServiceLoader;
import java.util.logging.Logger;

import javax.sound.sampled.spi.MixerProvider;

import net.minecraft.client.Minecraft;

import unnamed.BaseMod;
import unnamed.ModLoader;
import unnamed.aab;
import unnamed.apa;
import unnamed.axa;
import unnamed.axr;
import unnamed.bdk;
import unnamed.bdn;
import unnamed.bdp;
import unnamed.bdx;
import unnamed.bkf;
import unnamed.dk;
import unnamed.jc;
import unnamed.jh;
import unnamed.sq;
import unnamed.wm;

public class mod_Infestation extends BaseMod
{
	////////////////////////////////////////
	// Instance
	////////////////////////////////////////

	public static mod_Infestation instance;
	
	private static final Logger logger = null;

	/**
	 * Publishes this object so static code such as CoreProxy and ManagerAsset can call log through
	 * it.
	 */
	public mod_Infestation()
	{
		instance = this;
	}

	public void load()
	{
		// Walking the whole iterator creates each MixerProvider visible to this class's loader,
		// before ManagerStreamThread is initialized further down.
		ServiceLoader serviceLoader = ServiceLoader.load(MixerProvider.class, mod_Infestation.class.getClassLoader());
		
		// force lazy loading (Java 6 feature)
		Iterator provider = serviceLoader.iterator();
		while (provider.hasNext()) {
		    provider.next();
		}
		
		// Must run before anything reads Version.basemodmp.
		Version.basemodmp = this;

		/////////////////////////////////////
		// Non-Render dependent initialisation
		/////////////////////////////////////

		loadConfigFile();
		
		// Initialize the serverside packethandler
		NetworkRegistry.instance().registerChannel(ModLoaderHelper.buildPacketHandlerFor(this), Version.packetChannel);

		/////////////////////////////////////
		// Objects Creation
		/////////////////////////////////////
		Common.blockGeneric = new BlockGeneric(BlockGeneric.id, TileGeneric.class, false).c("infestation:generic");
		// Blocks and items are built after loadConfigFile, because their constructors take the id
		// fields that the loadID calls inside Common.loadConfig handle.
		Common.blockStreamPlayer = new BlockStreamPlayer(BlockStreamPlayer.id, TileStreamPlayer.class, false).c("infestation:stream_player");
		
        Common.itemGeneric = new ItemGeneric(ItemGeneric.id).b("infestation:generic");
        Common.itemStreamPlayer = new ItemStreamPlayer(ItemStreamPlayer.id).b("infestation:stream_player");

        // The side is read once here and reused for the media managers, the tile registration and
        // the tick setup below.
        Side side = FMLCommonHandler.instance().getEffectiveSide();
		if(side == Side.CLIENT) {
			// Multimedie Stuff
			ManagerAsset.initialize();
			ManagerModel.initialize();
			ManagerStream.initialize();
			ManagerStreamThread.initialize();
		}

		/////////////////////////////////////
		// Minecraft Objects Initialization
		/////////////////////////////////////
		GameRegistry.registerBlock(Common.blockGeneric);
        GameRegistry.registerBlock(Common.blockStreamPlayer);
        
		if(side == Side.CLIENT) {
			// Both sides register the tiles under the same names, "Generic" and "StreamPlayer";
			// the client registration also attaches a renderer to each.
			registerTileEntitiesClientSide();
		} else if(side == Side.SERVER) {
			GameRegistry.registerTileEntity(TileGeneric.class, "Generic");
			GameRegistry.registerTileEntity(TileStreamPlayer.class, "StreamPlayer");
		}
		
		/////////////////////////////////////
		// Crafting
		/////////////////////////////////////
		GameRegistry.addRecipe(new wm(Common.itemGeneric),
		    new Object[] {
	        "###", " # ", "# #",
	        Character.valueOf('#'), apa.B
		    });

		/////////////////////////////////////
		// Language
		/////////////////////////////////////

        LanguageRegistry.instance().addNameForObject(Common.blockGeneric, "en_US", "Model Object");
        LanguageRegistry.instance().addNameForObject(Common.blockStreamPlayer, "en_US", "Stream Player");
        LanguageRegistry.instance().addNameForObject(Common.itemGeneric, "en_US", "Model Object");
        LanguageRegistry.instance().addNameForObject(Common.itemStreamPlayer, "en_US", "Stream Player");

		/////////////////////////////////////
		// Tick Events
		/////////////////////////////////////
		
        if (side == Side.CLIENT) { 
    		// Turns on the onTickInGame and onTickInGUI callbacks, on the client only.
    		ModLoaderHelper.updateStandardTicks(this, true, true);
    		ModLoaderHelper.updateGUITicks(this, true, true);
        }
	}
	
	@SideOnly(Side.CLIENT)
    public void registerTileEntitiesClientSide()
	{
		ClientRegistry.registerTileEntity(TileGeneric.class, "Generic", new TileEntityGenericRenderer());
		ClientRegistry.registerTileEntity(TileStreamPlayer.class, "StreamPlayer", new TileEntityStreamPlayerRenderer());
    }
	
	/////////////////////////////////////
	// Mod Options
	/////////////////////////////////////
	
	public void loadConfigFile()
	{
		//////////////////////////////////////
	    // Read config file
	    //////////////////////////////////////
		Properties props = new Properties();
		// If the file is missing or unreadable, the exception is swallowed and Common.loadConfig
		// is skipped, so the id fields keep whatever values they already had.
		FileInputStream propFile = null;
		
	    try {
	        propFile = new FileInputStream( combine(Common.configDirectory, "Infestation.properties") );
	        props.load( propFile );
	        
	        Common.loadConfig(props);
	    } catch (Exception e) {
	    		// No properties found
	    } finally {
	        if( propFile != null ) {
	            try {
					propFile.close();
				} catch (IOException e) {
				}
	        } 
	    }
		
		//////////////////////////////////////
	    // Write (new) config file
	    //////////////////////////////////////
		FileOutputStream propFileo = null;
		
	    try {
	        // Opening the output stream before saveConfig means the file is rewritten even when
	        // nothing was read. Because props is reused, keys loaded earlier are written back
	        // together with the ids that saveConfig puts in.
	        propFileo = new FileOutputStream( combine(Common.configDirectory, "Infestation.properties") );
	        
	        Common.saveConfig(props);
	        
	        props.store( propFileo, null );
	    } catch( Exception e ) {
	    } finally {
	        if( propFileo != null ) {
	            try {
	                propFileo.close();
				} catch (IOException e) {
				}
	        }
	    }
	}

	// INPUT //////////////////////////////////////
	
	private axr lastGUI = null;
	
	@SideOnly(Side.CLIENT)
	public boolean onTickInGUI(float f, Minecraft mc, axr currentScreen)
	{
		// Screen changes are detected by reference. Opening any of the five listed screen classes
		// stops every stream, while closing a screen (null) only records the change.
		if (currentScreen != lastGUI) {
			// GUI Changed!
    		lastGUI = currentScreen;

    		if(lastGUI != null)
    		{
    			Class curGUIClass = lastGUI.getClass();
    			if(curGUIClass == bkf.class || curGUIClass == axa.class || curGUIClass == bdn.class || curGUIClass == bdx.class || curGUIClass == bdp.class)
    			{
    				ManagerStreamThread.removeAllStreams();
    			}
    		}
		}
		
		// Returning true keeps this tick callback active.
		return true;
	}
	
	@SideOnly(Side.CLIENT)
    public void clientConnect(bdk handler)
	{
		// Streams are cleared on both connect and disconnect, so none carry over between servers.
		ManagerStreamThread.removeAllStreams();
	}
	
	@SideOnly(Side.CLIENT)
    public void clientDisconnect(bdk handler)
	{
		ManagerStreamThread.removeAllStreams();
	}

	private aab lastWorld = null;
	
	@SideOnly(Side.CLIENT)
	public boolean onTickInGame(float d, Minecraft mc)
	{
		// The mc argument is replaced by FML's client instance before use.
		mc = FMLClientHandler.instance().getClient();
		aab world = mc.e;
    	// A new world reference, including a change to or from null, clears all streams once and
    	// is then remembered.
    	if(world != lastWorld) {
    		// World Changed!
    		lastWorld = world;
			ManagerStreamThread.removeAllStreams();
    	}
    	// The int cast truncates toward zero, so 12.9 becomes 12 and -3.7 becomes -3 before the
    	// values reach pulsePlayerCoords each tick.
    	int x = (int)mc.g.u;
    	int y = (int)mc.g.v;
    	int z = (int)mc.g.w;
    	
    	ManagerStreamThread.pulsePlayerCoords(x, y, z);
		
		return true;
	}

	// RENDER //////////////////////////////////////
	
	// put all renderers here
	@Override
	@SideOnly(Side.CLIENT)
	public void addRenderer(Map map)
	{
		super.addRenderer(map);
	}

	// UTILITY //////////////////////////////////////

	public static String combine(String path1, String path2)
	{
	    // Joins with the platform separator. For example, combine("config",
	    // "Infestation.properties") gives "config/Infestation.properties" on Unix-style systems.
	    File file1 = new File(path1);
	    File file2 = new File(file1, path2);
	    return file2.getPath();
	}

	/////////////////////////////////////
	// Helpers
	/////////////////////////////////////

	public void log(String text)
	{
		// Always prints to standard output, then also writes at FINE level to ModLoader's logger
		// when one exists.
		System.out.println(text);
		if(logger != null) { logger.info("mod_Infestation " + text);  }
		if(ModLoader.getLogger() != null)
		{
			ModLoader.getLogger().fine("mod_Infestation " + text);
		}
	}

    @SideOnly(Side.CLIENT)
    public void clientCustomPayload(bdk handler, dk payload)
	{
		// The packet is read as a leading int ID followed by the data for PacketHandler.
		Packet250Helper packet = new Packet250Helper(payload);
		int packetID = 0;
		try {
			// If this read fails, the error is logged, packetID stays 0 and the dispatch below
			// still runs.
			packetID = packet.dis.readInt();
		} catch (IOException e2) {
			e2.printStackTrace();
			
			log("Error! Packet from Server has not enough data!");
		}
		
		try
		{
			// Dispatch runs against the client's current world, and an IOException from a handler
			// is logged together with the ID.
			if (packetID == PacketHandler.ID.TileDescription)
			{
				PacketHandler.handleDescriptionPacket(packet, ModLoader.getMinecraftInstance().e);
			}
			else if (packetID == PacketHandler.ID.TileUpdate)
			{
				PacketHandler.handleUpdatePacket(packet, ModLoader.getMinecraftInstance().e);
			}
			else if (packetID == PacketHandler.ID.TileInfo)
			{
				PacketHandler.handleInfoPacket(packet, ModLoader.getMinecraftInstance().e);
			}
			else
			{
				log("Error! Packet from Server " + packetID + " is unknown");
			}
		} catch (IOException e)
		{
			e.printStackTrace();
			log("Error! Invalid Packet from Server " + packetID);
		} 

		// Runs whether or not the packet was handled.
		super.receiveCustomPacket(payload);
	}

	@Override
	public void serverCustomPayload(jh handler, dk payload)
	{
		// The handler only gets the sender's q to work on, so server-side packet effects apply to
		// the world the sender is in.
		jc player = handler.getPlayer();
	
		Packet250Helper packet = new Packet250Helper(payload);
		int packetID = 0;
		try {
			packetID = packet.dis.readInt();
		} catch (IOException e2) {
			e2.printStackTrace();
			log("Error! Packet from Client has not enough data!");
		}
		
		try
		{
			if (packetID == PacketHandler.ID.TileDescription)
			{
				PacketHandler.handleDescriptionPacket(packet, player.q);
			}
			else if (packetID == PacketHandler.ID.TileUpdate)
			{
				PacketHandler.handleUpdatePacket(packet, player.q);
			}
			else if (packetID == PacketHandler.ID.TileInfo)
			{
				PacketHandler.handleInfoPacket(packet, player.q);
			}
			else
			{
				log("Error! Packet from Client " + packetID + " is unknown");
			}
		} catch (IOException e)
		{
			e.printStackTrace();
			log("Error! Invalid Packet from Client " + packetID + " " + player.toString());
		}

		// Runs after the dispatch whatever its outcome, as on the client side.
		super.serverCustomPayload(handler, payload);
	}
	
	@Override
	public void onClientLogin(sq entityplayer)
	{
		// getFreeIDs is retried on each login until it returns true once, and is then skipped for
		// the rest of the session.
		if(once == false) {
			once = getFreeIDs();
		}
		
		super.onClientLogin(entityplayer);
	}
	
	private boolean once = false;
	
	public boolean getFreeIDs()
	{
		try {
			// A null apa.r returns false, so the next login tries again.
			if(apa.r == null) {
				return false;
			}
			
			String idText = "";
			
			int count = 0;
			// Index 0 is skipped. The count check comes after the append, so at most 100 indices
			// are listed; if only 150 to 152 are null, the text is "150 151 152 " with a trailing
			// space.
			for(int i = 1; i < apa.r.length; i++)
			{
				if(apa.r[i] == null) {
					idText = idText + i + " ";
					count++;
				}
				if(count == 100) {
					break;
				}
			}
			
			log("First free 100 Block IDs Left (" + idText + ")");
		} catch(Exception e) {
			// Any exception also returns false, which keeps the retry in onClientLogin going.
			log("Exception in getFreeIDs()");
			return false;
		}
		
		return true;
	}
	
	public String getVersion() {
		// Same text as the version in InfestationMod's @Mod annotation.
		return Version.text;
	}
}
