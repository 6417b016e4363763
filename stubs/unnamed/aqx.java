/* Stand-in for the game's bounding box (aqx). */
package unnamed;

public class aqx
{
    /**
     * These fields are final here, unlike the game's mutable box.
     */
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public aqx(double minX, double minY, double minZ, double maxX, double maxY, double maxZ)
    {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }
}
