package infestation.streamplayer;

public interface IStreamPlayer 
{
	// Player states as integer constants.
	int PLAYING	   			= 0;
	int PAUSED     			= 1;
	int STOPPED  			= 2;
	int ACCEPTED 			= 3;
	int DENIED   			= 4;
	int ERROR    			= 5;
	int EXISTS   			= 6;
	int REMOVED  			= 7;
	int UNDERRUN 		    = 8;
	int	PROPERTIES_CHANGED	= 9;
	
	// Callback method.
	void onStatusChange( int status );
	
	// Gets current volume.
    public int getVolume();
	
    // Sets the volume.
    public void   setVolume( int volume );
    
    // Checks whether the player can be used.
    public boolean isValid();
    
    // Sets the properties provider.
    public void setPropertiesProvider(IPropertiesProvider propertiesProv);
}
