/*
 * Preloads the blank screen texture through Forge's client texture loader and logs before and
 * after. initialize is called from the client branch of mod_Infestation.load and always returns
 * true.
 */
package infestation;

import net.minecraftforge.client.MinecraftForgeClient;

public class ManagerAsset
{
	public static String blankScreenTexture = "/mods/infestation/textures/blank.png";

	public ManagerAsset()
	{
	}

	public static boolean initialize()
	{
		mod_Infestation.instance.log("ManagerAsset initialize()");
		
		MinecraftForgeClient.preloadTexture(blankScreenTexture);
		
		mod_Infestation.instance.log("ManagerAsset initialize() Done!");
		
		return true;
	}
}
