/*
 * Builds a model out of named parts, each pairing a name with a bdi renderer, and draws them with
 * one bound texture. Callers first create a part with addNewModelRenderer, then shape it by name
 * through the box, rotation, mirror and texture setters, which look the part up with getModelPart
 * and write it back with setModelPart. The texture comes either from a file under the game
 * directory, loaded by addPath into textureID and flagged by notResourceStream, or from
 * texturePath looked up at draw time. Both draw methods bind that texture and then draw the parts
 * in insertion order.
 */
package infestation.model;

import cpw.mods.fml.client.FMLClientHandler;

import infestation.mod_Infestation;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.IntBuffer;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.MinecraftForgeClient;

import org.lwjgl.opengl.GL11;

import unnamed.ModLoader;
import unnamed.avc;
import unnamed.bcd;
import unnamed.bdi;
import unnamed.mp;

public class ModelEntry extends bcd
{
    /**
     * Pairs a lookup name with its renderer; names are compared after trimming, so the trimmed
     * name is the key within modelParts.
     */
    public class ModelPart
    {
        public String name;
        public bdi renderer;
        public ModelPart(String name, bdi renderer)
        {
            this.name = name;
            this.renderer = renderer;
        }
    }
    
    // Set once the texture was loaded from a file instead of the resource stream
    public boolean notResourceStream = false;
    
    /**
     * Holds ModelPart entries in the order they were first added, which is also the draw order;
     * since parts enter only through setModelPart, each trimmed name appears once.
     */
    private ArrayList modelParts;
    private String name = "";
    private String texturePath = "";
    
    // Item Texture stuff
    public String getItemTexturePath()
    {
        return itemTexturePath;
    }
    public void setItemTexturePath(String itemTexturePath)
    {
        this.itemTexturePath = itemTexturePath;
    }
    public int getItemTextureIndex()
    {
        return itemTextureIndex;
    }
    public void setItemTextureIndex(int itemTextureIndex)
    {
        this.itemTextureIndex = itemTextureIndex;
    }
    private String itemTexturePath = "";
    private int itemTextureIndex = 0;
    /**
     * Starts at 2000 and is replaced in both constructors by getShortItemHashID of the model name.
     */
    private int itemID = 2000;
    
    // Directory combiner
    public static String combine(String path1, String path2)
    {
        // Resolves path2 against path1 with java.io.File, so the separator comes from the
        // platform; "mc" and "tex/a.png" give "mc/tex/a.png" where the separator is '/'.
        File file1 = new File(path1);
        File file2 = new File(file1, path2);

        return file2.getPath();
    }
    
    // RAW Texture Loading
    private IntBuffer singleIntBuffer = null;
    /**
     * Holds the id from avc.a() once addPath has found the file; it stays 0 until then, and the
     * draw methods bind it only while notResourceStream is true.
     */
    private int textureID = 0;
    public void addPath(String path)
    {
        // First we combine the strings
        String mcPath = Minecraft.b().getAbsolutePath();
        // Strips the last two characters when the path ends in '.', so "/games/mc/." becomes
        // "/games/mc" before the texture path is joined to it.
        if(mcPath.endsWith(".")) mcPath = mcPath.substring(0, mcPath.length() - 2);
        String realPath = combine(mcPath, path);
        File file = new File(realPath);
        // A missing file leaves textureID and notResourceStream as they were, with nothing logged.
        if(file.exists())
        {
            try
            {
                FileInputStream inputStream = new FileInputStream(file);

                textureID = avc.a();

                BufferedImage img;
                // The stream is closed in the finally block even when ImageIO.read throws, and
                // always before the upload.
                try
                {
                    img = ImageIO.read(inputStream);
                }
                finally
                {
                    inputStream.close();
                }
                // a file that no image reader knows gives no image
                if(img == null) throw new IOException("no image in " + file);
                
                // Upload the texture
                ModLoader.getMinecraftInstance().p.a(img, textureID);
                
                // Set only after the image was read and uploaded, which makes both draw methods
                // bind textureID instead of looking up texturePath.
                notResourceStream = true;
            }
            catch (MalformedURLException e)
            {
                mod_Infestation.instance.log("ModelEntry addPath() MalformedURLException " + e.toString());
            }
            catch (IOException e)
            {
                mod_Infestation.instance.log("ModelEntry addPath() IOException " + e.toString());
            }
        }
    }
    
