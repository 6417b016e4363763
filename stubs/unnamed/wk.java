/* Stand-in for the game's Item (wk): its id is 256 + the number it is made with. */
package unnamed;

public class wk
{
    public static final wk[] items = new wk[32000];

    public final int cp;
    public int cq = 64;
    public String name;
    public ve tab;

    public wk(int i)
    {
        cp = 256 + i;
        items[cp] = this;
    }

    public static wk byName(String name)
    {
        for (wk item : items) {
            if (item != null && name.equals(item.name)) {
                return item;
            }
        }
        return null;
    }

    public wk a(ve tab)
    {
        this.tab = tab;
        return this;
    }

    public wk b(String name)
    {
        this.name = name;
        return this;
    }

    /** Used on a block. */
    public boolean a(wm stack, sq player, aab world, int x, int y, int z, int side, float hx, float hy, float hz)
    {
        return false;
    }
}
