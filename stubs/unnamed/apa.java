/*
 * Stand-in for the game's Block (apa): the blocks array r (a block puts itself in it), the plain
 * vanilla block B that the ground is made of, and the block hooks that the mod overrides.
 */
package unnamed;

import java.util.Random;

public class apa
{
    public static final apa[] r = new apa[4096];
    public static final apa B = new apa(1, aif.n).c("stone");

    public final int cz;
    public final aif material;
    public String name;
    public float hardness;
    public ve tab;
    public float minX, minY, minZ, maxX = 1, maxY = 1, maxZ = 1;

    public apa(int id, aif material)
    {
        this.cz = id;
        this.material = material;
        r[id] = this;
    }

    public apa c(float hardness)
    {
        this.hardness = hardness;
        return this;
    }

    public void a(float minX, float minY, float minZ, float maxX, float maxY, float maxZ)
    {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    public apa a(ve tab)
    {
        this.tab = tab;
        return this;
    }

    public apa c(String name)
    {
        this.name = name;
        return this;
    }

    /** Id of the item dropped. */
    public int a(int meta, Random random, int fortune)
    {
        return cz;
    }

    /** Activated (right-clicked). */
    public boolean a(aab world, int x, int y, int z, sq player, int side, float hx, float hy, float hz)
    {
        return false;
    }

    /** Broken. */
    public void a(aab world, int x, int y, int z, int id, int meta)
    {
    }

    /** Neighbour changed. */
    public void a(aab world, int x, int y, int z, int neighbourId)
    {
    }

    /** Selection box: the collision box. */
    public aqx c_(aab world, int x, int y, int z)
    {
        return b(world, x, y, z);
    }

    public aqx b(aab world, int x, int y, int z)
    {
        return new aqx(x + minX, y + minY, z + minZ, x + maxX, y + maxY, z + maxZ);
    }

    /** Can be placed here: only into air. */
    public boolean c(aab world, int x, int y, int z)
    {
        return world.blockId(x, y, z) == 0;
    }
}
