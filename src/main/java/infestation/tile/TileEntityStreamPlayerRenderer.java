/*
 * Draws a stream player tile on the client: two models, then a flat screen showing play state,
 * provider status, volume and scrolling stream text. Each frame first calls the tile's pulseDraw,
 * which refreshes and scrolls the strings read back here, so the displayed text changes only
 * through that call. The model pass and the screen pass share one outer matrix. The screen uses a
 * scale of 1/240, so its coordinates are given in screen pixels.
 */
package infestation.tile;

import cpw.mods.fml.client.FMLClientHandler;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import infestation.ManagerAsset;
import infestation.mod_Infestation;
import infestation.model.ManagerModel;
import infestation.model.ModelEntry;
import infestation.streamplayer.IPropertiesProvider;

import org.lwjgl.opengl.GL11;

import unnamed.aqp;
import unnamed.awv;
import unnamed.bgd;
import unnamed.bje;

@SideOnly(Side.CLIENT)
public class TileEntityStreamPlayerRenderer extends bje {

    /**
     * Both models are looked up once in the constructor and reused for every tile this renderer
     * draws.
     */
    private ModelEntry modelMonitor = null;
    private ModelEntry modelKeyboard = null;

    public TileEntityStreamPlayerRenderer() {
        modelMonitor = ManagerModel.getModelEntryByKey("Monitor_01");
        modelKeyboard = ManagerModel.getModelEntryByKey("Keyboard_01");
    }

    public void renderTileEntityStreamPlayerAt(TileStreamPlayer tileEntityStreamPlayer, double x, double y, double z, float partialTick) {
        // Failures in pulseDraw are only logged, so the frame is still drawn using the strings
        // from the previous pulse.
        try {
            tileEntityStreamPlayer.pulseDraw();
        } catch (Exception e) {
            mod_Infestation.instance.log("TileEntityStreamPlayerRenderer renderTileEntityStreamPlayerAt() " + e.toString());
        }
        GL11.glPushMatrix();
        GL11.glTranslatef((float) x + 0.5F, (float) y + 1.5F, (float) z + 0.5F);
        // The value of p() times 22.5 degrees: 4 yields 90 degrees, and 15 yields 337.5.
        float rotation = tileEntityStreamPlayer.p() * 360 / 16.0F;
        GL11.glRotatef(-rotation, 0.0F, 1.0F, 0.0F);
        GL11.glPushMatrix();
        // Flips Y and Z for the models only; the inner pop undoes this before the screen is drawn.
        GL11.glScalef(1.0F, -1F, -1F);

        modelMonitor.render();
        modelKeyboard.render();

        GL11.glPopMatrix();

        // 1/240 of a unit per pixel, so the 240-pixel rectangle below spans exactly 1.0 unit
        // across and its 135 rows span 0.5625.
        float guiScreenSize = 0.004166667F;
        GL11.glTranslatef(-0.5F, -0.751F, 0.001F);

        // The negative Y scale makes pixel rows grow downward, so text at y 5 sits near the top
        // edge and y 120 near the bottom.
        GL11.glScalef(guiScreenSize, -guiScreenSize, guiScreenSize);
        GL11.glNormal3f(0.0F, 0.0F, -1.0F * guiScreenSize);
        // Depth writes stay off while the quad and text are drawn, so text placed at nearly the
        // same depth is not rejected by the quad's depth values.
        GL11.glDepthMask(false);

        int texID = FMLClientHandler.instance().getClient().p
                .f(ManagerAsset.blankScreenTexture);

        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texID);

        // Covers the full 240x135 pixel screen; see drawNTexturedModalRect for how these pixels
        // map to texture coordinates.
        drawNTexturedModalRect(0, 0, 0, 0, 240, 135);

        awv fontrenderer = b();

        // Shifts one scaled pixel to the right, nudging all text away from the screen's left edge.
        GL11.glTranslatef(1.0F, 0.0F, 0.0F);
        GL11.glScalef(1.0F, 1.0F, 1.0F);

        GL11.glDepthMask(false);

        if (tileEntityStreamPlayer.playing) {
            fontrenderer.b("Now playing...", 5, 5, 0xFF99);
        } else {
            fontrenderer.b("Not playing...", 5, 5, 0x666666);
        }

        IPropertiesProvider propProvider = tileEntityStreamPlayer.propsProvider;
        if (propProvider != null) {
            fontrenderer.b(propProvider.getStatus(), 5, 30, 0x666666);
        }

        fontrenderer.b("Volume " + tileEntityStreamPlayer.volume, 177, 5, 0xFF0000);


        if (tileEntityStreamPlayer.streamUrl != null) {

            // Each line is cut to its first 43 characters, while pulseDraw rotates strings longer
            // than 40 once per second, so a long string shows a moving 43-character window.
            fontrenderer.b(tileEntityStreamPlayer.getDrawURLText(tileEntityStreamPlayer.streamTitleDraw, 43), 5, 15, 0x6619FF);
            fontrenderer.b(tileEntityStreamPlayer.getDrawURLText(tileEntityStreamPlayer.streamGenreDraw, 43), 5, 100, 0x6699FF);
            fontrenderer.b(tileEntityStreamPlayer.getDrawURLText(tileEntityStreamPlayer.streamUrlPublicDraw, 43), 5, 110, 0x6659FF);
            fontrenderer.b(tileEntityStreamPlayer.getDrawURLText(tileEntityStreamPlayer.streamUrlDraw, 43), 5, 120, 0x6666CC);

        }

        // Restores depth writes and white colour so rendering after this tile is not affected.
        GL11.glDepthMask(true);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glPopMatrix();
    }

    /**
     * Emits one quad from four vertices, with UVs that scale pixel offsets by 0.00205 horizontally
     * and 0.0021 vertically. For the 240x135 call this gives u up to 0.492 and v up to 0.2835.
     */
    public void drawNTexturedModalRect(int xPosition, int yPosition, int xOffset, int yOffset, int width, int height) {
        float zLevel = 0.0f;
        float xChange = 0.00205f;
        float yChange = 0.0021f;
        bgd tessellator = bgd.a;
        tessellator.b();
        tessellator.a(xPosition + 0, yPosition + height, zLevel, (xOffset + 0) * xChange, (yOffset + height) * yChange);
        tessellator.a(xPosition + width, yPosition + height, zLevel, (xOffset + width) * xChange, (yOffset + height) * yChange);
        tessellator.a(xPosition + width, yPosition + 0, zLevel, (xOffset + width) * xChange, (yOffset + 0) * yChange);
        tessellator.a(xPosition + 0, yPosition + 0, zLevel, (xOffset + 0) * xChange, (yOffset + 0) * yChange);
        tessellator.a();
    }

    /**
     * Entry point from the base class. It casts unconditionally, so it must only receive
     * TileStreamPlayer tiles.
     */
    public void a(aqp tileEntity, double x, double y, double z, float partialTick) {
        this.renderTileEntityStreamPlayerAt((TileStreamPlayer) tileEntity, x, y, z, partialTick);
    }
}
