/* Stand-in for the loader add-on's MinecraftForgeClient: loads a texture ahead of use. */
package net.minecraftforge.client;

import net.minecraft.client.Minecraft;

public class MinecraftForgeClient
{
    public static void preloadTexture(String path)
    {
        Minecraft.instance.p.f(path);
    }
}
