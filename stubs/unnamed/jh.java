/*
 * Stand-in for the game's server-side connection (jh) of one player: what it sends waits for
 * the client thread, which handles it at its next tick.
 */
package unnamed;

public class jh
{
    private final jc player;
    private final bdk client;

    public jh(jc player, bdk client)
    {
        this.player = player;
        this.client = client;
        player.a = this;
    }

    public jc getPlayer()
    {
        return player;
    }

    /** Sends a packet to this player's client. */
    public void b(ei packet)
    {
        client.inbox.add((dk)packet);
    }
}
