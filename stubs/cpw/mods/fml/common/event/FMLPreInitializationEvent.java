/* Stand-in for the mod loader's pre-initialisation event. */
package cpw.mods.fml.common.event;

import java.io.File;

public class FMLPreInitializationEvent
{
    private final File configDirectory;

    /**
     * This event holds only the config folder; the loader's event also gives the mod's metadata,
     * log and suggested config file.
     */
    public FMLPreInitializationEvent(File configDirectory)
    {
        this.configDirectory = configDirectory;
    }

    public File getModConfigurationDirectory()
    {
        return configDirectory;
    }
}
