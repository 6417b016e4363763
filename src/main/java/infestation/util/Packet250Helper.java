/*
 * Wraps a dk for writing, through a byte buffer and data stream made by the no-argument and
 * boolean constructors, or for reading, through streams over the c array of a given dk. Writers
 * fill dos, then call getPacket, which needs baos and so works only on a writing helper.
 */
package infestation.util;

import infestation.Version;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import unnamed.dk;

/**
 * Packet 250 sensitive methods.
 */
public class Packet250Helper
{
	private dk packet = null;
	public ByteArrayOutputStream baos = null;
	public DataOutputStream dos = null;
	
	public ByteArrayInputStream bais = null;
	public DataInputStream dis = null;
	
	/**
	 * Creates a new packet
	 */
	public Packet250Helper()
	{
		this.packet = new dk();
		this.packet.a = Version.packetChannel;
		
		this.baos = new ByteArrayOutputStream();
		this.dos = new DataOutputStream(this.baos);
	}
	
	/**
	 * Creates a new packet
	 */
	public Packet250Helper(boolean isChunkDataPacket)
	{
		this.packet = new dk();
		this.packet.a = Version.packetChannel;
		// Only this constructor sets field s, copying the flag as given.
		this.packet.s = isChunkDataPacket;
		
		this.baos = new ByteArrayOutputStream();
		this.dos = new DataOutputStream(this.baos);
	}
	
	/**
	 * Creates a packet from a Packet250CustomPayload packet.
	 */
	public Packet250Helper(dk pack)
	{
		this.packet = pack;
		
		this.bais = new ByteArrayInputStream(pack.c);
		this.dis = new DataInputStream(this.bais);
	}
	
	/**
	 * Returns the ready to send Packet250 packet.
	 */
	public dk getPacket()
	{
		// toByteArray returns a copy, so bytes written to dos after this call reach the packet
		// only through another getPacket call.
		this.packet.c = this.baos.toByteArray();
		this.packet.b = this.packet.c.length;
		return this.packet;
	}
}
