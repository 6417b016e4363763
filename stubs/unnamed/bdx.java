/* Stand-in for one of the game's own menu screens (bdx). */
package unnamed;

public class bdx extends axr
{
}
