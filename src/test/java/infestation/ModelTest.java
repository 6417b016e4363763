/*
 * Writes model files into the game folder before start and checks how each one loads. They are a
 * well-formed model with its texture and a model whose lines lack semicolons and hold a bad
 * number. There are also a file without the .txt ending and an empty subfolder. The tests check
 * the values the parsed parts hold and what the two registered renderers print.
 */
package infestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.client.registry.ClientRegistry;

import infestation.model.ManagerModel;
import infestation.model.ModelEntry;
import infestation.tile.TileGeneric;
import infestation.tile.TileStreamPlayer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.bdi;

public class ModelTest
{
    static final String DATA = "mods/infestation/models/data/";

    @BeforeClass
    public static void start() throws Exception
    {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The image is 16x8 while the model declares 32x16, and the log reports the real size.
        ImageIO.write(new BufferedImage(16, 8, BufferedImage.TYPE_INT_ARGB), "png", png);
        Game.put("mods/infestation/models/Test_01.png", png.toByteArray());
        // Body covers each statement kind once, including two boxes and a child. Arm shows two
        // statements on one line and angles set one at a time.
        Game.put(DATA + "Test_01.txt", String.join("\n",
            "texture=mods/infestation/models/Test_01.png",
            "textureWidth=32",
            "textureHeight=16",
            "Body = new ModelRenderer(this, 2, 4);",
            "Body.addBox(-1F, -2F, -3F, 3, 7, 11);",
            "Body.setTextureOffset(5, 6);",
            "Body.addBox(0.5F, 1F, 2F, 1, 2, 3, 0.25F);",
            "Body.setRotationPoint(1F, 2.5F, -3F);",
            "Body.setTextureSize(64, 128);",
            "Body.mirror = true;",
            "setRotation(Body, 0.1F, 0.2F, 0.3F);",
            "Arm = new ModelRenderer(this, 0, 0); Arm.addBox(0F, 0F, 0F, 1, 1, 1);",
            "Arm.rotateAngleX = 1.5F;",
            "Arm.rotateAngleY = -0.5F;",
            "Arm.rotateAngleZ = 0.25F;",
            "Body.addChild(Arm);").getBytes());
        // No line ends in a semicolon, and addBox has "one" where a size should be.
        Game.put(DATA + "Bad_01.txt", String.join("\n",
            "Part = new ModelRenderer(this, 0, 0)",
            "Part.addBox(0F, 0F, 0F, one, 1, 1)",
            "Part.setRotationPoint(1F, 2F, 3F)").getBytes());
        // Not a .txt file, so it must not become a model.
        Game.put(DATA + "Broken.dat", "Broken = new ModelRenderer(this, 0, 0);".getBytes());
        // The subfolder is counted as a potential file: Test_01.txt, Bad_01.txt, Broken.dat and
        // sub make 4.
        new File(Game.folder(), DATA + "sub").mkdirs();
        Game.start();
    }

    @Test
    public void eachKindOfModelLineGivesItsPartsAndValues()
    {
        ModelEntry model = ManagerModel.getModelEntryByKey("Test_01");
        assertEquals(32, model.t);
        assertEquals(16, model.u);
        bdi body = model.getModelPart("Body").renderer;
        bdi arm = model.getModelPart("Arm").renderer;
        // The second box takes the texture offset 5,6 set just before it and the extra 0.25 given
        // as its last argument.
        assertEquals(Arrays.asList("-1.0,-2.0,-3.0 3x7x11 uv 2,4", "0.5,1.0,2.0 1x2x3 +0.25 uv 5,6"), body.boxes);
        // The last three values are the ones setRotation gave Body.
        assertEquals(Arrays.asList(1.0F, 2.5F, -3.0F, 0.1F, 0.2F, 0.3F), Arrays.asList(body.pointX, body.pointY, body.pointZ, body.f, body.g, body.h));
        assertEquals(64, body.textureWidth);
        assertEquals(128, body.textureHeight);
        assertTrue(body.i);
        // Arm is Body's only child and keeps its own box and angles.
        assertEquals(Arrays.asList(arm), body.children);
        assertEquals(Arrays.asList("0.0,0.0,0.0 1x1x1 uv 0,0"), arm.boxes);
        assertEquals(Arrays.asList(1.5F, -0.5F, 0.25F), Arrays.asList(arm.f, arm.g, arm.h));
    }

    @Test
    public void aModelFileInTheGameFolderLoadsWithItsTextureAndOtherFilesDoNot()
    {
        assertTrue(ManagerModel.getModelEntryByKey("Test_01").notResourceStream);
        assertTrue(Game.startLog, Game.startLog.contains(": 16x8"));
        assertTrue(Game.startLog.contains("ModelManager Found: 4 potential ModelData Files"));
        // a bad line without a semicolon is passed over like one with it
        assertEquals(2.0F, ManagerModel.getModelEntryByKey("Bad_01").getModelPart("Part").renderer.pointY, 0);
        // No model is kept under the name Broken.dat.
        assertNull(ManagerModel.getModelEntryByKey("Broken.dat"));
        // Bad_01's broken lines produce no ModelManager error in the log.
        assertFalse(Game.startLog.contains("ModelManager Error"));
    }

    @Test
    public void theModelObjectIsDrawnWithItsModelAndWithNothingForAnUnknownName() throws Exception
    {
        Game.run("use infestation:generic 0 63 5 1");
        TileGeneric tile = (TileGeneric)Game.mc.e.r(0, 64, 5);
        tile.modelName = "Test_01";
        // Calls the registered renderer directly, and the box size 3x7x11 in its output shows Body
        // was drawn.
        String out = Game.capture(() -> ClientRegistry.renderers.get(TileGeneric.class).a(tile, 0, 0, 0, 0));
        assertTrue(out.contains("3x7x11"));
        tile.modelName = "Nope";
        out = Game.capture(() -> ClientRegistry.renderers.get(TileGeneric.class).a(tile, 0, 0, 0, 0));
        // A name with no model draws nothing, so nothing is printed.
        assertEquals("", out);
    }

    @Test
    public void theStreamPlayerIsDrawnAsMonitorAndKeyboardWithItsScreen() throws Exception
    {
        Game.run("use infestation:stream_player 0 63 8 1");
        TileStreamPlayer tile = (TileStreamPlayer)Game.mc.e.r(0, 64, 8);
        String out = Game.capture(() -> ClientRegistry.renderers.get(TileStreamPlayer.class).a(tile, 0, 0, 0, 0));
        // A new player draws a 16x10x1 box and a 12x1x4 box, with screen text for no stream and
        // volume 100.
        assertTrue(out.contains("16x10x1"));
        assertTrue(out.contains("12x1x4"));
        assertTrue(out.contains("Not playing..."));
        assertTrue(out.contains("Volume 100"));
    }
}
