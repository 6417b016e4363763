/*
 * Plays streams with no block or screen: a Source tile, built in code and never placed in a world,
 * asks CoreProxy to start or stop its stream and records each status that comes back. The tests
 * then check the order of those statuses, the station's metadata, and the stream managers' static
 * lists and limits. Those limits are shared by every test in the run, so the pool test puts them
 * back in finally.
 */
package infestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import infestation.streamplayer.ManagerStream;
import infestation.streamplayer.ManagerStreamThread;
import infestation.tile.TileStreamPlayer;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

public class StreamPlayerTest
{
    /** A client tile that keeps each status its stream reports. */
    static class Source extends TileStreamPlayer
    {
        /**
         * The test thread polls this list while statuses are being added, so it uses a list that
         * is safe to read during writes.
         */
        final List<Integer> statuses = new CopyOnWriteArrayList<Integer>();

        Source(int x)
        {
            l = x;
            m = 64;
        }

        public void onStatusChange(int status)
        {
            statuses.add(status);
            // super is still called, so the tile's own handling of each status runs too.
            super.onStatusChange(status);
        }

        void play(String url, boolean on)
        {
            // Every call asks for volume 100 and passes this tile along, and the statuses recorded
            // above are checked against that call.
            CoreProxy.onStreamPlayerChanged(l, m, n, url, 100, on, this);
        }
    }

    @BeforeClass
    public static void start() throws Exception
    {
        Game.start();
    }

    @Test
    public void aStreamPlaysWithItsStationUntilTurnedOff() throws Exception
    {
        Source source = new Source(1);
        source.play(Game.radio(), true);
        assertTrue(Game.waitFor(() -> source.statuses.contains(0)));
        // Status 0 must come straight after status 3. For example, with statuses [1, 3, 0],
        // indexOf(3) + 1 = 2 = indexOf(0); if 3 never came, indexOf gives -1 and 0 would have to
        // be first.
        assertEquals(source.statuses.indexOf(3) + 1, source.statuses.indexOf(0));
        // The station name is checked both in the stream's properties and in the title the tile
        // draws; trim removes the padding around the drawn text.
        assertEquals("Test Radio", source.propsProvider.getProperties().get("mp3.shoutcast.metadata.icy-name"));
        assertEquals("Test Radio", source.streamTitleDraw.trim());
        assertEquals("Tones", source.streamGenreDraw.trim());
        // Exactly one stream thread is active while it plays, and none once it is turned off.
        assertEquals(1, ManagerStreamThread.activeStreamThreadList.size());

        source.play(source.streamUrl, false);
        // There is no waitFor here, so status 2 and the empty list must already hold when
        // play(false) returns.
        assertTrue(source.statuses.contains(2));
        assertTrue(ManagerStreamThread.activeStreamThreadList.isEmpty());
    }

    @Test
    public void aBadOrUnreachableUrlReportsAnErrorAndReturnsThePlayer() throws Exception
    {
        int port;
        // A ServerSocket on port 0 gets a free port, and closing it at once leaves a port where
        // nothing listens, for the refused connection.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        // Two failures: text that is no URL, and a URL whose connection is refused.
        for (String url : new String[] {"no url", "http://127.0.0.1:" + port + "/"}) {
            Source source = new Source(2);
            String out = Game.capture(() -> {
                source.play(url, true);
                assertTrue(Game.waitFor(() -> source.statuses.contains(5)));
            });
            // After each failure the count still reads 1/10, a free stream is available and no
            // start is pending, so the failed start gave its player back.
            assertTrue(out, out.contains("Overall StreamPlayer Count: 1/10"));
            assertTrue(ManagerStream.isFreeStreamAvailable);
            assertTrue(ManagerStreamThread.activeNewStreamThreadList.isEmpty());
        }
    }

    @Test
    public void noPlayerIsMadePastThePoolsLimit() throws Exception
    {
        // With PLAYING_STREAM_MAX 0 and PLAYING_STREAM_CACHE 1, the first source still reaches
        // status 0, while the second only gets status 4.
        ManagerStream.PLAYING_STREAM_MAX = 0;
        ManagerStream.PLAYING_STREAM_CACHE = 1;
        Source first = new Source(3);
        Source second = new Source(4);
        try {
            first.play(Game.radio(), true);
            assertTrue(Game.waitFor(() -> first.statuses.contains(0)));
            second.play(Game.radio(), true);
            assertTrue(Game.waitFor(() -> second.statuses.contains(4)));
        } finally {
            first.play(first.streamUrl, false);
            ManagerStream.PLAYING_STREAM_MAX = 5;
            ManagerStream.PLAYING_STREAM_CACHE = 5;
        }
    }
}
