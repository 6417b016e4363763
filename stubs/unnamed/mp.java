/* Stand-in for the game's Entity (mp): position u, v, w, world q and yaw A. */
package unnamed;

public class mp
{
    public double u, v, w;
    public aab q;
    public float A;
}
