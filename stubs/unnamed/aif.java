/* Stand-in for the game's block Material (aif): solid or not. */
package unnamed;

public class aif
{
    public static final aif air = new aif(false);
    public static final aif n = new aif(true);

    private final boolean solid;

    public aif(boolean solid)
    {
        this.solid = solid;
    }

    public boolean a()
    {
        return solid;
    }
}
