/*
 * Starts one game for the class with a config that asks for block IDs 100 and 170. The tests then
 * check what loading wrote and registered. Using items places blocks, and the tests check the
 * state of those blocks and tiles in both worlds. Further tests cover state sent only to nearby
 * players and unknown packets.
 */
package infestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.common.registry.LanguageRegistry;

import infestation.model.ManagerModel;
import infestation.tile.TileGeneric;
import infestation.tile.TileStreamPlayer;
import infestation.util.Packet250Helper;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.aqp;

public class ModTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        // 100 is asked for the generic block yet the tests expect 160, while 170 for the stream
        // player is kept.
        Game.put("config/Infestation.properties", "blockIDGeneric=100\nblockIDStreamPlayer=170\n".getBytes());
        Game.start();
    }

    @Test
    public void loadingReadsAndWritesTheConfigAndRegistersTheMod() throws Exception
    {
        assertEquals(160, Common.blockGeneric.cz);
        assertEquals(170, Common.blockStreamPlayer.cz);
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(new File(Game.folder(), "config/Infestation.properties"))) {
            props.load(in);
        }
        assertEquals("160", props.getProperty("blockIDGeneric"));
        assertEquals("170", props.getProperty("blockIDStreamPlayer"));
        // Item IDs are written too, though the config gave none.
        assertEquals("2438", props.getProperty("itemIDGeneric"));
        assertEquals("2440", props.getProperty("itemIDStreamPlayer"));

        for (String manager : new String[] {"ManagerAsset", "ModelManager", "ManagerStream", "ManagerStreamThread"}) {
            // Each of the four managers logs its own initialize() line while the game starts.
            assertTrue(manager, Game.startLog.contains(manager + " initialize() Done!"));
        }
        assertTrue(GameRegistry.recipes.contains("1xinfestation:generic <- \"###\" \" # \" \"# #\" # stone"));
        assertEquals("en_US:Model Object", LanguageRegistry.instance().names.get(Common.blockGeneric));
        assertEquals("en_US:Stream Player", LanguageRegistry.instance().names.get(Common.blockStreamPlayer));
        assertEquals("en_US:Model Object", LanguageRegistry.instance().names.get(Common.itemGeneric));
        assertEquals("en_US:Stream Player", LanguageRegistry.instance().names.get(Common.itemStreamPlayer));
        assertTrue(Game.startLog.contains("First free 100 Block IDs Left (2 3 4 5 "));
    }

    @Test
    public void theStreamPlayerIsPlacedOnBothSidesAndGetsItsStateBack() throws Exception
    {
        // Using the item on 0 63 0 with 1 as the fourth number puts the block one above, at 0 64
        // 0.
        String out = Game.run("use infestation:stream_player 0 63 0 1 90");
        // The same checks run on both worlds, so placement reaches both sides.
        for (unnamed.aab world : new unnamed.aab[] {Game.mc.e, Game.mc.serverWorld}) {
            assertEquals(170, world.blockId(0, 64, 0));
            assertEquals(12, world.h(0, 64, 0));
            aqp tile = world.r(0, 64, 0);
            assertTrue(tile instanceof TileStreamPlayer);
            assertEquals(64, tile.m);
        }
        // The stream player's change hook logs the position and its starting volume of 100.
        assertTrue(out, out.contains("CoreProxy onStreamPlayerChanged() 0 64 0  100 false"));
    }

    @Test
    public void theModelObjectTakesTheModelTheClientPicked() throws Exception
    {
        // The second use targets the block just placed, at 3 64 0.
        Game.run("use infestation:generic 3 63 0 1 0", "use infestation:generic 3 64 0 3");
        TileGeneric server = (TileGeneric)Game.mc.serverWorld.r(3, 64, 0);
        TileGeneric client = (TileGeneric)Game.mc.e.r(3, 64, 0);
        assertEquals(8, Game.mc.e.h(3, 64, 0));
        assertTrue(ManagerModel.getModelEntryByKey(server.getModelName()) != null);
        assertEquals(server.getModelName(), client.getModelName());
        assertEquals(3, Game.mc.serverWorld.h(3, 64, 1));
    }

    @Test
    public void nothingIsPlacedFromBelowOrIntoAnotherBlock() throws Exception
    {
        // 0 as the fourth number on 6 63 0, and 1 on 6 62 0 where the block above is taken, both
        // leave 6 64 0 empty.
        Game.run("use infestation:generic 6 63 0 0", "use infestation:generic 6 62 0 1");
        assertEquals(0, Game.mc.e.blockId(6, 64, 0));
        assertNull(Game.mc.serverWorld.r(6, 64, 0));
        assertNull(Game.mc.serverWorld.r(6, 63, 0));
    }

    @Test
    public void theServerSendsATilesStateOnlyToPlayersWithinTheDistance() throws Exception
    {
        // The player is 591 blocks away on x when the volume is set, so the client copy keeps 100.
        Game.run("use infestation:stream_player 9 63 0 1", "walk 600 64 0", "computer 9 64 0 setVolume 30");
        TileStreamPlayer client = (TileStreamPlayer)Game.mc.e.r(9, 64, 0);
        assertEquals(100, client.volume);
        // At 9 64 300 the player is 300 blocks away on z and gets the new value of 40.
        Game.run("walk 9 64 300", "computer 9 64 0 setVolume 40");
        assertEquals(40, client.volume);
    }

    @Test
    public void anUnknownPacketIsLoggedAndIgnored() throws Exception
    {
        // 999 is an ID that neither side knows.
        Packet250Helper packet = new Packet250Helper();
        packet.dos.writeInt(999);
        String out = Game.capture(() -> {
            Game.mc.r().c(packet.getPacket());
            Game.mc.serverPlayer.a.b(packet.getPacket());
            // An empty action lets the queued packets be handled.
            Game.mc.run("");
        });
        assertTrue(out.contains("Error! Packet from Client 999 is unknown"));
        assertTrue(out.contains("Error! Packet from Server 999 is unknown"));
        // Both are logged, and neither one throws.
        assertFalse(out.contains("Exception"));
    }
}
