package infestation.tile;

import infestation.util.Packet250Helper;

import unnamed.ei;

public abstract interface ISynchronizedTile {
    public abstract void handleDescriptionPacket(Packet250Helper packet);
    public abstract void handleUpdatePacket(Packet250Helper packet);
    public abstract void handleInfoPacket(Packet250Helper packet);
    public abstract Packet250Helper getUpdatePacket();
    // description packet sent to clients
    public abstract ei m();
}
