package infestation;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;

/**
 * One game per test JVM (the build forks one for each test class), loaded by the launcher with
 * both of the mod's classes, and driven with the launcher's actions.
 */
public class Game
{
    public static Minecraft mc;
    public static String startLog;
    private static File folder;

    /** The game folder: files put here before start are there when the mod loads. */
    public static File folder() throws IOException
    {
        if (folder == null) {
            folder = Files.createTempDirectory("game").toFile();
        }
        return folder;
    }

    public static void put(String path, byte[] content) throws IOException
    {
        File file = new File(folder(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    public static void start() throws Exception
    {
        startLog = capture(() -> mc = Minecraft.start(folder(), "infestation.InfestationMod", "infestation.mod_Infestation"));
    }

    public interface Action
    {
        void run() throws Exception;
    }

    /** Runs the code and gives back what it printed. */
    public static String capture(Action action) throws Exception
    {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setOut(console);
        }
        console.print(out);
        return out.toString();
    }

    /** Runs the player's actions and gives back what they printed. */
    public static String run(String... lines) throws Exception
    {
        return capture(() -> {
            for (String line : lines) {
                mc.run(line);
            }
        });
    }

    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    public static String radio() throws IOException
    {
        return radio(0);
    }

    /** A radio on this machine whose headers come at once and its sound after the delay: the shipped MP3 over and over for ten seconds, with the station's icy headers. */
    public static String radio(long delayMillis) throws IOException
    {
        byte[] mp3 = Game.class.getResourceAsStream("/radio.mp3").readAllBytes();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("icy-name", "Test Radio");
            exchange.getResponseHeaders().add("icy-genre", "Tones");
            exchange.getResponseHeaders().add("icy-url", "http://radio.test/");
            try (OutputStream out = exchange.getResponseBody()) {
                exchange.sendResponseHeaders(200, 0);
                Thread.sleep(delayMillis);
                for (int i = 0; i < 200; i++) {
                    out.write(mp3);
                    out.flush();
                    Thread.sleep(50);
                }
            } catch (IOException | InterruptedException e) {
                // the player hung up
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task);
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
