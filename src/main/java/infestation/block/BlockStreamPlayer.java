/*
 * Defines the stream player block, which builds its tile by reflection from a class passed to the
 * constructor and keeps a configurable id floored at 161 under the blockIDStreamPlayer key. On the
 * client, using the block opens the stream player screen for the TileStreamPlayer at the clicked
 * spot. Removing it tells CoreProxy about that position before the superclass runs. Its shape
 * depends on the value read at the position, chosen from four fixed variants, with full 0-to-1
 * values for anything else.
 */
package infestation.block;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;

import infestation.Common;
import infestation.CoreProxy;
import infestation.tile.TileStreamPlayer;

import java.util.Properties;
import java.util.Random;

import unnamed.aab;
import unnamed.aak;
import unnamed.aif;
import unnamed.akz;
import unnamed.aqp;
import unnamed.aqx;
import unnamed.lx;
import unnamed.sq;
import unnamed.ve;

public class BlockStreamPlayer extends akz {

    public BlockStreamPlayer(int blockId, Class entityClass, boolean powered) {
        super(blockId, aif.n);
        c(.8F);
        this.tileEntityStreamPlayerClass = entityClass;
        
        //far south
        a(.5F, 0.19F, 0, .55F, 0.75F, 1F);
        a(ve.c);
    }
    
    public static int id = 161;
    
    /**
     * A missing key keeps the current id. Anything under 161, such as "100", becomes 161, and
     * non-numeric text throws NumberFormatException.
     */
    public static void loadID(Properties properties) {
        id = Integer.parseInt(properties.getProperty("blockIDStreamPlayer", id + ""));
    	if(id < 161) {
    		id = 161;
    	}
    }   
    
    public static void saveID(Properties properties) {
    	properties.setProperty("blockIDStreamPlayer", id + "");
    }

    public int a(int i, Random random, int j) {
      return Common.itemStreamPlayer.cp;
    }

    
    private lx icon;

    /**
     * Always returns true. The GUI opens only on the client, and the cast throws
     * ClassCastException if a different tile sits at i, j, k.
     */
    public boolean a(aab world, int i, int j, int k, sq player, int side, float hitX, float hitY, float hitZ)
    {
      Side effectiveSide = FMLCommonHandler.instance().getEffectiveSide();
      if (effectiveSide == Side.CLIENT) {
        TileStreamPlayer tileEntityStreamPlayer = (TileStreamPlayer)world.r(i, j, k);
        CoreProxy.displayGUIStreamPlayer(tileEntityStreamPlayer);
      }
      super.a(world, i, j, k, player, side, hitX, hitY, hitZ);
      return true;
    }

    /**
     * CoreProxy.onStreamPlayerDelete runs only on the client, before super, keyed by the removed
     * block's coordinates. Servers go straight to the superclass.
     */
    public void a(aab world, int i, int j, int k, int blockId, int metadata) {
      Side effectiveSide = FMLCommonHandler.instance().getEffectiveSide();
      if (effectiveSide == Side.CLIENT) {
        CoreProxy.onStreamPlayerDelete(i, j, k);
      }
      super.a(world, i, j, k, blockId, metadata);
    }

    public aqx c_(aab world, int i, int j, int k)
    {
      a(world, i, j, k);
      return super.c_(world, i, j, k);
    }

    public aqx b(aab world, int i, int j, int k)
    {
      a(world, i, j, k);
      return super.b(world, i, j, k);
    }

    /**
     * Starts from full 0-to-1 values. Each of the four handled values 0, 4, 8 and 12 then narrows
     * one coordinate to a 0.05-wide span between 0.45 and 0.55, with 0.19 to 0.75 in the second.
     * For example, 4 gives 0.5 to 0.55 and 12 gives 0.45 to 0.5. Any other value keeps the full
     * values set just before.
     */
    public void a(aak blockAccess, int i, int j, int k)
    {
      int direction = blockAccess.h(i, j, k);

      a(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);

      if (direction == 0) {
        a(0.0F, 0.19F, 0.45F, 1.0F, 0.75F, 0.5F);
      }
      if (direction == 4) {
        float wallOffset = 0.5F;

        a(wallOffset, 0.19f, 0f, wallOffset + 0.05F, 0.75f, 1f);
      }
      if (direction == 8) {
        a(0.0F, 0.19F, 0.5F, 1.0F, 0.75F, 0.55F);
      }
      if (direction == 12) {
        float wallOffset = 0.45F;

        a(wallOffset, 0.19f, 0f, wallOffset + 0.05F, 0.75f, 1f);
      }
    }

    public int d() {
      return -1;
    }

    public boolean b() {
      return false;
    }

    public boolean isACube() {
      return false;
    }

    public boolean c() {
      return false;
    }

    private Class tileEntityStreamPlayerClass;
    /**
     * Creates a fresh tile on each call through reflection, so the class needs an accessible
     * no-argument constructor. Any failure is wrapped in RuntimeException.
     */
    public aqp getBlockEntity()
    {
      try
      {
        return (aqp)this.tileEntityStreamPlayerClass.newInstance();
      } catch (Exception exception) {
        throw new RuntimeException(exception);
      }
    }

    public void a(aab world, int i, int j, int k, int neighbourId)
    {
      super.a(world, i, j, k, neighbourId);
    }

    public aqp b(aab world) {
      return getBlockEntity();
    }
}
