/*
 * Keeps static handles to the mod's two blocks and two items and the configuration directory path,
 * and routes config loading and saving to each block and item class. Each class reads or writes
 * its own ID in the one shared Properties object. mod_Infestation.loadConfigFile calls loadConfig
 * on the file it read, then saveConfig before writing the file back.
 */
package infestation;

import infestation.block.BlockGeneric;
import infestation.block.BlockStreamPlayer;
import infestation.item.ItemGeneric;
import infestation.item.ItemStreamPlayer;

import java.util.Properties;

import unnamed.apa;
import unnamed.wk;

public class Common
{
	/**
	 * Empty until InfestationMod's pre-initialization handler sets it, and every properties path
	 * is built from it.
	 */
	public static String configDirectory = "";

	public static apa blockGeneric = null;
    public static apa blockStreamPlayer = null;
    
    public static wk itemGeneric = null;
    public static wk itemStreamPlayer = null;
    
	public Common()
	{
	}

	public static void loadConfig(Properties props)
	{
		loadIDs(props);
	}

	public static void saveConfig(Properties props)
	{
		saveIDs(props);
	}

	/////////////////////////////////////
	// IDs
	/////////////////////////////////////

	public static void loadIDs(Properties props)
	{
		// Each class reads its own key from the same Properties, so the order here only decides
		// which class reads first.
		BlockGeneric.loadID(props);
        BlockStreamPlayer.loadID(props);
		ItemGeneric.loadID(props);
        ItemStreamPlayer.loadID(props);
	}

	public static void saveIDs(Properties props)
	{
        BlockGeneric.saveID(props);
        BlockStreamPlayer.saveID(props);
		ItemGeneric.saveID(props);
        ItemStreamPlayer.saveID(props);
	}
}
