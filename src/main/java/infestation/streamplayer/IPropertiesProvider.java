package infestation.streamplayer;

import java.util.Map;

// Declare the interface for the callback.
public interface IPropertiesProvider {
	
    public Map getProperties();
    public String getStatus();
    public void CleanUp();
}
