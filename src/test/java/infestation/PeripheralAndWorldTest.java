/*
 * Drives stream players through computer actions, a world reload and the game menu. It also checks
 * CoreProxy's helpers for animals in love and for paths. One game is started for the class, and
 * each test places its blocks at its own x.
 */
package infestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import infestation.streamplayer.IPropertiesProvider;
import infestation.streamplayer.ManagerStreamThread;
import infestation.tile.TileGeneric;
import infestation.tile.TileStreamPlayer;

import java.util.Collections;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.px;
import unnamed.qh;

public class PeripheralAndWorldTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Game.start();
    }

    /**
     * Reads the tile at y 64 and z 0, where these tests place their players, from the server world
     * or the client world.
     */
    static TileStreamPlayer player(int x, boolean server)
    {
        return (TileStreamPlayer)(server ? Game.mc.serverWorld : Game.mc.e).r(x, 64, 0);
    }

    @Test
    public void aComputerTurnsThePlayerOnSetsItAndReadsTheStation() throws Exception
    {
        Game.run("use infestation:stream_player 1 63 0 1");
        // Each call fires a streamplayer event with its arguments, and getVolume returns the value
        // set just before.
        String out = Game.run("computer 1 64 0 On", "computer 1 64 0 setVolume 50", "computer 1 64 0 setURL http://radio.test/", "computer 1 64 0 getVolume");
        assertTrue(out.contains("event streamplayer_on"));
        assertTrue(out.contains("event streamplayer_setVolume [50]"));
        assertTrue(out.contains("event streamplayer_setURL [http://radio.test/]"));
        assertTrue(out.contains("computer: getVolume -> [50]"));
        assertTrue(player(1, false).playing);
        assertEquals(50, player(1, false).volume);
        assertEquals("http://radio.test/", player(1, false).streamUrl);

        TileStreamPlayer client = player(1, false);
        // Gives the client tile a provider that returns only an icy-name, so info can be read
        // without a stream.
        client.propsProvider = new IPropertiesProvider() {
            public Map getProperties()
            {
                return Collections.singletonMap("mp3.shoutcast.metadata.icy-name", "Test Radio");
            }

            public String getStatus()
            {
                return "Playing";
            }

            public void CleanUp()
            {
            }
        };
        // 9 is the index of "Properties changed" in StreamPlayer's status text, the status that
        // runPreInternal sends.
        client.onStatusChange(9);
        out = Game.run("computer 1 64 0 getInfoTitle", "computer 1 64 0 getInfoGenre");
        assertTrue(out.contains("computer: getInfoTitle -> [Test Radio]"));
        assertTrue(out.contains("event streamplayer_info_title [Test Radio]"));
        // The genre comes back empty because the provider holds no genre key.
        assertTrue(out.contains("computer: getInfoGenre -> []"));

        // setVolume with no argument returns an error instead of firing an event.
        assertTrue(Game.run("computer 1 64 0 setVolume").contains("computer: setVolume error: setVolume needs Integer Parameter!"));
        // Turned off so that no player is left on for later tests.
        Game.run("computer 1 64 0 Off");
    }

    @Test
    public void aReloadedWorldKeepsEachTilesStateAndSendsItToTheClient() throws Exception
    {
        Game.run("use infestation:stream_player 4 63 0 1", "computer 4 64 0 setURL http://radio.test/", "computer 4 64 0 setVolume 70", "computer 4 64 0 On",
            "use infestation:generic 6 63 0 1");
        String model = ((TileGeneric)Game.mc.serverWorld.r(6, 64, 0)).getModelName();
        TileStreamPlayer before = player(4, true);
        // The client values are changed by hand, so any match after the reload has to come from
        // the server.
        player(4, false).volume = 1;
        ((TileGeneric)Game.mc.e.r(6, 64, 0)).modelName = "Nope";

        Game.run("reload");
        // The reload creates a new server tile object.
        assertTrue(before != player(4, true));
        for (boolean server : new boolean[] {true, false}) {
            assertEquals("http://radio.test/", player(4, server).streamUrl);
            assertEquals(70, player(4, server).volume);
            assertTrue(player(4, server).playing);
            assertEquals(model, ((TileGeneric)(server ? Game.mc.serverWorld : Game.mc.e).r(6, 64, 0)).getModelName());
        }
        Game.run("computer 4 64 0 Off");
    }

    @Test
    public void aGameMenuStopsEveryStreamAndTheTickPassesThePlayersPosition() throws Exception
    {
        // A local station, so the streams really connect.
        String radio = Game.radio();
        Game.run("use infestation:stream_player 8 63 0 1", "use infestation:stream_player 9 63 0 1",
            "computer 8 64 0 setURL " + radio, "computer 9 64 0 setURL " + radio, "computer 8 64 0 On", "computer 9 64 0 On");
        // Waits up to 200 times 50 ms, about ten seconds, for both streams to run.
        assertTrue(Game.waitFor(() -> ManagerStreamThread.activeStreamThreadList.size() == 2));
        // and a third still connecting, with a change queued behind it at the same place
        Game.run("use infestation:stream_player 10 63 0 1", "computer 10 64 0 setURL " + Game.radio(3000),
            "computer 10 64 0 On", "tick 5", "computer 10 64 0 setVolume 40", "tick 5");

        // Walks to 7 64 3, opens the menu and runs one tick.
        Game.run("walk 7 64 3", "menu", "tick 1");
        // One tick with the menu open empties both the running list and the starting list.
        assertTrue(ManagerStreamThread.activeStreamThreadList.isEmpty());
        assertTrue(ManagerStreamThread.activeNewStreamThreadList.isEmpty());
        assertTrue(Game.waitFor(StreamChangeTest::noStartPending));
        // A start that finishes after the menu must not add itself back.
        assertTrue(ManagerStreamThread.activeStreamThreadList.isEmpty());
        // The tick passed on the player's position, 7 and 3 from the walk.
        assertEquals(7, ManagerStreamThread.playerX);
        assertEquals(3, ManagerStreamThread.playerZ);
        // Key 1, Escape, closes the menu.
        Game.run("key 1");
    }

    @Test
    public void animalsInLoveMateAndFindTheirWay()
    {
        qh cow = new qh(), other = new qh();
        // Both are set to 600, and any non-zero value takes part in the checks that follow.
        cow.inLove = other.inLove = 600;
        assertTrue(CoreProxy.isEntityAnimalInLove(cow));
        assertTrue(CoreProxy.isValidEntityAnimalMate(cow, other));
        // An animal is never a valid mate for itself.
        assertFalse(CoreProxy.isValidEntityAnimalMate(cow, cow));
        CoreProxy.resetEntityAnimalLove(other);
        assertFalse(CoreProxy.isEntityAnimalInLove(other));
        // Resetting one of the pair is enough to fail the mate check.
        assertFalse(CoreProxy.isValidEntityAnimalMate(cow, other));

        other.u = 10;
        // With the same px, a value of 10 on other gives a path and 20 gives none.
        assertTrue(CoreProxy.isValidPathAvailable(new px(cow, 16), other, 1.0F));
        other.u = 20;
        assertFalse(CoreProxy.isValidPathAvailable(new px(cow, 16), other, 1.0F));
    }
}
