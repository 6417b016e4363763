/* Stand-in for one of the game's own menu screens (bkf). */
package unnamed;

public class bkf extends axr
{
}
