/*
 * Contract for sending a packet to players within maxDistance of a block position, with one client
 * and one server implementation.
 */
package infestation;

import unnamed.BaseMod;
import unnamed.dk;

public interface ISender
{
    void sendToPlayers(dk packet250, int x, int y, int z, int maxDistance, BaseMod mod);
}
