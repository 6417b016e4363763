/*
 * Stand-in for the block game's client (Minecraft) and for the game's start. main opens the LWJGL
 * window, uses the working directory as the game folder, starts the integrated server on the
 * "Server thread" with its own flat world and player, loads the mods named on the command line as
 * the loader does, joins the world and then reads the player's actions from standard input, one a
 * line (README.md lists them). After each line the server and the client finish the packets it caused.
 */
package net.minecraft.client;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.modloader.ModLoaderHelper;

import dan200.computer.api.IComputerAccess;
import dan200.computer.api.IPeripheral;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import net.minecraftforge.common.DimensionManager;

import org.lwjgl.BufferUtils;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

import unnamed.BaseMod;
import unnamed.aab;
import unnamed.apa;
import unnamed.aqp;
import unnamed.avc;
import unnamed.awv;
import unnamed.axa;
import unnamed.axr;
import unnamed.bdk;
import unnamed.bje;
import unnamed.bs;
import unnamed.ei;
import unnamed.iz;
import unnamed.jc;
import unnamed.jh;
import unnamed.sq;
import unnamed.wk;
import unnamed.wm;

public class Minecraft
{
    public static Minecraft instance;
    /**
     * b() returns this folder: the working directory until start sets it. The game itself uses its
     * own .minecraft folder in the user's home.
     */
    private static File gameDir = new File(".");

    public final Textures p = new Textures();
    public final awv fontRenderer = new awv();
    public final aab e = new aab();
    public final sq g = new sq();
    public final int c = 854, d = 480;
    public axr currentScreen;

