/* Stand-in for the game's block with a tile entity (akz): makes its tile, drops it when broken. */
package unnamed;

public abstract class akz extends apa
{
    public akz(int id, aif material)
    {
        super(id, material);
    }

    public abstract aqp b(aab world);

    public void a(aab world, int x, int y, int z, int id, int meta)
    {
        super.a(world, x, y, z, id, meta);
        world.removeTile(x, y, z, true);
    }
}
