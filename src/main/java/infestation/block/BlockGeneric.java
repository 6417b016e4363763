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
        float dfw = .5F;
        float dfh = 0.19F;
        float dfl = 0;
        float dnw = .55F;
        float dnh = 0.75F;
        float dnl = 1F;

        a(dfw, dfh, dfl, dnw, dnh, dnl);
        a(ve.c);
    }
    
    public static int id = 160;
    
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

    public boolean a(aab world, int i, int j, int k, sq player, int par6, float par7, float par8, float par9)
    {
      Side effectiveSide = FMLCommonHandler.instance().getEffectiveSide();
      if (effectiveSide == Side.CLIENT) {
        TileGeneric tileEntityGeneric = (TileGeneric)world.r(i, j, k);
        CoreProxy.displayGUIGeneric(tileEntityGeneric);
      }

      super.a(world, i, j, k, player, par6, par7, par8, par9);
      return true;
    }

    public void a(aab world, int i, int j, int k, int par5, int par6) {
      super.a(world, i, j, k, par5, par6);
    }

    public aqx c_(aab par1World, int par2, int par3, int par4)
    {
      a(par1World, par2, par3, par4);
      return super.c_(par1World, par2, par3, par4);
    }

    public aqx b(aab par1World, int par2, int par3, int par4)
    {
      a(par1World, par2, par3, par4);
      return super.b(par1World, par2, par3, par4);
    }

    public void a(aak blockAccess, int par1, int par2, int par3)
    {
      blockAccess.h(par1, par2, par3);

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
    public aqp getBlockEntity()
    {
      try
      {
        return (aqp)this.genericEntityClass.newInstance();
      } catch (Exception exception) {
        throw new RuntimeException(exception);
      }
    }

    public void a(aab par1World, int par2, int par3, int par4, int par5)
    {
      super.a(par1World, par2, par3, par4, par5);
    }

    public aqp b(aab world) {
      return getBlockEntity();
    }
}
