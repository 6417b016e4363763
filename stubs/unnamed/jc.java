/* Stand-in for the game's server-side player (jc), with its connection a. */
package unnamed;

public class jc extends sq
{
    public jh a;
}
