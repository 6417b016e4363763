/* Stand-in for the game's GuiButton (awg): id f, label e, enabled g. */
package unnamed;

import net.minecraft.client.Minecraft;

public class awg
{
    public int f;
    public String e;
    public boolean g = true;
    public final int x, y, width, height;

    public awg(int id, int x, int y, int width, int height, String label)
    {
        this.f = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.e = label;
    }

    public boolean contains(int px, int py)
    {
        return px >= x && py >= y && px < x + width && py < y + height;
    }

    /** Draws the button: its label in brackets. */
    public void a(Minecraft mc, int mouseX, int mouseY)
    {
        String text = "[" + e + "]";
        mc.fontRenderer.b(text, x + (width - mc.fontRenderer.width(text)) / 2, y + (height - 8) / 2, 0xE0E0E0);
    }
}
