/*
 * Models a networked stream player tile that also acts as a computer peripheral. Its URL, volume
 * and play flag are saved to tag data, mirrored between sides by packets through CoreProxy, and
 * announced to attached computers as queued events. On the client, pulseDraw polls the properties
 * provider every 5 seconds and derives title, public URL and genre. It sends any changes to the
 * server as an info packet and scrolls the display strings once per second. On the server,
 * handleInfoPacket stores these values and forwards them to computers. callMethod exposes the same
 * controls to computers, selected by index into getMethodNames.
 */
package infestation.tile;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;

import dan200.computer.api.IComputerAccess;
import dan200.computer.api.IPeripheral;

import infestation.CoreProxy;
import infestation.Version;
import infestation.mod_Infestation;
import infestation.streamplayer.IPropertiesProvider;
import infestation.streamplayer.IStreamPlayer;
import infestation.util.Packet250Helper;
import infestation.util.PacketHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import unnamed.aqp;
import unnamed.bs;
import unnamed.ei;
import unnamed.lx;

public class TileStreamPlayer extends aqp implements ISynchronizedTile, IStreamPlayer, IPeripheral {
    private lx icon;
    public String streamUrl = "";
    public int volume = 100;
    public boolean playing = false;

    /**
     * Millisecond timestamps of the last scroll step and the last properties read. Starting at 0
     * makes the first pulseDraw perform both.
     */
    private long lastDrawTick = 0;
    private long lastPropGetTick = 0;

    public IPropertiesProvider propsProvider = null;
    /**
     * Last map returned by the provider. pulseDraw casts its values to String, so a non-String
     * value under a read key fails there.
     */
    public Map streamProperties = null;

    public TileStreamPlayer() {
        streamUrl = "";
        volume = 100;
        playing = false;
    }

    public void setPropertiesProvider(IPropertiesProvider provider) {
        propsProvider = provider;
    }

    /**
     * Display copies read by the renderer, refreshed and rotated by pulseDraw. streamUrlDraw gets
     * a leading and trailing space wherever the URL is set.
     */
    public String streamUrlDraw = "";
    public String streamTitleDraw = "";
    public String streamUrlPublicDraw = "";
    public String streamGenreDraw = "";

    /**
     * Last title, public URL and genre without display padding. They are used to detect changes,
     * returned by the info getters and written into update packets.
     */
    private String lastStreamTitle = "";
    private String lastStreamUrl = "";
    private String lastStreamGenre = "";

    public static class Info_ID {
        /**
         * The only info kind handleInfoPacket reads strings for; any other ID skips the reads but
         * still queues events.
         */
        public static int streamInfo = 0x01;
    }


