/* Stand-in for the game's ItemStack (wm): an item and its stack size a. */
package unnamed;

public class wm
{
    public final wk item;
    public int a = 1;

    public wm(wk item)
    {
        this.item = item;
    }

    public String toString()
    {
        return a + "x" + item.name;
    }
}