    // Constructors
    public ModelEntry(String name, String texturePath)
    {
        super();
        // not a child model
        s = false;
        this.name = name;
        this.texturePath = texturePath;
        if(notResourceStream)
            addPath(this.texturePath);
        modelParts = new ArrayList();
        itemID = this.getShortItemHashID(name);
        // Hands texturePath to Forge's preloadTexture; the one-argument constructor skips this, so
        // its texture path stays empty until setTexturePath is called.
        MinecraftForgeClient.preloadTexture(this.texturePath);
    }
    public ModelEntry(String name)
    {
        super();
        // not a child model
        s = false;
        this.name = name;
        modelParts = new ArrayList();
        itemID = this.getShortItemHashID(name);
    }

    
    // Methods
    public int getShortItemHashID(String text)
    {
        // Maps the name's hashCode into 10000..30000: the low 16 bits are read as a signed short
        // and made positive, giving 0..32768, then values above 30000 lose 5000 and values below
        // 10000 gain 10000. For example a short of 31000 becomes 26000, -12345 becomes 12345, and
        // 500 becomes 10500.
        int max = 30000;
        int min = 10000;
        // find the hashcode
        int stringHash = text.hashCode();
        // make it short
        int shortHash = java.lang.Math.abs((short)stringHash);
        // remake it so it fits in our max
        if(shortHash > max) shortHash -= 5000;
        // if it is below our min, push it back up
        if(shortHash < min) shortHash += 10000;
        
        return shortHash;
    }
    /**
     * Draws with the same steps as render(): bind the texture chosen by notResourceStream, then
     * draw each part.
     */
    public void a(mp entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch, float scale)
    {
        if(notResourceStream)
        {
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureID);
        }
        else
        {
            // Looks the texture up by texturePath through the client's p.f on every draw and binds
            // whatever id comes back.
            int texID = FMLClientHandler.instance().getClient().p.f(texturePath);
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, texID);
        }
        // When s is true the parts are drawn at half size and moved 1.5 units up in the scaled
        // space inside a pushed matrix, popped afterwards so the change does not reach later
        // drawing.
        if (s)
        {
            GL11.glPushMatrix();
            GL11.glScalef(0.5F, 0.5F, 0.5F);
            GL11.glTranslatef(0.0F, 1.5F, 0.0F);
            
            // Each part's renderer gets 0.0625f, one sixteenth, in its a call.
            for(int i=0; i<modelParts.size(); i++)
                ((ModelPart)modelParts.get(i)).renderer.a(0.0625f);
                
            GL11.glPopMatrix();
        }
        else
        {
            for(int i=0; i<modelParts.size(); i++)
                ((ModelPart)modelParts.get(i)).renderer.a(0.0625f);
        }
    }
    /**
     * Same steps as the a(mp, ...) override: choose the texture by notResourceStream, then draw
     * the parts, halved and raised when s is true.
     */
    public void render()
    {
        if(notResourceStream)
        {
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureID);
        }
        else
        {
            int texID = FMLClientHandler.instance().getClient().p.f(texturePath);
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, texID);
        }
        if (s)
        {
            GL11.glPushMatrix();
            GL11.glScalef(0.5F, 0.5F, 0.5F);
            GL11.glTranslatef(0.0F, 1.5F, 0.0F);
            
            for(int i=0; i<modelParts.size(); i++)
                ((ModelPart)modelParts.get(i)).renderer.a(0.0625f);
                
            GL11.glPopMatrix();
        }
        else
        {
            for(int i=0; i<modelParts.size(); i++)
                ((ModelPart)modelParts.get(i)).renderer.a(0.0625f);
        }
    }
    /**
     * Creates the named part if it is missing; if it exists, the same ModelPart keeps its name but
     * gets a fresh bdi built from this model and the texture offsets, so settings made on the old
     * renderer are no longer reached through it.
     */
    public void addNewModelRenderer(String name, int texX, int texY)
    {
        ModelPart modelPart = this.getModelPart(name);
        if(modelPart == null)
            modelPart = new ModelPart(name, new bdi(this, texX, texY));
        else
            modelPart.renderer = new bdi(this, texX, texY);
        this.setModelPart(name, modelPart);
    }
    /**
     * The named part must already exist, because getModelPart returns null otherwise and the call
     * on its renderer throws a NullPointerException.
     */
    public void addBox(String name, float x, float y, float z, int width, int height, int depth)
    {
        ModelPart modelPart = this.getModelPart(name);
        modelPart.renderer.a(x, y, z, width, height, depth);
        this.setModelPart(name, modelPart);
    }
    public void addChild(String name, String childName)
    {
        // Both the part and childName must already exist; the child's renderer is passed to the
        // parent renderer's a call.
        ModelPart modelPart = this.getModelPart(name);
        modelPart.renderer.a(getModelPart(childName).renderer);
        this.setModelPart(name, modelPart);
    }
    public void addBox(String name, float x, float y, float z, int width, int height, int depth, float inflate)
    {
        ModelPart modelPart = this.getModelPart(name);
        modelPart.renderer.a(x, y, z, width, height, depth, inflate);
        this.setModelPart(name, modelPart);
    }
    public void setRotationPoint(String name, float x, float y, float z)
    {
        ModelPart modelPart = this.getModelPart(name);
        modelPart.renderer.a(x, y, z);
        this.setModelPart(name, modelPart);
    }
    public void setTextureSize(String name, int x, int y)
    {
        ModelPart modelPart = this.getModelPart(name);
        modelPart.renderer.b(x, y);
        this.setModelPart(name, modelPart);
    }
    // Sets the texture offset of a part
    public void a(String name, int x, int y)
    {
        ModelPart modelPart = this.getModelPart(name);
        modelPart.renderer.a(x, y);
        this.setModelPart(name, modelPart);
    }
    public void setRotationAngleX(String name, float x)
    {
        ModelPart modelPart = this.getModelPart(name);
        // Writes straight to the renderer's f field; the Y and Z setters below use g and h the
        // same way.
        modelPart.renderer.f = x;
        this.setModelPart(name, modelPart);
    }
    public void setRotationAngleY(String name, float y)
    {
        ModelPart modelPart = this.getModelPart(name);
        modelPart.renderer.g = y;
        this.setModelPart(name, modelPart);
    }
    public void setRotationAngleZ(String name, float z)
    {
        ModelPart modelPart = this.getModelPart(name);
        modelPart.renderer.h = z;
        this.setModelPart(name, modelPart);
    }
    public void setMirror(String name, boolean state)
    {
        ModelPart modelPart = this.getModelPart(name);
        // Writes the state straight to the renderer's i field.
        modelPart.renderer.i = state;
        this.setModelPart(name, modelPart);
    }
    /**
     * Scans modelParts in order and returns the first part whose trimmed name equals the trimmed
     * argument, or null when none does.
     */
    public ModelPart getModelPart(String name)
    {
        ModelPart modelPart = null;
        for(int i=0; i<this.modelParts.size(); i++)
        {
            if(((ModelPart)modelParts.get(i)).name.trim().equals(name.trim()))
                return (ModelPart)modelParts.get(i);
        }
        return modelPart;
    }
    public void setModelPart(String name, ModelPart part)
    {
        // Replaces the first entry with a matching trimmed name, keeping its place in the draw
        // order; the mutators above pass back the object they fetched, so for them this stores the
        // same object again.
        for(int i=0; i<this.modelParts.size(); i++)
        {
            if(((ModelPart)modelParts.get(i)).name.trim().equals(name.trim()))
            {
                modelParts.set(i, part);
                return;
            }
        }
        
        // NOTE: part was not found in modelParts, so we will add it
        modelParts.add(part);
    }

    
    // Getter and Setters
    public String getTexturePath()
    {
        return texturePath;
    }
    public void setTexturePath(String texturePath)
    {
        this.texturePath = texturePath;
        // addPath runs here only when an earlier file load already set notResourceStream;
        // otherwise the new path is used only by preloadTexture and the lookup at draw time.
        if(notResourceStream)
            addPath(this.texturePath);
        MinecraftForgeClient.preloadTexture(this.texturePath);
    }
    public String getName()
    {
        return name;
    }
    public void setName(String name)
    {
        this.name = name;
    }
}
