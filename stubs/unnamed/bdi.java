/*
 * Stand-in for the game's model part (bdi): keeps its boxes, rotation point and angles (f, g, h),
 * mirror flag i, texture size and offset and children, and prints a line for each part drawn.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class bdi
{
    public float f, g, h;
    public boolean i;
    public int textureX, textureY, textureWidth, textureHeight;
    public float pointX, pointY, pointZ;
    public final List<String> boxes = new ArrayList<String>();
    public final List<bdi> children = new ArrayList<bdi>();

    public bdi(bcd base, int textureX, int textureY)
    {
        this.textureX = textureX;
        this.textureY = textureY;
        this.textureWidth = base.t;
        this.textureHeight = base.u;
    }

    /** Renders the part and its children. */
    public void a(float scale)
    {
        System.out.println("  model part " + boxes + " at " + pointX + "," + pointY + "," + pointZ
            + " turned " + f + "," + g + "," + h + (i ? " mirrored" : ""));
        for (bdi child : children) {
            child.a(scale);
        }
    }

    public void a(float x, float y, float z, int width, int height, int depth)
    {
        a(x, y, z, width, height, depth, 0.0F);
    }

    public void a(float x, float y, float z, int width, int height, int depth, float inflate)
    {
        boxes.add(x + "," + y + "," + z + " " + width + "x" + height + "x" + depth
            + (inflate != 0.0F ? " +" + inflate : "") + " uv " + textureX + "," + textureY);
    }

    /** Rotation point. */
    public void a(float x, float y, float z)
    {
        pointX = x;
        pointY = y;
        pointZ = z;
    }

    /** Texture size. */
    public bdi b(int width, int height)
    {
        textureWidth = width;
        textureHeight = height;
        return this;
    }

    /** Texture offset of the boxes added after it. */
    public bdi a(int u, int v)
    {
        textureX = u;
        textureY = v;
        return this;
    }

    public void a(bdi child)
    {
        children.add(child);
    }
}
