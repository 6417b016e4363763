/*
 * Tile that stores a single model name, saves it in tag data under "ModelName", and keeps clients
 * in step through packets. Any change through setModelName on the server side, including loading
 * from tag data, broadcasts the packet built by getUpdatePacket. Incoming description and update
 * packets are handled the same way: both read the name back and apply it.
 */
package infestation.tile;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;

import infestation.CoreProxy;
import infestation.Version;
import infestation.util.Packet250Helper;
import infestation.util.PacketHandler;

import java.io.IOException;

import unnamed.aqp;
import unnamed.bs;
import unnamed.ei;

public class TileGeneric extends aqp implements ISynchronizedTile {
    public String modelName = null;

    public TileGeneric() {
        // Default model key, used until tag data or a packet replaces it.
        modelName = "Keyboard_01";
    }

    public void b(bs tag) {
        super.b(tag);
        tag.a("ModelName", modelName);
    }

    public void a(bs tag) {
        super.a(tag);
        // Routed through setModelName so that a server-side load also pushes the name to players.
        setModelName(tag.i("ModelName"));
    }

    public void setModelName(String name) {
        modelName = name;
        Side side = FMLCommonHandler.instance().getEffectiveSide();
        if (side == Side.SERVER)
            sendUpdateToPlayers();
    }

    public void sendUpdateToPlayers() {
        CoreProxy.sendToPlayers(getUpdatePacket().getPacket(), l, m, n, 400, Version.basemodmp);
    }

    public String getModelName() {
        return modelName;
    }

    public Packet250Helper getUpdatePacket() {
        Packet250Helper packet = null;
        try {
            packet = new Packet250Helper(true);
            packet.dos.writeInt(PacketHandler.ID.TileDescription);
            packet.dos.writeInt(l);
            packet.dos.writeInt(m);
            packet.dos.writeInt(n);
            // The name follows the packet ID and the three ints l, m and n. Both handlers start
            // reading at the name.
            packet.dos.writeUTF(modelName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public ei m() {
        return getUpdatePacket().getPacket();
    }

    public void handleDescriptionPacket(Packet250Helper packet) {
        try {
            setModelName(packet.dis.readUTF());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void handleUpdatePacket(Packet250Helper packet) {
        try {
            setModelName(packet.dis.readUTF());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void handleInfoPacket(Packet250Helper packet) {
    }
}
