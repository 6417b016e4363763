/*
 * Shows a paged picker of every model from ManagerModel, three per page, and lets the player click
 * one to assign it to a TileGeneric. curModelIndex is the first index of the visible page and
 * moves in steps of three. The pointer's column is recomputed on every update tick and every mouse
 * movement, and it sets selected, which both tints the hovered model green and is the name sent on
 * click. A click with a non-empty selection sends a TileDescription packet to the server, then
 * closes the screen.
 */
package infestation.gui;

import infestation.CoreProxy;
import infestation.Version;
import infestation.model.ManagerModel;
import infestation.model.ModelEntry;
import infestation.tile.TileGeneric;
import infestation.util.Packet250Helper;
import infestation.util.PacketHandler;

import java.io.IOException;
import java.util.ArrayList;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

import unnamed.ModLoader;
import unnamed.awg;
import unnamed.axr;

public class GuiGenericSelector extends axr
{

    /**
     * lastPage is a zero-based page number: 7 models give (7 - 1) / 3 = 2, shown as "of 3". An
     * empty list gives -1 / 3 = 0 under Java's truncating division.
     */
    public GuiGenericSelector(TileGeneric teg) {
        entityTileGeneric = teg;
        modelList = ManagerModel.getAllModelEntries();
        curModelIndex = 0;
        lastPage = (modelList.size() - 1) / 3;
    }
    
    private ArrayList modelList = null;
    
    private awg btnPrevious;
    private awg btnNext;
    private awg btnExit;

    /**
     * The buttons are rebuilt on each call, so clearing k first avoids duplicates. Ids 1, 2 and 3
     * are the ones the click handler checks.
     */
    public void A_()
    {
        k.clear();
        
        this.btnPrevious = new awg(3, h/2-30-60, this.i - 53, 60, 20, "Previous");
        this.btnNext = new awg(2, h/2+30, this.i - 53, 60, 20, "Next");
        this.btnExit = new awg(1, h/2-30, this.i - 53, 60, 20, "Exit");

        k.add(btnPrevious);
        k.add(btnNext);
        k.add(btnExit);
    }

    private int curModelIndex = 0;
    private int lastPage = 0;
    
    public void b()
    {
    }

    /**
     * Paging moves only when the new start stays inside the list. With 7 models, Next from 6 would
     * give 9 and is ignored, and Previous from 0 would give -3 and is ignored.
     */
    protected void a(awg guibutton)
    {
        if(!guibutton.g) return;

        if (guibutton.f == 1) {
            ModLoader.getMinecraftInstance().a(null);
        }       
        if (guibutton.f == 2) {
            int newIndex = curModelIndex + 3;
            if (newIndex < modelList.size()) {
            	curModelIndex = newIndex;
            }
        }
        if (guibutton.f == 3) {
            int newIndex = curModelIndex - 3;
            if (newIndex >= 0) {
            	curModelIndex = newIndex;
            }
        }
    }

    /**
     * Escape calls k_ on the tile and closes the screen without sending any selection.
     */
    protected void a(char c, int i)
    {
        if (i == Keyboard.KEY_ESCAPE) {
          entityTileGeneric.k_();
          ModLoader.getMinecraftInstance().a(null);
        }
    }

	@Override
    protected void a(int i, int j, int type)
    {
        if (selected != null && selected != "") {
        	try {
            	Packet250Helper packet = new Packet250Helper(true);
	            packet.dos.writeInt(PacketHandler.ID.TileDescription);
	            packet.dos.writeInt(entityTileGeneric.l);
	            packet.dos.writeInt(entityTileGeneric.m);
	            packet.dos.writeInt(entityTileGeneric.n);
	            packet.dos.writeUTF(selected);
        		CoreProxy.sendToServer(packet.getPacket(), Version.basemodmp);
        	} catch (IOException e) {
	            e.printStackTrace();
	        }
        	
            entityTileGeneric.k_();
            ModLoader.getMinecraftInstance().a(null);
        	
        }

        super.a(i, j, type);
    }
    
    @Override
    protected void b(int x, int y, int type)
    {
        // Columns are eighths of the width. With a width of 320, div is 40, so x below 120 picks
        // the page's first model, 120 to 200 the second, and 200 to 280 the third. Anything else,
        // or y outside 40 to height minus 60, clears the selection. Exact boundary values such as
        // 120 fall in no column.
        int div = h/8;
        
        // left, middle and right columns show the three models of the current page
        if (y > 40 && y < this.i - 60) {
	    	if (x < div * 7 && x > div * 5) {
	    		int destIndex = curModelIndex + 2;
	            if (destIndex >= 0 && destIndex < modelList.size())
	            	selected = ((ModelEntry)modelList.get(destIndex)).getName();
	    	}
	    	else if (x < div * 5 && x > div * 3) {
	    		int destIndex = curModelIndex + 1;
	            if (destIndex >= 0 && destIndex < modelList.size())
	            	selected = ((ModelEntry)modelList.get(destIndex)).getName();
	    		
	    	}
	    	else if (x < div * 3) {
	    		int destIndex = curModelIndex;
	            if (destIndex >= 0 && destIndex < modelList.size())
	            	selected = ((ModelEntry)modelList.get(destIndex)).getName();
	    	}
	    	else
	    		selected = "";
        } else
    		selected = "";
    	super.b(x, y, type);
    }
    
    
    
