/*
 * Stand-in for the game's TileEntity (aqp): its coordinates l, m, n and world, the registry of
 * tile classes by name, and the tag it is written to and read from (id, x, y, z).
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class aqp
{
    private static final Map<String, Class> classes = new HashMap<String, Class>();
    private static final Map<Class, String> names = new HashMap<Class, String>();

    public int l, m, n;
    public aab world;
    private boolean invalid;

    public static void register(Class tileClass, String name)
    {
        classes.put(name, tileClass);
        names.put(tileClass, name);
    }

    /** Makes a tile anew from its tag, as a loaded chunk does. */
    public static aqp fromTag(bs tag) throws ReflectiveOperationException
    {
        aqp tile = (aqp)classes.get(tag.i("id")).getDeclaredConstructor().newInstance();
        tile.a(tag);
        return tile;
    }

    /** Metadata of its block. */
    public int p()
    {
        return world.h(l, m, n);
    }

    /** Changed: saved with its chunk. */
    public void k_()
    {
    }

    public void w_()
    {
        invalid = true;
    }

    public boolean r()
    {
        return invalid;
    }

    public void a(bs tag)
    {
        l = tag.e("x");
        m = tag.e("y");
        n = tag.e("z");
    }

    public void b(bs tag)
    {
        tag.a("id", names.get(getClass()));
        tag.a("x", l);
        tag.a("y", m);
        tag.a("z", n);
    }

    /** Description packet sent to the players: none by default. */
    public ei m()
    {
        return null;
    }
}
