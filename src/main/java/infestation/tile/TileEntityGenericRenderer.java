/*
 * Draws a TileGeneric with the model looked up by its model name, and draws nothing when no model
 * has that name. The model is moved to the middle of the block and raised by 1.5. It is turned
 * about the vertical axis and flipped on Y and Z, inside a pushed matrix that is popped again.
 */
package infestation.tile;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import infestation.model.ManagerModel;
import infestation.model.ModelEntry;

import org.lwjgl.opengl.GL11;

import unnamed.aqp;
import unnamed.bje;

@SideOnly(Side.CLIENT)
public class TileEntityGenericRenderer extends bje {

    public void renderTileEntityGenericAt(TileGeneric tileEntityGeneric, double x, double y, double z, float partialTick) {
        ModelEntry model = ManagerModel.getModelEntryByKey(tileEntityGeneric.getModelName());
        if (model == null) {
            return;
        }
        GL11.glPushMatrix();
        GL11.glTranslatef((float) x + 0.5F, (float) y + 1.5F, (float) z + 0.5F);
        // Sixteen steps make a full turn, so a value of 4 gives 4 * 360 / 16 = 90 degrees.
        float rotation = tileEntityGeneric.p() * 360 / 16.0F;
        GL11.glRotatef(-rotation, 0.0F, 1.0F, 0.0F);
        GL11.glScalef(1.0F, -1F, -1F);

        model.render();

        GL11.glPopMatrix();
    }

    /**
     * The cast means any tile that is not a TileGeneric throws ClassCastException here.
     */
    public void a(aqp tileEntity, double x, double y, double z, float partialTick) {
        this.renderTileEntityGenericAt((TileGeneric) tileEntity, x, y, z, partialTick);
    }
}
