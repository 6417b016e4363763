/* Stand-in for the game's ModelBase (bcd): child flag s, texture width t and height u. */
package unnamed;

public class bcd
{
    public boolean s;
    public int t = 64;
    public int u = 32;

    /** Renders the model. */
    public void a(mp entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
    }
}
