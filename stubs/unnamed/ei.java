/* Stand-in for the game's packet (ei), with its chunk-data flag s. */
package unnamed;

public class ei
{
    public boolean s;
}
