/* Stand-in for the mod loader's NetworkRegistry: custom payload channels and their handlers. */
package cpw.mods.fml.common.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.dk;

public class NetworkRegistry
{
    private static final NetworkRegistry INSTANCE = new NetworkRegistry();
    private final Map<String, IPacketHandler> channels = new ConcurrentHashMap<String, IPacketHandler>();

    public static NetworkRegistry instance()
    {
        return INSTANCE;
    }

    public void registerChannel(IPacketHandler handler, String channel)
    {
        // A second handler for a channel replaces the first here, while the loader keeps every
        // handler registered for that channel.
        channels.put(channel, handler);
    }

    public void deliver(Object connection, dk packet)
    {
        IPacketHandler handler = channels.get(packet.a);
        if (handler != null) {
            handler.onPacketData(connection, packet);
        }
    }
}
