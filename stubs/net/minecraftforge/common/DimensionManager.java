/* Stand-in for the loader add-on's DimensionManager: the server's worlds. */
package net.minecraftforge.common;

import java.util.Map;
import java.util.TreeMap;

import unnamed.iz;

public class DimensionManager
{
    private static final Map<Integer, iz> worlds = new TreeMap<Integer, iz>();

    public static synchronized void setWorld(int id, iz world)
    {
        // A null world is stored here, where Forge removes the dimension instead.
        worlds.put(id, world);
    }

    public static synchronized iz[] getWorlds()
    {
        return worlds.values().toArray(new iz[0]);
    }
}
