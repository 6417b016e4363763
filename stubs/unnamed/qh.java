/* Stand-in for the game's animal (qh): love ticks, set when fed, and who it can mate with. */
package unnamed;

public class qh extends mp
{
    public int inLove;

    /** Resets its love. */
    public void s()
    {
        inLove = 0;
    }

    public boolean r()
    {
        return inLove > 0;
    }

    /** Can mate: another animal of its kind, both in love. */
    public boolean a(qh other)
    {
        return other != this && other.getClass() == getClass() && r() && other.r();
    }
}
