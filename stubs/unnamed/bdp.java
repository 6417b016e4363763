/* Stand-in for one of the game's own menu screens (bdp). */
package unnamed;

public class bdp extends axr
{
}
