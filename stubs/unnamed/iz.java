/* Stand-in for the game's server world (iz): the integrated server's own flat world. */
package unnamed;

public class iz extends aab
{
}
