/* Stand-in for the game's FontRenderer (awv): prints each string drawn, 6 points a character. */
package unnamed;

public class awv
{
    public int width(String text)
    {
        return text.length() * 6;
    }

    /** Draws a string. */
    public int b(String text, int x, int y, int colour)
    {
        System.out.println("  text at " + x + "," + y + ": " + text);
        return x + width(text);
    }
}
