/*
 * Defines a block type whose tile object is built by reflection from a class passed to the
 * constructor, and whose numeric id is read from and written to a Properties store with a floor of
 * 160. Using the block on the client finds the tile at the clicked coordinates as a TileGeneric
 * and hands it to CoreProxy to open its selector screen. The server side only falls through to the
 * superclass.
 */
package infestation.block;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;

import infestation.Common;
import infestation.CoreProxy;
import infestation.tile.TileGeneric;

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

public class BlockGeneric extends akz {

    public BlockGeneric(int blockId, Class genericClass, boolean powered) {
        super(blockId, aif.n);
        c(.8F);
        this.genericEntityClass = genericClass;  

        //far south
        a(.5F, 0.19F, 0, .55F, 0.75F, 1F);
        a(ve.c);
    }
    
    public static int id = 160;
    
    /**
     * Reads blockIDGeneric and keeps the current id when the key is missing. Any value below 160
     * is raised to 160, so a stored "150" yields 160. Non-numeric text makes parseInt throw
     * NumberFormatException.
     */
    public static void loadID(Properties properties) {
        id = Integer.parseInt(properties.getProperty("blockIDGeneric", id + ""));
    	if(id < 160) {
    		id = 160;
    	}
    }   
    
    public static void saveID(Properties properties) {
    	properties.setProperty("blockIDGeneric", id + "");
    }

    public int a(int i, Random random, int j) {
      return Common.itemGeneric.cp;
    }

    private lx icon;

    /**
     * Returns true on both sides. The cast assumes the tile at i, j, k is a TileGeneric and throws
     * ClassCastException otherwise.
     */
    public boolean a(aab world, int i, int j, int k, sq player, int side, float hitX, float hitY, float hitZ)
    {
      Side effectiveSide = FMLCommonHandler.instance().getEffectiveSide();
      if (effectiveSide == Side.CLIENT) {
        TileGeneric tileEntityGeneric = (TileGeneric)world.r(i, j, k);
        CoreProxy.displayGUIGeneric(tileEntityGeneric);
      }

      super.a(world, i, j, k, player, side, hitX, hitY, hitZ);
      return true;
    }

    public void a(aab world, int i, int j, int k, int blockId, int metadata) {
      super.a(world, i, j, k, blockId, metadata);
    }

    /**
     * a(world, i, j, k) runs first so the shape values are reset before the superclass computes
     * its result. b below keeps the same order.
     */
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
     * The value read through h is discarded, so every position gets the same full 0-to-1 values.
     */
    public void a(aak blockAccess, int i, int j, int k)
    {
      blockAccess.h(i, j, k);

      a(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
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

    private Class genericEntityClass;
    /**
     * Builds a new instance on each call, so the stored class needs an accessible no-argument
     * constructor. Any reflection failure is rethrown as an unchecked RuntimeException.
     */
    public aqp getBlockEntity()
    {
      try
      {
        return (aqp)this.genericEntityClass.newInstance();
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
