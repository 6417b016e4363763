/*
 * Adds four models and expects six in all. With three columns per page, that gives two pages:
 * entries 0 to 2 and then 3 to 5. One Model Object is placed at 0 64 0 for the class, and the
 * selector is opened on it and clicked at fixed screen positions. The tests check page limits,
 * picking from the middle column, and that clicks outside or Escape pick nothing.
 */
package infestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import infestation.gui.GuiGenericSelector;
import infestation.model.ManagerModel;
import infestation.model.ModelEntry;
import infestation.tile.TileGeneric;

import org.junit.BeforeClass;
import org.junit.Test;

/** The selector of a Model Object: three columns of models, Previous, Exit and Next below them. */
public class SelectorTest
{
    /**
     * Screen positions of the Previous and Next buttons and of a point in the middle column.
     */
    static final String PREVIOUS = "click 367 437", NEXT = "click 487 437", MIDDLE = "424 200";

    @BeforeClass
    public static void start() throws Exception
    {
        for (String name : new String[] {"Chair_01", "Table_01", "Lamp_01", "Shelf_01"}) {
            Game.put("mods/infestation/models/data/" + name + ".txt",
                ("textureWidth=64\n" + name + " = new ModelRenderer(this, 0, 0);\n" + name + ".addBox(0F, 0F, 0F, 4, 4, 4);\n").getBytes());
        }
        Game.start();
        Game.run("use infestation:generic 0 63 0 1");
    }

    static String model(boolean server)
    {
        return ((TileGeneric)(server ? Game.mc.serverWorld : Game.mc.e).r(0, 64, 0)).getModelName();
    }

    @Test
    public void nextAndPreviousStopAtTheFirstAndLastPage() throws Exception
    {
        assertEquals(6, ManagerModel.getAllModelEntries().size());
        assertTrue(Game.run("activate 0 64 0", "render").contains("Page 1 of 2"));
        // Previous on the first page stays on page 1.
        assertTrue(Game.run(PREVIOUS, "render").contains("Page 1 of 2"));
        String last = Game.run(NEXT, "render");
        assertTrue(last.contains("Page 2 of 2"));
        assertTrue(last.contains(((ModelEntry)ManagerModel.getAllModelEntries().get(5)).getName()));
        // Next on the last page stays on page 2.
        assertTrue(Game.run(NEXT, "render").contains("Page 2 of 2"));
        assertTrue(Game.run(PREVIOUS, "render").contains("Page 1 of 2"));
        Game.run("key 1");
    }

    @Test
    public void aClickOnTheMiddleColumnOfThePageSetsItsModel() throws Exception
    {
        Game.run("activate 0 64 0", NEXT, "move " + MIDDLE, "click " + MIDDLE);
        // The middle column of page 2 holds entry 4, between 3 and 5.
        String picked = ((ModelEntry)ManagerModel.getAllModelEntries().get(4)).getName();
        assertEquals(picked, model(true));
        assertEquals(picked, model(false));
        // Picking a model closes the selector.
        assertNull(Game.mc.currentScreen);
    }

    @Test
    public void aClickOutsideTheColumnsOrEscapePicksNothing() throws Exception
    {
        String before = model(true);
        // 800 200 lies right of the columns and 424 30 above them, so neither picks a model or
        // closes the screen.
        Game.run("activate 0 64 0", "move " + MIDDLE, "click 800 200", "click 424 30");
        assertTrue(Game.mc.currentScreen instanceof GuiGenericSelector);
        Game.run("move " + MIDDLE, "key 1");
        assertNull(Game.mc.currentScreen);
        assertEquals(before, model(true));
        // Once the selector is closed, nothing draws a page line.
        assertFalse(Game.run("render").contains("Page"));
    }
}
