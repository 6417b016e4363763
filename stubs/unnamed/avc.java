/* Stand-in for the game's texture helper (avc). */
package unnamed;

import org.lwjgl.opengl.GL11;

public class avc
{
    /** A new texture name. */
    public static int a()
    {
        return GL11.glGenTextures();
    }
}
