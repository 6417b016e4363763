/* Stand-in for the game's Tessellator (bgd): textured quads drawn with GL. */
package unnamed;

import org.lwjgl.opengl.GL11;

public class bgd
{
    public static final bgd a = new bgd();

    /** Starts quads. */
    public void b()
    {
        GL11.glBegin(GL11.GL_QUADS);
    }

    public void a(double x, double y, double z, double u, double v)
    {
        GL11.glTexCoord2d(u, v);
        GL11.glVertex3d(x, y, z);
    }

    /** Draws. */
    public int a()
    {
        GL11.glEnd();
        return 0;
    }
}
