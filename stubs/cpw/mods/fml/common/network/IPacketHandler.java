/* Stand-in for the mod loader's packet handler of a channel. */
package cpw.mods.fml.common.network;

import unnamed.dk;

public interface IPacketHandler
{
    /** The connection is the server's jh for a packet from a client, the client's bdk for one from the server. */
    void onPacketData(Object connection, dk packet);
}
