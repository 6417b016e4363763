/*
 * Drives a Stream Player's screen with clicks, typed text and keys, then reads the tile entity at
 * the same spot in the server world and in the client world to see what each button and the text
 * box changed. Each test uses its own x, so no two tests share a tile, and calls open before any
 * click so that a screen is shown. Most tests end with key 1, LWJGL's Escape code, which the last
 * test proves closes the screen.
 */
package infestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import infestation.gui.GuiStreamPlayer;
import infestation.tile.TileStreamPlayer;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** The screen of a Stream Player: its text box, then Save, Turn on, Close, Vol- and Vol+ in a row. */
public class StreamPlayerScreenTest
{
    /**
     * Save, Turn on, Vol- and Vol+ by their x along the row at y 100; no test clicks Close.
     */
    static final String SAVE = "click 300 100", ON_OFF = "click 370 100", VOL_DOWN = "click 510 100", VOL_UP = "click 550 100";

    @BeforeClass
    public static void start() throws Exception
    {
        Game.start();
    }

    /** Places a Stream Player at X 64 0 and opens its screen. */
    static String open(int x) throws Exception
    {
        // Using the item on the top face (1) of the block at y 63 puts the Stream Player at y 64,
        // which activate then opens.
        return Game.run("use infestation:stream_player " + x + " 63 0 1", "activate " + x + " 64 0");
    }

    static TileStreamPlayer tile(int x, boolean server)
    {
        // Reads the server world when server is true and the client world e otherwise, so a test
        // can check that both sides agree.
        return (TileStreamPlayer)(server ? Game.mc.serverWorld : Game.mc.e).r(x, 64, 0);
    }


    @Test
    public void aTypedUrlIsSavedOnTheServerAndComesBack() throws Exception
    {
        open(1);
        // The printed line carries the coordinates, the URL, the default volume 100 and playing
        // false; the client's copy is checked last, after the server's value has come back.
        String out = Game.run("type http://radio.test/live", SAVE, "key 1");
        assertEquals("http://radio.test/live", tile(1, true).streamUrl);
        assertTrue(out.contains("CoreProxy onStreamPlayerChanged() 1 64 0 http://radio.test/live 100 false"));
        assertEquals("http://radio.test/live", tile(1, false).streamUrl);
    }

    @Test
    public void turnOnFlipsPlayingAndTheLabel() throws Exception
    {
        open(2);
        // render draws the screen, so the button's label shows up in the captured output; after
        // the second click only the server's flag is checked.
        String out = Game.run(ON_OFF, "render");
        assertTrue(tile(2, true).playing);
        assertTrue(tile(2, false).playing);
        assertTrue(out.contains("[Turn Off]"));
        out = Game.run(ON_OFF, "render", "key 1");
        assertFalse(tile(2, true).playing);
        assertTrue(out.contains("[Turn On]"));
    }

    @Test
    public void theVolumeStaysWithin0And1000() throws Exception
    {
        open(3);
        // More clicks than needed go each way, so the volume is pinned at its bounds: eleven Vol-
        // clicks from the default 100, then 101 Vol+ clicks from 0.
        for (int i = 0; i < 11; i++) {
            Game.run(VOL_DOWN);
        }
        assertEquals(0, tile(3, true).volume);
        for (int i = 0; i < 101; i++) {
            Game.run(VOL_UP);
        }
        assertEquals(1000, tile(3, true).volume);
        assertEquals(1000, tile(3, false).volume);
        Game.run("key 1");
    }

    @Test
    public void theTextBoxEditsKeepsItsLimitAndStopsTypingWhenClickedOutside() throws Exception
    {
        // 140 characters are typed into a box that keeps 128, so 12 are dropped.
        char[] longText = new char[140];
        Arrays.fill(longText, 'a');
        open(4);
        Game.run("type " + new String(longText), SAVE);
        assertEquals(128, tile(4, true).streamUrl.length());

        // Clicking the box at y 70 focuses it, and two presses of key 14, LWJGL's Backspace, take
        // 128 down to 126.
        Game.run("click 300 70", "key 14", "key 14", SAVE);
        assertEquals(126, tile(4, true).streamUrl.length());

        // The click at 10 10 falls outside the box and unfocuses it, so the typed b is not added.
        Game.run("click 300 70", "click 10 10", "type b", SAVE);
        assertEquals(126, tile(4, true).streamUrl.length());

        // Save leaves the screen open; only key 1 closes it.
        assertTrue(Game.mc.currentScreen instanceof GuiStreamPlayer);
        Game.run("key 1");
        assertNull(Game.mc.currentScreen);
    }
}
