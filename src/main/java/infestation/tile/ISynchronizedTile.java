/*
 * Packet hooks a tile implements: three handlers for incoming packet kinds and two builders for
 * outgoing packets.
 */
package infestation.tile;

import infestation.util.Packet250Helper;

import unnamed.ei;

public interface ISynchronizedTile {
    void handleDescriptionPacket(Packet250Helper packet);
    void handleUpdatePacket(Packet250Helper packet);
    void handleInfoPacket(Packet250Helper packet);
    Packet250Helper getUpdatePacket();
    // description packet sent to clients
    ei m();
}
