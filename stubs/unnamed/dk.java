/* Stand-in for the game's custom payload packet (dk): channel a, length b, data c. */
package unnamed;

public class dk extends ei
{
    public String a;
    public int b;
    public byte[] c;
}
