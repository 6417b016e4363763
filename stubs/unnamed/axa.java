/* Stand-in for one of the game's own menu screens (axa). */
package unnamed;

public class axa extends axr
{
}
