/*
 * Loads the mod on its own thread with a config whose generic block ID is not a number. The test
 * checks that both tile entities are registered and that no renderer or stream thread manager is
 * set up. It also checks that the generic ID falls back to 160, that the stream player's 300 is
 * replaced by 161, and that the new value is written back to the file.
 */
package infestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.common.registry.GameRegistry;

import infestation.block.BlockGeneric;
import infestation.block.BlockStreamPlayer;
import infestation.streamplayer.ManagerStreamThread;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class DedicatedServerTest
{
    /** A dedicated server loads the mod on its server thread, with no game client. */
    @Test
    public void loadingOnTheServerRegistersTilesAndStartsNoManagerAndKeepsDefaultsForABadId() throws Exception
    {
        File config = Files.createTempDirectory("config").toFile();
        Files.write(new File(config, "Infestation.properties").toPath(), "blockIDGeneric=abc\nblockIDStreamPlayer=300\n".getBytes());
        Common.configDirectory = config.getPath();
        // Runs load on a thread named "Server thread" and captures what it prints until it ends.
        Thread server = new Thread(() -> new mod_Infestation().load(), "Server thread");
        String out = Game.capture(() -> {
            server.start();
            server.join();
        });
        assertTrue(GameRegistry.tileEntities.contains("Generic"));
        assertTrue(GameRegistry.tileEntities.contains("StreamPlayer"));
        assertTrue(ClientRegistry.renderers.isEmpty());
        assertNull(ManagerStreamThread.activeStreamThreadList);
        // None of the managers prints its initialize() line on this path.
        assertFalse(out.contains("initialize()"));

        assertEquals(160, BlockGeneric.id);
        assertEquals(161, BlockStreamPlayer.id);
        assertTrue(new String(Files.readAllBytes(new File(config, "Infestation.properties").toPath())).contains("blockIDStreamPlayer=161"));
    }
}