    public void c()
    {
        // Converts the LWJGL event position to screen units, flipping y because LWJGL counts it
        // from the bottom.
        int x = Mouse.getEventX() * h / g.c;
        int y = i - Mouse.getEventY() * i / g.d - 1;
        // Adds one degree per update tick and goes back to 0 after passing 360. This value drives
        // the spin in renderGeneric.
        curRotation += 1;
        if(curRotation > 360) {
          curRotation = 0;
        }

        int div = h/8;
        
        if (y > 40 && y < i - 60) {
	    	if (x < div * 7 && x > div * 5) {
	    		int destIndex = curModelIndex + 2;
	            if (destIndex >= 0 && destIndex < modelList.size())
	            	selected = ((ModelEntry)modelList.get(destIndex)).getName();
	    	}
	    	else if (x < div * 5 && x > div * 3) {
	    		int destIndex = curModelIndex + 1;
	            if (destIndex >= 0 && destIndex < modelList.size())
	            	selected = ((ModelEntry)modelList.get(destIndex)).getName();
	    		
	    	}
	    	else if (x < div * 3) {
	    		int destIndex = curModelIndex;
	            if (destIndex >= 0 && destIndex < modelList.size())
	            	selected = ((ModelEntry)modelList.get(destIndex)).getName();
	    	}
	    	else
	    		selected = "";
        } else    	    		
			selected = "";
    }

    private int curRotation = 0;

    /**
     * Draws up to three models with their names, centered at div times 2, 4 and 6. Slots past the
     * list end on the last page are skipped.
     */
    public void a(int i, int j, float f)
    {
        a(20, 20, h - 20, this.i - 20, 0xC0101010, 0xD0101010);
        a(m, "Select your furniture", this.h / 2, 22, 0xFFFFFF);
        a(m, "Click on furniture to make a selection", this.h / 2, this.i - 30, 0xFFFFFF);

        int div = h/8;

        int destIndex = curModelIndex;
        if (destIndex >= 0 && destIndex < modelList.size()) {
        	renderGeneric(((ModelEntry)modelList.get(destIndex)).getName(), div*2);
        	a(m, ((ModelEntry)modelList.get(destIndex)).getName(), div*2, this.i - 65, 0xFFFFFF);
        }

        destIndex++;
        if (destIndex >= 0 && destIndex < modelList.size()) {
        	renderGeneric(((ModelEntry)modelList.get(destIndex)).getName(), div*4);
        	a(m, ((ModelEntry)modelList.get(destIndex)).getName(), div*4, this.i - 65, 0xFFFFFF);
        }
        destIndex++;

        if (destIndex >= 0 && destIndex < modelList.size()) {
        	renderGeneric(((ModelEntry)modelList.get(destIndex)).getName(), div*6);
        	a(m, ((ModelEntry)modelList.get(destIndex)).getName(), div*6, this.i - 65, 0xFFFFFF);
        }

    	// After the two increments, destIndex is curModelIndex plus 2, so dividing it by three
    	// gives the zero-based page. A start of 3 gives 5 / 3 + 1 = page 2.
    	b(m, "Page " + (destIndex / 3 + 1) + " of " + (lastPage+1), this.h - 95, this.i - 30, 0xFFFFFF);

        super.a(i, j, f);
        
    }

    /**
     * The scale is 60 × 1.5625 = 93.75, negated on all three axes. The turn by 180 plus
     * curRotation spins the model about the vertical axis. The -0.5, -0.75, -0.5 passed on are
     * offset by 0.5, 1.6, 0.5 in renderGenericAt, which leaves the model at 0, 0.85, 0 in this
     * space.
     */
    public void renderGeneric(String name, int columnX)
    {
        GL11.glPushMatrix();
        GL11.glTranslatef(columnX, 0f, 50f);
        float scl = 60f * 1.5625f;
        GL11.glScalef(-scl, -scl, -scl);
        GL11.glRotatef(180f, 0f, 1f, 0f);
        GL11.glRotatef(curRotation, 0f, 1f, 0f);
        GL11.glTranslatef(0f, -17f / 16f, 0f);
        renderGenericAt(name, -.5, -0.75D, -.5D, 0f);
     
        GL11.glPopMatrix();
     }

    
    private String selected = "";
    private TileGeneric entityTileGeneric;

    /**
     * Unknown keys return before any matrix push, so the GL stack stays balanced. Each push below
     * has a matching pop.
     */
    public void renderGenericAt(String modelID, double x, double y, double z, float partialTick)
    {

        ModelEntry me = ManagerModel.getModelEntryByKey(modelID);
        if(me == null) {
            return;
        }

        GL11.glPushMatrix();
        GL11.glTranslatef((float)x + .5F, (float)y + 1.6F, (float)z + .5F);

        GL11.glPushMatrix();

        GL11.glScalef(1f, -1f, -1f);
        // The green tint marks the hovered model. The explicit white in the other branch matters
        // because GL color state carries over into later draws.
        if (selected != null && modelID.equals(selected)) 
        {
        	GL11.glColor3f(0.5f, 1.0f, 0.5f);
        } else {
        	GL11.glColor3f(1.0f, 1.0f, 1.0f);
        }

        me.render();
        GL11.glPopMatrix();

        GL11.glPopMatrix();
    }

}
