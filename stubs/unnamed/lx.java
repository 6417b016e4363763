/* Stand-in for the game's icon (lx). */
package unnamed;

public interface lx
{
}