    /**
     * Called by the renderer every frame and by onStatusChange. Its two timers make per-frame
     * calls do work only every 5 seconds and every second respectively.
     */
    public void pulseDraw() {
        long currentTime = System.currentTimeMillis();

        if ((currentTime - lastPropGetTick) > 5000) {  //every 5 sec.

            lastPropGetTick = currentTime;

            if (propsProvider != null) {
                streamProperties = propsProvider.getProperties();

                if (streamProperties != null) {
                    // The title prefers the shoutcast icy-name entry and falls back to "title"
                    // when that is missing or empty. Each of the three fields ends as "" rather
                    // than null.
                    streamTitleDraw = (String) streamProperties.get("mp3.shoutcast.metadata.icy-name");

                    if (streamTitleDraw == null || streamTitleDraw.isEmpty())
                        streamTitleDraw = (String) streamProperties.get("title");

                    streamTitleDraw = streamTitleDraw == null ? "" : streamTitleDraw;
                    streamUrlPublicDraw = (String) streamProperties.get("mp3.shoutcast.metadata.icy-url");
                    streamUrlPublicDraw = streamUrlPublicDraw == null ? "" : streamUrlPublicDraw;

                    streamGenreDraw = (String) streamProperties.get("mp3.shoutcast.metadata.icy-genre");
                    streamGenreDraw = streamGenreDraw == null ? "" : streamGenreDraw;

                    // Something is sent or announced only when at least one of the three values
                    // changed, so a steady stream causes no traffic after its first read.
                    if (!lastStreamTitle.equals(streamTitleDraw)
                            || !lastStreamUrl.equals(streamUrlPublicDraw)
                            || !lastStreamGenre.equals(streamGenreDraw)) {
                        lastStreamTitle = streamTitleDraw;
                        lastStreamUrl = streamUrlPublicDraw;
                        lastStreamGenre = streamGenreDraw;

                        // On the client the new values go to the server. On the server they are
                        // queued straight to each attached computer, skipping blank ones.
                        Side side = FMLCommonHandler.instance().getEffectiveSide();
                        if (side == Side.CLIENT) {
                            try {
                                Packet250Helper packet = new Packet250Helper(true);
                                packet.dos.writeInt(PacketHandler.ID.TileInfo);
                                packet.dos.writeInt(l);
                                packet.dos.writeInt(m);
                                packet.dos.writeInt(n);
                                // After the header comes the info kind, then title, public URL and
                                // genre, matching the read order in handleInfoPacket.
                                packet.dos.writeInt(Info_ID.streamInfo);
                                packet.dos.writeUTF(lastStreamTitle);
                                packet.dos.writeUTF(lastStreamUrl);
                                packet.dos.writeUTF(lastStreamGenre);
                                CoreProxy.sendToServer(packet.getPacket(), Version.basemodmp);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            for (int i = 0; i < attachedComputers.size(); i++) {
                                if (lastStreamTitle.trim().length() > 0) {
                                    ((IComputerAccess) attachedComputers.get(i)).queueEvent("streamplayer_info_title", new Object[]{lastStreamTitle});
                                }
                                if (lastStreamUrl.trim().length() > 0) {
                                    ((IComputerAccess) attachedComputers.get(i)).queueEvent("streamplayer_info_url", new Object[]{lastStreamUrl});
                                }
                                if (lastStreamGenre.trim().length() > 0) {
                                    ((IComputerAccess) attachedComputers.get(i)).queueEvent("streamplayer_info_genre", new Object[]{lastStreamGenre});
                                }
                            }
                        }
                    }

                    // Two trailing spaces separate the end of a scrolling string from its start.
                    // They are added after the comparison so the last* values stay unpadded.
                    // Because the fields are reassigned from the map each time, the padding does
                    // not pile up.
                    streamTitleDraw += "  ";
                    streamUrlPublicDraw += "  ";
                    streamGenreDraw += "  ";
                }
            }
        }

        if ((currentTime - lastDrawTick) > 1000) {  //every sec.
            lastDrawTick = currentTime;

            // Each string longer than 40 characters moves its first character to the end once per
            // second; shorter ones stay still.
            streamUrlDraw = pulseAnimatedString(streamUrlDraw, 40);
            streamTitleDraw = pulseAnimatedString(streamTitleDraw, 40);
            streamUrlPublicDraw = pulseAnimatedString(streamUrlPublicDraw, 40);
            streamGenreDraw = pulseAnimatedString(streamGenreDraw, 40);
        }
    }

    /**
     * For example, a 42-character "abc...xyz" becomes "bc...xyza". Null or empty input yields "",
     * and a length of exactly minPulsLen does not rotate.
     */
    public String pulseAnimatedString(String text, int minPulsLen) {
        if (text != null && text.length() != 0) {
            if (text.length() > minPulsLen) {
                return text.substring(1) + text.charAt(0);
            } else {
                return text;
            }
        } else {
            return "";
        }
    }

    /**
     * Returns at most cutLen leading characters; with cutLen 43, a 50-character string loses its
     * last 7.
     */
    public String getDrawURLText(String text, int cutLen) {
        if (text.length() > cutLen) {
            return text.substring(0, cutLen);
        } else {
            return text;
        }
    }


    /**
     * On the client it calls CoreProxy.onStreamPlayerDelete with this tile's l, m and n before the
     * base method runs.
     */
    public void w_() {
        Side side = FMLCommonHandler.instance().getEffectiveSide();
        if (side == Side.CLIENT) {
            CoreProxy.onStreamPlayerDelete(l, m, n);
        }
        super.w_();
    }

    public void b(bs tag) {
        super.b(tag);
        // Saved under StreamUrl, Volume and Playing, and a reads the same three keys back.
        tag.a("StreamUrl", streamUrl);
        tag.a("Volume", volume);
        tag.a("Playing", playing);
    }

    public void a(bs tag) {
        super.a(tag);
        // Loading goes through setStreamData, so the restored state is also handed to the client
        // hook or broadcast to players.
        setStreamData(tag.i("StreamUrl"), tag.e("Volume"), tag.n("Playing"));
    }

    /**
     * Single setter for all three values. The client side passes them to
     * CoreProxy.onStreamPlayerChanged. The server side broadcasts getUpdatePacket and then
     * announces the full state to attached computers.
     */
    public void setStreamData(String url, int volume, boolean playing) {
        streamUrl = url;
        // Padded with a space on each side, as everywhere else the URL is set, so a scrolling URL
        // keeps a gap.
        streamUrlDraw = " " + streamUrl + " ";

        this.volume = volume;
        this.playing = playing;
        Side side = FMLCommonHandler.instance().getEffectiveSide();
        if (side == Side.CLIENT) {
            CoreProxy.onStreamPlayerChanged(l, m, n, streamUrl, volume, playing, this);
        } else if (side == Side.SERVER) {
            CoreProxy.sendToPlayers(getUpdatePacket().getPacket(), l, m, n, 400, Version.basemodmp);

            fullUpdateEvent();
        }

    }

    /**
     * For each attached computer it queues on or off according to playing, then setURL, then
     * setVolume, so a listener sees the play state first.
     */
    public void fullUpdateEvent() {
        for (int i = 0; i < attachedComputers.size(); i++) {
            if (playing)
                ((IComputerAccess) attachedComputers.get(i)).queueEvent("streamplayer_on");
            else
                ((IComputerAccess) attachedComputers.get(i)).queueEvent("streamplayer_off");

            ((IComputerAccess) attachedComputers.get(i)).queueEvent("streamplayer_setURL", new Object[]{streamUrl});
            ((IComputerAccess) attachedComputers.get(i)).queueEvent("streamplayer_setVolume", new Object[]{volume});
        }
    }

    /**
     * Layout: ID, l, m, n, volume, playing as 1 or 0, URL, then the last title, public URL and
     * genre.
     */
    public Packet250Helper getUpdatePacket() {
        Packet250Helper packet = null;
        try {
            packet = new Packet250Helper(true);
            packet.dos.writeInt(PacketHandler.ID.TileDescription);
            packet.dos.writeInt(l);
            packet.dos.writeInt(m);
            packet.dos.writeInt(n);
            packet.dos.writeInt(volume);
            // Written as an int; the readers treat only 1 as playing.
            packet.dos.writeInt(playing ? 1 : 0);
            packet.dos.writeUTF(streamUrl);

            packet.dos.writeUTF(lastStreamTitle);
            packet.dos.writeUTF(lastStreamUrl);
            packet.dos.writeUTF(lastStreamGenre);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public ei m() {
        return getUpdatePacket().getPacket();
    }

    /**
     * Only the client reacts. Every status goes to CoreProxy, and PROPERTIES_CHANGED also triggers
     * an immediate refresh.
     */
    public void onStatusChange(int status) {
        Side side = FMLCommonHandler.instance().getEffectiveSide();
        if (side == Side.CLIENT) {
            CoreProxy.onStreamPlayerStatusChanged(l, m, n, status);
            if (status == PROPERTIES_CHANGED) {
                // force the next pulseDraw to re-read the stream properties
                lastPropGetTick -= 400000;
                try {
                    // Called now rather than waiting for the next frame. With lastPropGetTick
                    // pushed 400 seconds back, the 5-second check passes even if a read just
                    // happened.
                    pulseDraw();
                } catch (Exception e) {
                    mod_Infestation.instance.log("TileStreamPlayer onStatusChange() " + e.toString());
                }
            }
        }
    }

    public boolean isValid() {
        // Returns the negation of r().
        return !this.r();
    }

    public int getVolume() {
        return volume;
    }

    /**
     * Only updates the field and queues setVolume events; it sends no packet and calls no
     * CoreProxy hook.
     */
    public void setVolume(int vol) {
        volume = vol;

        for (int i = 0; i < attachedComputers.size(); i++)
            ((IComputerAccess) attachedComputers.get(i)).queueEvent("streamplayer_setVolume", new Object[]{volume});
    }

    public String getType() {
        return "streamplayer";
    }

    public String[] getMethodNames() {
        // callMethod's method argument is an index into this array: 0 On, 1 Off, 2 getVolume, 3
        // setVolume, 4 getURL, 5 setURL, and 6 to 8 the three info getters.
        return new String[]{"On", "Off", "getVolume", "setVolume", "getURL", "setURL", "getInfoTitle", "getInfoURL", "getInfoGenre"};
    }

    /**
     * On, Off and the setters update a field, then notify CoreProxy on the client or broadcast on
     * the server, then queue the matching event. They return null, as does any unlisted index.
     */
    public Object[] callMethod(IComputerAccess computer, int method, Object[] arguments) throws Exception {
        Side side = FMLCommonHandler.instance().getEffectiveSide();
        switch (method) {
            case 0:
                playing = true;
                if (side == Side.CLIENT) {
                    CoreProxy.onStreamPlayerChanged(l, m, n, streamUrl, volume, playing, this);
                } else if (side == Side.SERVER) {
                    CoreProxy.sendToPlayers(getUpdatePacket().getPacket(), l, m, n, 400, Version.basemodmp);
                }

                for (int i = 0; i < attachedComputers.size(); i++)
                    ((IComputerAccess) attachedComputers.get(i)).queueEvent("streamplayer_on");
                break;

            case 1:
                playing = false;
                if (side == Side.CLIENT) {
                    CoreProxy.onStreamPlayerChanged(l, m, n, streamUrl, volume, playing, this);
                } else if (side == Side.SERVER) {
                    CoreProxy.sendToPlayers(getUpdatePacket().getPacket(), l, m, n, 400, Version.basemodmp);
                }

                for (int i = 0; i < attachedComputers.size(); i++)
                    ((IComputerAccess) attachedComputers.get(i)).queueEvent("streamplayer_off");
                break;

            case 2:
                return new Object[]{volume};

            case 3:
                if (arguments.length > 0) {
                    // The argument is cast directly to Double, and intValue truncates, so 42.9
                    // becomes 42 and -0.5 becomes 0.
                    volume = ((Double) arguments[0]).intValue();
                    if (side == Side.CLIENT) {
                        CoreProxy.onStreamPlayerChanged(l, m, n, streamUrl, volume, playing, this);
                    } else if (side == Side.SERVER) {
                        CoreProxy.sendToPlayers(getUpdatePacket().getPacket(), l, m, n, 400, Version.basemodmp);
                    }

                    for (int i = 0; i < attachedComputers.size(); i++)
                        ((IComputerAccess) attachedComputers.get(i)).queueEvent("streamplayer_setVolume", new Object[]{volume});
                } else {
                    // Thrown back to the calling computer when no argument is given.
                    throw new Exception("setVolume needs Integer Parameter!");
                }
                break;

            case 4:
                return new Object[]{streamUrl};

            case 5:
                if (arguments.length > 0) {
                    // The argument is cast directly to String, so any other type fails the cast.
                    streamUrl = (String) arguments[0];
                    streamUrlDraw = " " + streamUrl + " ";
                    if (side == Side.CLIENT) {
                        CoreProxy.onStreamPlayerChanged(l, m, n, streamUrl, volume, playing, this);
                    } else if (side == Side.SERVER) {
                        CoreProxy.sendToPlayers(getUpdatePacket().getPacket(), l, m, n, 400, Version.basemodmp);
                    }

                    for (int i = 0; i < attachedComputers.size(); i++)
                        ((IComputerAccess) attachedComputers.get(i)).queueEvent("streamplayer_setURL", new Object[]{streamUrl});
                } else {
                    throw new Exception("setURL needs String Parameter!");
                }

                break;

            case 6:
                // The info getters return the stored values, which stay "" until info arrives.
                return new Object[]{lastStreamTitle};

            case 7:
                return new Object[]{lastStreamUrl};

            case 8:
                return new Object[]{lastStreamGenre};
        }

        return null;
    }


    public boolean canAttachToSide(int side) {
        return true;
    }

    /**
     * Raw list of IComputerAccess. A computer attached twice is stored twice and receives each
     * event twice, and each detach removes only one entry.
     */
    private ArrayList attachedComputers = new ArrayList();

    public void attach(IComputerAccess computer, String side) {
        attachedComputers.add(computer);
    }

    public void detach(IComputerAccess computer) {
        attachedComputers.remove(computer);
    }

    /**
     * The server receives these from pulseDraw on a client. Blank strings do not overwrite stored
     * values, so a stream that drops its genre keeps the old one.
     */
    public void handleInfoPacket(Packet250Helper packet) {

        int infoID = 0;
        try {
            infoID = packet.dis.readInt();
            if (infoID == Info_ID.streamInfo) {
                String title = packet.dis.readUTF();
                if (title.trim().length() > 0) lastStreamTitle = title;

                String url = packet.dis.readUTF();
                if (url.trim().length() > 0) lastStreamUrl = url;

                String genre = packet.dis.readUTF();
                if (genre.trim().length() > 0) lastStreamGenre = genre;
            }

            // Runs even when infoID is unknown, re-announcing the current non-blank values to
            // every computer.
            for (int i = 0; i < attachedComputers.size(); i++) {
                if (lastStreamTitle.trim().length() > 0) {
                    ((IComputerAccess) attachedComputers.get(i)).queueEvent("streamplayer_info_title", new Object[]{lastStreamTitle});
                }
                if (lastStreamUrl.trim().length() > 0) {
                    ((IComputerAccess) attachedComputers.get(i)).queueEvent("streamplayer_info_url", new Object[]{lastStreamUrl});
                }
                if (lastStreamGenre.trim().length() > 0) {
                    ((IComputerAccess) attachedComputers.get(i)).queueEvent("streamplayer_info_genre", new Object[]{lastStreamGenre});
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads volume, play flag and URL, the order getUpdatePacket writes them after its four
     * leading ints; the three info strings it also writes are not read here.
     */
    public void handleDescriptionPacket(Packet250Helper packet) {
        try {
            volume = packet.dis.readInt();
            // Any value other than 1 means stopped.
            playing = packet.dis.readInt() == 1;
            streamUrl = packet.dis.readUTF();
            streamUrlDraw = " " + streamUrl + " ";

            Side side = FMLCommonHandler.instance().getEffectiveSide();
            if (side == Side.CLIENT) {
                CoreProxy.onStreamPlayerChanged(l, m, n, streamUrl, volume, playing, this);
            } else if (side == Side.SERVER) {
                // On the server the received values are re-broadcast to players and then announced
                // to computers by fullUpdateEvent.
                CoreProxy.sendToPlayers(getUpdatePacket().getPacket(), l, m, n, 400, Version.basemodmp);
            }

            fullUpdateEvent();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs the same reads and follow-up steps as handleDescriptionPacket.
     */
    public void handleUpdatePacket(Packet250Helper packet) {
        try {
            volume = packet.dis.readInt();
            playing = packet.dis.readInt() == 1;
            streamUrl = packet.dis.readUTF();
            streamUrlDraw = " " + streamUrl + " ";

            Side side = FMLCommonHandler.instance().getEffectiveSide();
            if (side == Side.CLIENT) {
                CoreProxy.onStreamPlayerChanged(l, m, n, streamUrl, volume, playing, this);
            } else if (side == Side.SERVER) {
                CoreProxy.sendToPlayers(getUpdatePacket().getPacket(), l, m, n, 400, Version.basemodmp);
            }

            fullUpdateEvent();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
