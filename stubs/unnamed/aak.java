/* Stand-in for the game's block access (aak): what a block may read of the world around it. */
package unnamed;

public interface aak
{
    /** Metadata of the block at a position. */
    int h(int x, int y, int z);
}
