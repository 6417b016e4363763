/*
 * FML mod whose pre-initialization handler stores the configuration directory path in
 * Common.configDirectory, so that mod_Infestation.loadConfigFile can build the properties path
 * from it.
 */
package infestation;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

@Mod(modid = "InfestationModFML", name = "InfestationModFML", version = "1.4.0.1")
public class InfestationMod
{
	
	
	@Mod.PreInit
	public void initializer(FMLPreInitializationEvent evt)
	{	
		Common.configDirectory = evt.getModConfigurationDirectory().toString();
	}
}
