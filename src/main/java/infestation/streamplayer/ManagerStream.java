/*
 * Keeps a pool of StreamPlayer objects in three synchronized lists: every player created through
 * getFreeStreamPlayer, the players free for reuse and the players handed out. initialize must run
 * first, since it creates the lists the other methods use. getFreeStreamPlayer reuses a free
 * player before creating one and returns null once PLAYING_STREAM_MAX + PLAYING_STREAM_CACHE
 * players exist, while addFreeStreamPlayer moves a player back to the free list.
 */
package infestation.streamplayer;

import infestation.mod_Infestation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//
// This class handles managing the pool of StreamPlayers.
//
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

public class ManagerStream
{
    ////////////////////////////////////////////////////////////
    //                 PUBLIC VARIABLES
    ////////////////////////////////////////////////////////////
    public static int PLAYING_STREAM_MAX = 5;
    /**
     * Added to PLAYING_STREAM_MAX to give the cap on created players; with both at 5 the cap is
     * 10.
     */
    public static int PLAYING_STREAM_CACHE = 5;
    /**
     * Cleared when the free list is empty after a hand-out or the cap is hit, and set when a
     * player is returned, so it can read false while a call would still create a new player.
     */
    public static boolean isFreeStreamAvailable = true;
    
    ////////////////////////////////////////////////////////////
    //                 PRIVATE VARIABLES
    ////////////////////////////////////////////////////////////
    private static List streamPlayerReferenceList;
    private static List streamPlayerFreeList;
    private static List streamPlayerUsedList;
    
    ////////////////////////////////////////////////////////////
    //                 PUBLIC METHODS
    ////////////////////////////////////////////////////////////
    /**
     * Initialize the stream manager and  setup needed lists
     * 
     * @return always true
     */
    public static boolean initialize()
    {
        mod_Infestation.instance.log("ManagerStream initialize()");
        // Replaces any earlier lists, so calling it again forgets every pooled player.
        streamPlayerReferenceList = Collections.synchronizedList(new ArrayList());
        streamPlayerFreeList = Collections.synchronizedList(new ArrayList());
        streamPlayerUsedList = Collections.synchronizedList(new ArrayList());
        mod_Infestation.instance.log("ManagerStream initialize() Done!");
        return true;
    }
    
    /**
     * add a free StreamPlayer; one that is given back twice is in the list once
     * 
     */
    public static synchronized void addFreeStreamPlayer(StreamPlayer streamPlayer)
    {
        // A player already in the free list is ignored, so a double return leaves one entry and
        // the used list untouched.
        if(streamPlayerFreeList.contains(streamPlayer))
            return;
        streamPlayerFreeList.add(streamPlayer);
        // Removing a player that is not in the used list changes nothing, so a player that never
        // came from getFreeStreamPlayer is still added as free.
        streamPlayerUsedList.remove(streamPlayer);
        
        if(streamPlayerFreeList.size() > 0)
            isFreeStreamAvailable = true;
    }
    
    /**
     * Get a free StreamPlayer
     * 
     * @return a free StreamPlayer, or null if the limit is reached
     */
    public static synchronized StreamPlayer getFreeStreamPlayer()
    {
        StreamPlayer streamPlayer = null;
        if(streamPlayerFreeList.size() > 0)
        {
            // Takes the oldest free player, the one at index 0.
            streamPlayer = (StreamPlayer)streamPlayerFreeList.get(0);
            streamPlayerFreeList.remove(0);
        }
        else
        {
            // Counts every player created here, used or free; at 10 with the defaults, null is
            // returned and nothing is logged.
            if(streamPlayerReferenceList.size() >= PLAYING_STREAM_MAX + PLAYING_STREAM_CACHE)
            {
                isFreeStreamAvailable = false;
                return streamPlayer;
            }
            
            streamPlayer = allocateAndSetupBlankStreamPlayer();
            // New players go into the reference list so they count towards the cap.
            streamPlayerReferenceList.add(streamPlayer);
        }
        
        streamPlayerUsedList.add(streamPlayer);

        if(streamPlayerFreeList.size() == 0)
            isFreeStreamAvailable = false;
        
        mod_Infestation.instance.log("ManagerStream getFreeStreamPlayer() Overall StreamPlayer Count: " + streamPlayerReferenceList.size() + "/" + (PLAYING_STREAM_MAX + PLAYING_STREAM_CACHE));
        
        return streamPlayer;
    }
    
    ////////////////////////////////////////////////////////////
    //                 PRIVATE METHODS
    ////////////////////////////////////////////////////////////
    private static synchronized StreamPlayer allocateAndSetupBlankStreamPlayer()
    {
        return new StreamPlayer();
    }
}
