/*
 * Stand-in for the game's GuiScreen (axr): the Minecraft g, width h, height i, buttons k and font
 * renderer m; the screen hooks that the mod overrides, and the entry points through which the
 * game hands a screen the player's mouse and keys.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL11;

public class axr
{
    public Minecraft g;
    public int h, i;
    public List k = new ArrayList();
    public awv m;

    /** Init. */
    public void A_()
    {
    }

    /** Closed. */
    public void b()
    {
    }

    /** Button pressed. */
    protected void a(awg button)
    {
    }

    /** Key typed. */
    protected void a(char c, int keyCode)
    {
    }

    /** Mouse clicked: presses the enabled button under the point. */
    protected void a(int x, int y, int button)
    {
        if (button != 0) {
            return;
        }
        for (Object obj : new ArrayList(k)) {
            awg guiButton = (awg)obj;
            if (guiButton.g && guiButton.contains(x, y)) {
                a(guiButton);
            }
        }
    }

    /** Mouse moved (button -1) or released. */
    protected void b(int x, int y, int button)
    {
    }

    /** Update, each tick. */
    public void c()
    {
    }

    /** Draw: the buttons. */
    public void a(int mouseX, int mouseY, float partialTick)
    {
        for (Object obj : k) {
            ((awg)obj).a(g, mouseX, mouseY);
        }
    }

    /** Gradient rectangle. */
    public void a(int left, int top, int right, int bottom, int colourTop, int colourBottom)
    {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glColor4ub((byte)(colourTop >> 16), (byte)(colourTop >> 8), (byte)colourTop, (byte)(colourTop >> 24));
        GL11.glVertex2f(right, top);
        GL11.glVertex2f(left, top);
        GL11.glColor4ub((byte)(colourBottom >> 16), (byte)(colourBottom >> 8), (byte)colourBottom, (byte)(colourBottom >> 24));
        GL11.glVertex2f(left, bottom);
        GL11.glVertex2f(right, bottom);
        GL11.glEnd();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    /** Centred string. */
    public void a(awv font, String text, int x, int y, int colour)
    {
        font.b(text, x - font.width(text) / 2, y, colour);
    }

    /** String. */
    public void b(awv font, String text, int x, int y, int colour)
    {
        font.b(text, x, y, colour);
    }

    public void mouseClicked(int x, int y)
    {
        a(x, y, 0);
    }

    public void mouseMoved(int x, int y, int button)
    {
        b(x, y, button);
    }

    public void keyTyped(char c, int keyCode)
    {
        a(c, keyCode);
    }
}