    /**
     * This server never ticks on its own: it only runs the tasks that onServer hands it, one at a
     * time. The integrated server instead loops its own ticks on the thread with this name.
     */
    public final ExecutorService server = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "Server thread");
        thread.setDaemon(true);
        return thread;
    });
    public final iz serverWorld = new iz();
    public final jc serverPlayer = new jc();
    private final bdk connection = new bdk(server);
    public final List<BaseMod> mods = new ArrayList<BaseMod>();
    private final Map<aqp, Computer> computers = new IdentityHashMap<aqp, Computer>();
    private int mouseX, mouseY;

    private Minecraft()
    {
        g.q = e;
        e.h.add(g);
        serverPlayer.q = serverWorld;
        serverWorld.h.add(serverPlayer);
        connection.server = new jh(serverPlayer, connection);
        DimensionManager.setWorld(0, serverWorld);
        g.u = serverPlayer.u = 0.5;
        g.v = serverPlayer.v = 64;
        g.w = serverPlayer.w = 0.5;
    }

    /** The game folder. */
    public static File b()
    {
        return gameDir;
    }

    /** The client's connection to the server. */
    public bdk r()
    {
        return connection;
    }

    /** Shows a screen; null closes it. */
    public void a(axr screen)
    {
        if (currentScreen != null) {
            currentScreen.b();
        }
        currentScreen = screen;
        if (screen != null) {
            screen.g = this;
            screen.m = fontRenderer;
            screen.h = c;
            screen.i = d;
            screen.A_();
        }
        System.out.println("screen: " + (screen == null ? "closed" : screen.getClass().getSimpleName()));
    }

    public static void main(String[] args) throws Exception
    {
        start(new File("."), args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            instance.run(line);
        }
        instance.run("quit");
    }

    /** Opens the window, loads the mods with the game folder given and joins the world, which ticks from then on. */
    public static Minecraft start(File dir, String... modClasses) throws Exception
    {
        // Only methods marked PreInit and BaseMod.load run, one mod after another in command-line
        // order; the loader's later init phases never run here.
        gameDir = dir;
        Display.setDisplayMode(new DisplayMode(854, 480));
        Display.setTitle("Minecraft");
        Display.create();
        File config = new File(dir, "config");
        config.mkdirs();
        final Minecraft mc = instance = new Minecraft();
        for (String name : modClasses) {
            Class modClass = Class.forName(name);
            Object mod = modClass.getDeclaredConstructor().newInstance();
            if (modClass.isAnnotationPresent(Mod.class)) {
                for (Method method : modClass.getMethods()) {
                    if (method.isAnnotationPresent(Mod.PreInit.class)) {
                        method.invoke(mod, new FMLPreInitializationEvent(config));
                    }
                }
            }
            if (mod instanceof BaseMod) {
                mc.mods.add((BaseMod)mod);
                ((BaseMod)mod).load();
            }
        }
        for (BaseMod mod : mc.mods) {
            mod.clientConnect(mc.connection);
        }
        mc.onServer(() -> {
            for (BaseMod mod : mc.mods) {
                mod.onClientLogin(mc.serverPlayer);
            }
            return null;
        });
        mc.tick();
        mc.settle();
        return mc;
    }

    /** Runs one of the player's actions, then lets the server and the client finish its packets. */
    public void run(String line)
    {
        String[] w = line.trim().split("\\s+");
        try {
            switch (w[0]) {
                case "use": use(wk.byName(w[1]), i(w[2]), i(w[3]), i(w[4]), i(w[5]), w.length > 6 ? Float.parseFloat(w[6]) : 0.0F); break;
                case "activate": activate(i(w[1]), i(w[2]), i(w[3])); break;
                case "break": breakBlock(i(w[1]), i(w[2]), i(w[3])); break;
                case "look": look(i(w[1]), i(w[2]), i(w[3])); break;
                case "move": moveMouse(i(w[1]), i(w[2]), -1); break;
                case "click": click(i(w[1]), i(w[2])); break;
                case "type": type(line.trim().substring(4).trim()); break;
                case "key": currentScreen.keyTyped((char)0, i(w[1])); break;
                case "walk": walk(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3])); break;
                case "tick": for (int n = i(w[1]); n > 0; n--) { tick(); Thread.sleep(50); } break;
                case "render": render(); break;
                case "menu": a(new axa()); break;
                case "computer": computer(i(w[1]), i(w[2]), i(w[3]), w[4], w.length > 5 ? w[5] : null); break;
                case "reload": reload(); break;
                case "quit": quit(); break;
                case "": break;
                default: System.out.println("unknown action: " + line);
            }
        } catch (Exception ex) {
            System.out.println("error: " + line + ": " + ex);
        }
        settle();
    }

    private static int i(String text)
    {
        return Integer.parseInt(text);
    }

    private Object onServer(Callable<Object> task)
    {
        try {
            return server.submit(task).get();
        } catch (InterruptedException ex) {
            throw new RuntimeException(ex);
        } catch (ExecutionException ex) {
            throw new RuntimeException(ex.getCause());
        }
    }

    /** Waits for the server's queue, then handles what it sent, until neither has anything left. */
    private void settle()
    {
        for (int round = 0; round < 100; round++) {
            onServer(() -> null);
            if (connection.inbox.isEmpty()) {
                return;
            }
            connection.handleInbox();
        }
    }

    /** The server's side of an action runs first, as the game sends it before the client acts. */
    private void onBothSides(SideAction action)
    {
        onServer(() -> {
            action.run("server", serverWorld, serverPlayer);
            return null;
        });
        action.run("client", e, g);
    }

    private interface SideAction
    {
        void run(String side, aab world, sq player);
    }

    private void use(wk item, int x, int y, int z, int face, float yaw)
    {
        onBothSides((side, world, player) -> {
            player.A = yaw;
            System.out.println(side + ": used " + item.name + ": " + item.a(new wm(item), player, world, x, y, z, face, 0.5F, 0.5F, 0.5F));
        });
    }

    private void activate(int x, int y, int z)
    {
        onBothSides((side, world, player) -> {
            apa block = apa.r[world.blockId(x, y, z)];
            System.out.println(side + ": activated: " + (block != null && block.a(world, x, y, z, player, 1, 0.5F, 0.5F, 0.5F)));
        });
    }

    private void breakBlock(int x, int y, int z)
    {
        onServer(() -> {
            int id = serverWorld.blockId(x, y, z);
            int meta = serverWorld.h(x, y, z);
            serverWorld.f(x, y, z, 0, 0, 3);
            System.out.println("server: broke " + apa.r[id].name + ", dropped item " + apa.r[id].a(meta, new Random(), 0));
            return null;
        });
        System.out.println("client: broke " + apa.r[e.blockId(x, y, z)].name);
        e.f(x, y, z, 0, 0, 3);
    }

    private static void look(String side, aab world, int x, int y, int z)
    {
        apa block = apa.r[world.blockId(x, y, z)];
        String text = side + ": " + (block == null ? "air" : block.name) + " meta " + world.h(x, y, z);
        aqp tile = world.r(x, y, z);
        if (tile != null) {
            bs tag = new bs();
            tile.b(tag);
            text += " tile " + tag;
        }
        System.out.println(text);
    }

    private void look(int x, int y, int z)
    {
        look("client", e, x, y, z);
        onServer(() -> {
            look("server", serverWorld, x, y, z);
            return null;
        });
    }

    /** Moves the mouse to a point of the screen; LWJGL's event position counts from the bottom. */
    private void moveMouse(int x, int y, int button) throws ReflectiveOperationException
    {
        mouseX = x;
        mouseY = y;
        for (String name : new String[] {"event_x", "event_y"}) {
            Field field = Mouse.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setInt(null, name.equals("event_x") ? x : d - 1 - y);
        }
        if (currentScreen != null) {
            currentScreen.mouseMoved(x, y, button);
        }
    }

    /** Moves there, presses and releases the left button. */
    private void click(int x, int y) throws ReflectiveOperationException
    {
        moveMouse(x, y, -1);
        // The press goes to the screen shown at that moment, and the release goes only to that
        // same screen if it is still open. The game instead hands each button event to whatever
        // screen is current when the event arrives.
        axr screen = currentScreen;
        screen.mouseClicked(x, y);
        if (currentScreen == screen) {
            screen.mouseMoved(x, y, 0);
        }
    }

    private void type(String text)
    {
        for (char ch : text.toCharArray()) {
            currentScreen.keyTyped(ch, 0);
        }
    }

    private void walk(double x, double y, double z)
    {
        g.u = x;
        g.v = y;
        g.w = z;
        onServer(() -> {
            serverPlayer.u = x;
            serverPlayer.v = y;
            serverPlayer.w = z;
            return null;
        });
    }

    /** One game tick: the server's packets, the mods' in-game and in-GUI ticks, the screen's update. */
    public void tick()
    {
        // This tick does far less than the game's: there is no world update or input, only the
        // inbox, the mods' tick hooks and the screen. It also runs only when start or a tick
        // action calls it, not twenty times a second.
        connection.handleInbox();
        for (BaseMod mod : ModLoaderHelper.gameTicks) {
            mod.onTickInGame(0.0F, this);
        }
        if (currentScreen != null) {
            for (BaseMod mod : ModLoaderHelper.guiTicks) {
                mod.onTickInGUI(0.0F, this, currentScreen);
            }
            currentScreen.c();
        }
    }

    /** One frame: each tile entity by its renderer, placed relative to the player, then the screen. */
    private void render()
    {
        // Every tile entity that has a renderer is drawn, with no distance culling and always with
        // partial tick 0, unlike the game's tile entity renderer, which skips distant tiles.
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        for (aqp tile : e.tiles()) {
            bje renderer = ClientRegistry.renderers.get(tile.getClass());
            if (renderer != null) {
                System.out.println("render " + tile.getClass().getSimpleName() + " at " + tile.l + " " + tile.m + " " + tile.n);
                renderer.a(tile, tile.l - g.u, tile.m - g.v, tile.n - g.w, 0.0F);
            }
        }
        if (currentScreen != null) {
            System.out.println("render screen " + currentScreen.getClass().getSimpleName());
            currentScreen.a(mouseX, mouseY, 0.0F);
        }
        Display.update();
    }

    private void computer(int x, int y, int z, String method, String argument)
    {
        onServer(() -> {
            aqp tile = serverWorld.r(x, y, z);
            if (!(tile instanceof IPeripheral)) {
                System.out.println("computer: no peripheral at " + x + " " + y + " " + z);
                return null;
            }
            IPeripheral peripheral = (IPeripheral)tile;
            Computer computer = computers.get(tile);
            if (computer == null) {
                computers.put(tile, computer = new Computer());
                peripheral.attach(computer, "top");
            }
            int index = Arrays.asList(peripheral.getMethodNames()).indexOf(method);
            Object[] arguments = argument == null ? new Object[0] : new Object[] {argument.matches("-?[0-9.]+") ? (Object)Double.valueOf(argument) : argument};
            try {
                if (index < 0) {
                    throw new Exception("no such method");
                }
                System.out.println("computer: " + method + " -> " + Arrays.toString(peripheral.callMethod(computer, index, arguments)));
            } catch (Exception ex) {
                System.out.println("computer: " + method + " error: " + ex.getMessage());
            }
            synchronized (computer.events) {
                for (String event : computer.events) {
                    System.out.println("  event " + event);
                }
                computer.events.clear();
            }
            return null;
        });
    }

    /** The server saves each tile to its tag, loads it anew and sends its description to the players. */
    private void reload()
    {
        onServer(() -> {
            for (aqp tile : serverWorld.tiles()) {
                bs tag = new bs();
                tile.b(tag);
                serverWorld.removeTile(tile.l, tile.m, tile.n, false);
                aqp loaded = aqp.fromTag(tag);
                serverWorld.setTile(loaded.l, loaded.m, loaded.n, loaded);
                System.out.println("reloaded " + tag);
            }
            for (aqp tile : serverWorld.tiles()) {
                ei packet = tile.m();
                for (Object player : serverWorld.h) {
                    if (packet != null) {
                        ((jc)player).a.b(packet);
                    }
                }
            }
            return null;
        });
    }

    private void quit()
    {
        for (BaseMod mod : mods) {
            mod.clientDisconnect(connection);
        }
        System.exit(0);
    }

    /** A computer that a peripheral is attached to: it keeps the events queued to it. */
    public static class Computer implements IComputerAccess
    {
        public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

        public void queueEvent(String event)
        {
            events.add(event);
        }

        public void queueEvent(String event, Object[] arguments)
        {
            events.add(event + " " + Arrays.toString(arguments));
        }
    }

    /** The texture manager: images from the class path, uploaded to GL. */
    public static class Textures
    {
        private final Map<String, Integer> ids = new HashMap<String, Integer>();

        /** Texture id of a class-path image; a missing one warns once and gives 0. */
        public int f(String path)
        {
            // A missing or unreadable image gives 0 here, with no texture bound; the game's
            // texture manager gives its missing-texture image instead.
            Integer id = ids.get(path);
            if (id == null) {
                id = 0;
                try (InputStream in = Minecraft.class.getClassLoader().getResourceAsStream(path.replaceFirst("^/", ""))) {
                    if (in == null) {
                        System.out.println("warning: missing texture " + path);
                    } else {
                        id = avc.a();
                        a(ImageIO.read(in), id);
                    }
                } catch (Exception ex) {
                    System.out.println("warning: texture " + path + ": " + ex);
                }
                ids.put(path, id);
            }
            return id;
        }

        /** Uploads an image as the texture with this id. */
        public void a(BufferedImage image, int id)
        {
            int width = image.getWidth(), height = image.getHeight();
            ByteBuffer pixels = BufferUtils.createByteBuffer(width * height * 4);
            for (int argb : image.getRGB(0, 0, width, height, null, 0, width)) {
                pixels.put((byte)(argb >> 16)).put((byte)(argb >> 8)).put((byte)argb).put((byte)(argb >> 24));
            }
            pixels.flip();
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
            System.out.println("  texture " + id + ": " + width + "x" + height);
        }
    }
}
