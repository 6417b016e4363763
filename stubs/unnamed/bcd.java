/* Stand-in for the game's ModelBase (bcd): child flag s, texture width t and height u. */
package unnamed;

public class bcd
{
    public boolean s;
    public int t = 64;
    public int u = 32;
}
