/* Stand-in for the mod loader's GameRegistry: blocks, tile entities and recipes. */
package cpw.mods.fml.common.registry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.apa;
import unnamed.aqp;
import unnamed.wm;

public class GameRegistry
{
    public static final List<apa> blocks = new ArrayList<apa>();
    public static final List<String> tileEntities = new ArrayList<String>();
    public static final List<String> recipes = new ArrayList<String>();

    public static void registerBlock(apa block)
    {
        blocks.add(block);
    }

    public static void registerTileEntity(Class tileClass, String name)
    {
        aqp.register(tileClass, name);
        tileEntities.add(name);
    }

    /** A shaped recipe: its rows, then each key with its block or item. */
    public static void addRecipe(wm output, Object... recipe)
    {
        StringBuilder text = new StringBuilder(output + " <-");
        for (Object part : recipe) {
            text.append(' ').append(part instanceof apa ? ((apa)part).name : part instanceof String ? "\"" + part + "\"" : part);
        }
        recipes.add(text.toString());
    }
}
