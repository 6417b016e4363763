/* Stand-in for one of the game's own menu screens (bdn). */
package unnamed;

public class bdn extends axr
{
}
