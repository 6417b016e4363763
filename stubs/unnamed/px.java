/* Stand-in for the game's path finder (px): in a flat world, open ground reaches whatever is in range. */
package unnamed;

public class px
{
    private final mp owner;
    private final double range;

    public px(mp owner, double range)
    {
        this.owner = owner;
        this.range = range;
    }

    /** A path to the entity is available. */
    public boolean a(mp target, float speed)
    {
        double dx = target.u - owner.u, dy = target.v - owner.v, dz = target.w - owner.w;
        return target.q == owner.q && speed > 0 && dx * dx + dy * dy + dz * dz <= range * range;
    }
}
