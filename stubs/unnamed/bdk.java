/*
 * Stand-in for the game's client-side connection (bdk): what it sends runs the channel's handler
 * on the server thread; what the server sent waits in its inbox for the client thread.
 */
package unnamed;

import cpw.mods.fml.common.network.NetworkRegistry;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class bdk
{
    public final Queue<dk> inbox = new ConcurrentLinkedQueue<dk>();
    public jh server;
    private final Executor serverThread;

    public bdk(Executor serverThread)
    {
        this.serverThread = serverThread;
    }

    /** Sends a packet to the server. */
    public void c(ei packet)
    {
        final dk payload = (dk)packet;
        serverThread.execute(new Runnable() {
            public void run()
            {
                NetworkRegistry.instance().deliver(server, payload);
            }
        });
    }

    /** Handles, on the client thread, what the server sent. */
    public void handleInbox()
    {
        dk payload;
        while ((payload = inbox.poll()) != null) {
            NetworkRegistry.instance().deliver(this, payload);
        }
    }
}
