/*
 * Holds the version text, the channel name used to register the packet handler, and the BaseMod
 * instance that mod_Infestation.load stores.
 */
package infestation;

import unnamed.BaseMod;

public class Version
{
	public static final String text = "1.4.0.1";
	public static String packetChannel = "nInfestation";
	
	public static BaseMod basemodmp;
}
