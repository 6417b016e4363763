package infestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import infestation.streamplayer.IStreamPlayer;
import infestation.streamplayer.ManagerStreamThread;
import infestation.streamplayer.StreamPlayer;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.reflect.Field;
import java.util.Map;

import javax.sound.sampled.FloatControl;
import javax.sound.sampled.SourceDataLine;

import org.junit.BeforeClass;
import org.junit.Test;

/** Streams turned off while they connect, and pointed at a new URL while they play; a pool of at most one player before each. */
public class StreamChangeTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Game.start();
    }

    /** The playing unit at x 64 0, found as the mod finds it. */
    static ManagerStreamThread.StreamThreadUnit unit(int x)
    {
        return ManagerStreamThread.unitAt(x, 64, 0);
    }

    /** The gain on the sound line of the stream at x, in decibels. */
    static float gain(int x)
    {
        try {
            Field line = StreamPlayer.class.getDeclaredField("line");
            line.setAccessible(true);
            return ((FloatControl)((SourceDataLine)line.get(unit(x).streamPlayer)).getControl(FloatControl.Type.MASTER_GAIN)).getValue();
        } catch (ReflectiveOperationException | NullPointerException e) {
            return Float.NaN;
        }
    }

    @Test
    public void aStartTurnedOffWhileConnectingGivesItsPlayerBackOnce() throws Exception
    {
        String slow = Game.radio(3000), radio = Game.radio();
        Game.run("use infestation:stream_player 0 63 0 1", "use infestation:stream_player 3 63 0 1", "use infestation:stream_player 6 63 0 1",
            "computer 0 64 0 setURL " + slow, "computer 3 64 0 setURL " + radio, "computer 6 64 0 setURL " + radio,
            "computer 0 64 0 On", "tick 3", "computer 0 64 0 Off", "computer 3 64 0 On", "computer 6 64 0 On");
        assertTrue(Game.waitFor(() -> unit(3) != null && unit(6) != null));
        assertNotSame(unit(3).streamPlayer, unit(6).streamPlayer);

        Game.run("computer 3 64 0 Off", "tick 10");
        assertTrue(unit(6) != null && unit(6).streamPlayer.m_status == IStreamPlayer.PLAYING);
        Game.run("computer 6 64 0 Off");
        // B and C started after A's start had ended, when its sound came: A is not playing
        assertNull(unit(0));
    }

    @Test(timeout = 30000)
    public void aUrlChangeThatFailsWhileTheGameWaitsForItsUnitLetsTheGameGoOn() throws Exception
    {
        String radio = Game.radio();
        Game.run("use infestation:stream_player 20 63 0 1", "computer 20 64 0 setURL " + radio, "computer 20 64 0 On");
        assertTrue(Game.waitFor(() -> unit(20) != null));
        // turned off while the new station's sound is on its way; the change starts once the game has handled it
        synchronized (ManagerStreamThread.NewStreamThread.threadLock) {
            Game.run("computer 20 64 0 setURL " + Game.radio(3000));
        }
        StreamPlayer player = unit(20).streamPlayer;
        Game.run("tick 3", "computer 20 64 0 Off");
        assertNull(unit(20));
        assertEquals("Stopped", player.getStatus());

        // a volume change while a URL change that has timed out waits for its sound
        Game.run("computer 20 64 0 setURL " + radio, "computer 20 64 0 On");
        assertTrue(Game.waitFor(() -> unit(20) != null));
        long timeout = ManagerStreamThread.NewStreamThread.TIMEOUT_MS;
        ManagerStreamThread.NewStreamThread.TIMEOUT_MS = 1000;
        try {
            Game.run("computer 20 64 0 setURL " + Game.radio(4000), "tick 30", "computer 20 64 0 setVolume 50");
        } finally {
            ManagerStreamThread.NewStreamThread.TIMEOUT_MS = timeout;
        }
        assertNull(unit(20));
        Game.run("computer 20 64 0 Off");
    }

    /** True once no start is on its way. */
    static boolean noStartPending()
    {
        return Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.getName().equals("NewStreamThread"));
    }

    @Test
    public void changesQueuedBehindAConnectingStartAreTurnedOffWithItAndCannotUndoANewerChange() throws Exception
    {
        String slow = Game.radio(3000), radio = Game.radio();
        Game.run("use infestation:stream_player 30 63 0 1", "computer 30 64 0 setURL " + slow,
            "computer 30 64 0 On", "tick 5", "computer 30 64 0 setVolume 40", "tick 5", "computer 30 64 0 Off");
        assertTrue(Game.waitFor(StreamChangeTest::noStartPending));
        assertNull(unit(30));

        // the setVolume start still carries the slow URL; the later setURL decides
        Game.run("computer 30 64 0 On", "tick 5", "computer 30 64 0 setVolume 40", "tick 5", "computer 30 64 0 setURL " + radio);
        assertTrue(Game.waitFor(StreamChangeTest::noStartPending));
        assertEquals(radio, unit(30).url);
        Game.run("computer 30 64 0 Off");
    }

    /** Runs the command with the pending starts held, and times its start out once it has its sound and waits to be done. */
    static void timeOutOnceConnected(String command) throws Exception
    {
        // no other start may hold the start lock while the pending starts are held
        assertTrue(Game.waitFor(StreamChangeTest::noStartPending));
        synchronized (ManagerStreamThread.activeNewStreamThreadList) {
            synchronized (ManagerStreamThread.NewStreamThread.threadLock) {
                Game.run("computer 40 64 0 " + command);
            }
            // the start has its sound and waits for the pending list
            assertTrue(Game.waitFor(() -> Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> {
                ThreadInfo info = ManagementFactory.getThreadMXBean().getThreadInfo(thread.getId());
                return thread.getName().equals("NewStreamThread") && info != null && info.getThreadState() == Thread.State.BLOCKED
                    && info.getLockInfo().getIdentityHashCode() == System.identityHashCode(ManagerStreamThread.activeNewStreamThreadList);
            })));
            ManagerStreamThread.NewStreamThread start = (ManagerStreamThread.NewStreamThread)ManagerStreamThread.activeNewStreamThreadList.get(0);
            start.startTime -= ManagerStreamThread.NewStreamThread.TIMEOUT_MS + 1;
            start.performTimeout();
        }
        assertTrue(Game.waitFor(StreamChangeTest::noStartPending));
    }

    @Test
    public void aStartTimedOutOnceItHasItsSoundLeavesNoUnitOnAPooledPlayer() throws Exception
    {
        Game.run("use infestation:stream_player 40 63 0 1", "computer 40 64 0 setURL " + Game.radio());
        timeOutOnceConnected("On");
        assertNull(unit(40));

        Game.run("computer 40 64 0 On");
        assertTrue(Game.waitFor(() -> unit(40) != null));
        timeOutOnceConnected("setURL " + Game.radio());
        assertNull(unit(40));
    }

    @Test
    public void aNewUrlWhilePlayingGetsTheDistanceGainBack() throws Exception
    {
        // volume 100 beside the player: gain 0.3, or -10.46 dB
        String radio = Game.radio(), slow = Game.radio(1000);
        Game.run("use infestation:stream_player 10 63 0 1", "computer 10 64 0 setURL " + radio, "computer 10 64 0 On", "walk 10 64 1", "tick 1");
        assertTrue(Game.waitFor(() -> Math.abs(gain(10) + 10.46F) < 0.1F));
        Map before = unit(10).streamPlayer.getProperties();

        Game.run("computer 10 64 0 setURL " + slow);
        assertTrue(Game.waitFor(() -> unit(10).streamPlayer.getProperties() != before && unit(10).streamPlayer.m_status == IStreamPlayer.PLAYING));
        assertTrue(Game.waitFor(() -> Math.abs(gain(10) + 10.46F) < 0.1F));
        Game.run("computer 10 64 0 Off");
    }
}
