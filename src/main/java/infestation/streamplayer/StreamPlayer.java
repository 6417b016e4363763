package infestation.streamplayer;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

import javazoom.spi.PropertiesContainer;
import javazoom.spi.mpeg.sampled.file.MpegAudioFileReader;

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//
// One MP3 stream played on a sound line. ManagerStream pools the players, ManagerStreamThread
// opens them and drives them pass by pass through runInternal.
//
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

public class StreamPlayer implements IPropertiesProvider
{
    private static final String[] STATUS_TEXT = {"Playing", "Paused", "Stopped", "Accepted", "Denied",
        "Error", "Exists", "Removed", "Underrun", "Properties changed"};

    public volatile int m_status = IStreamPlayer.STOPPED;

    private volatile AudioInputStream decodedStream = null;
    private volatile SourceDataLine line = null;
    private volatile Map properties = null;
    private IStreamPlayer source = null;
    private double gain = 1.0;
    private final byte[] buffer = new byte[4096];

    public StreamPlayer()
    {
    }

    /**
     * Opens the stream, its decoded PCM stream and a sound line
     * for it, and gives itself to the source as its properties provider.
     */
    public void open(URL url, IStreamPlayer src) throws UnsupportedAudioFileException, IOException, LineUnavailableException, InterruptedException
    {
        m_status = IStreamPlayer.ACCEPTED;
        source = src;

        URLConnection connection = url.openConnection();
        InputStream input = new BufferedInputStream(connection.getInputStream());

        Map props = Collections.synchronizedMap(new HashMap());
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() != null && header.getKey().toLowerCase().startsWith("icy-")) {
                props.put("mp3.shoutcast.metadata." + header.getKey().toLowerCase(), header.getValue().get(0));
            }
        }
        properties = props;
        cancelIfInterrupted(input);

        MpegAudioFileReader reader = new MpegAudioFileReader();
        props.putAll(reader.getAudioFileFormat(input).properties());
        AudioInputStream encodedStream = reader.getAudioInputStream(input);
        // the reader waits for the first sound, and the start may have been cancelled meanwhile
        cancelIfInterrupted(input);
        AudioFormat encoded = encodedStream.getFormat();
        AudioFormat decoded = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, encoded.getSampleRate(), 16,
            encoded.getChannels(), encoded.getChannels() * 2, encoded.getSampleRate(), false);
        decodedStream = AudioSystem.getAudioInputStream(decoded, encodedStream);

        line = AudioSystem.getSourceDataLine(decoded);
        line.open(decoded);
        setGain(gain);

        src.setPropertiesProvider(this);
    }

    /** A cancelled start (its thread interrupted) closes the stream, ends the player as CleanUp does, and ends open. */
    private void cancelIfInterrupted(InputStream input) throws IOException, InterruptedException
    {
        if (Thread.interrupted()) {
            input.close();
            CleanUp();
            throw new InterruptedException("stream start cancelled");
        }
    }

    public void startPlaybackInternal() throws LineUnavailableException, UnsupportedAudioFileException, IOException
    {
        line.start();
        m_status = IStreamPlayer.PLAYING;
    }

    /** Once before the loop takes the player over: the source reads the stream's properties. */
    public void runPreInternal()
    {
        if (source != null) {
            source.onStatusChange(IStreamPlayer.PROPERTIES_CHANGED);
        }
    }

    /** One pass: a buffer of decoded sound to the line, or nowhere when the listener is out of range. */
    public void runInternal(boolean mute)
    {
        AudioInputStream stream = decodedStream;
        SourceDataLine out = line;
        if (m_status != IStreamPlayer.PLAYING || stream == null || out == null) {
            return;
        }
        try {
            int read = stream.read(buffer, 0, buffer.length);
            if (read < 0) {
                m_status = IStreamPlayer.STOPPED;
            } else if (!mute) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            m_status = IStreamPlayer.STOPPED;
        }
    }

    /** Linear gain, set on the line in decibels within its range. */
    public void setGain(double gain)
    {
        this.gain = gain;
        SourceDataLine out = line;
        if (out != null && out.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
            FloatControl control = (FloatControl)out.getControl(FloatControl.Type.MASTER_GAIN);
            float dB = (float)(20.0 * Math.log10(gain));
            control.setValue(Math.max(control.getMinimum(), Math.min(control.getMaximum(), dB)));
        }
    }

    /**
     * Closes the line and the stream. The status stays: a unit whose player is stopped to be
     * opened on a new URL must not look finished to the loop in between (CleanUp ends it).
     */
    public void stop()
    {
        SourceDataLine out = line;
        AudioInputStream stream = decodedStream;
        line = null;
        decodedStream = null;
        if (out != null) {
            out.stop();
            out.close();
        }
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
        }
    }

    public Map getProperties()
    {
        Map props = properties;
        AudioInputStream stream = decodedStream;
        if (props != null && stream instanceof PropertiesContainer) {
            props.putAll(((PropertiesContainer)stream).properties());
        }
        return props;
    }

    public String getStatus()
    {
        return STATUS_TEXT[m_status];
    }

    public void CleanUp()
    {
        m_status = IStreamPlayer.STOPPED;
        stop();
        properties = null;
    }
}
