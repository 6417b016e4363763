/*
 * Stand-in for the game's World (aab): a flat world, solid ground below y 64 and air above, holding
 * the blocks that are set in it, their metadata and tile entities, and the players in it (h).
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class aab implements aak
{
    public List h = new ArrayList();
    private final Map<String, int[]> blocks = new LinkedHashMap<String, int[]>();
    private final Map<String, aqp> tiles = new LinkedHashMap<String, aqp>();

    private static String key(int x, int y, int z)
    {
        return x + "," + y + "," + z;
    }

    public int blockId(int x, int y, int z)
    {
        int[] block = blocks.get(key(x, y, z));
        return block != null ? block[0] : (y < 64 ? apa.B.cz : 0);
    }

    public int h(int x, int y, int z)
    {
        int[] block = blocks.get(key(x, y, z));
        return block != null ? block[1] : 0;
    }

    /** Block exists: anything but air. */
    public boolean f(int x, int y, int z)
    {
        return blockId(x, y, z) != 0;
    }

    public aif g(int x, int y, int z)
    {
        int id = blockId(x, y, z);
        return id == 0 ? aif.air : apa.r[id].material;
    }

    public aqp r(int x, int y, int z)
    {
        return tiles.get(key(x, y, z));
    }

    /** Sets a block: the old one is broken, a block with a tile gets its tile. */
    public boolean f(int x, int y, int z, int id, int meta, int flags)
    {
        int oldId = blockId(x, y, z);
        int oldMeta = h(x, y, z);
        blocks.put(key(x, y, z), new int[] {id, meta});
        if (oldId != 0 && oldId != id) {
            apa.r[oldId].a(this, x, y, z, oldId, oldMeta);
        }
        if (apa.r[id] instanceof akz) {
            setTile(x, y, z, ((akz)apa.r[id]).b(this));
        }
        return true;
    }

    public void setTile(int x, int y, int z, aqp tile)
    {
        tile.world = this;
        tile.l = x;
        tile.m = y;
        tile.n = z;
        tiles.put(key(x, y, z), tile);
    }

    /** Takes the tile out of the world; an invalidated one is told so. */
    public aqp removeTile(int x, int y, int z, boolean invalidate)
    {
        aqp tile = tiles.remove(key(x, y, z));
        if (tile != null && invalidate) {
            tile.w_();
        }
        return tile;
    }

    public List<aqp> tiles()
    {
        return new ArrayList<aqp>(tiles.values());
    }
}
