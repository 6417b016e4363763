/*
 * Runs streamed audio sources at block coordinates, each keyed only by its x, y and z.
 * addStreamSource queues a NewStreamThread and starts it on its own thread. That thread either
 * opens a player taken from ManagerStream's free pool and wraps it in a StreamThreadUnit on
 * activeStreamThreadList, or points an existing unit at the same coordinates to a new URL. A
 * single background StreamThread, started by initialize, loops over both lists: it pulses each
 * unit's distance-based gain and times out pending starts. Every exit path gives the player back
 * to the pool and reports an IStreamPlayer status to the source object.
 */
package infestation.streamplayer;

import infestation.mod_Infestation;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

public class ManagerStreamThread {

	/**
	 * One playing stream at a fixed position, owning its StreamPlayer until remove hands it back
	 * to the pool.
	 */
	public static class StreamThreadUnit {

		public StreamThreadUnit(
			String url, int x, int y, int z, IStreamPlayer srcObj, StreamPlayer streamPlayer) {
			this.url = url;
			this.x = x;
			this.y = y;
			this.z = z;
			this.srcObj = srcObj;
			this.streamPlayer = streamPlayer;
		}

		/**
		 * Called by the StreamThread loop on each pass; the unit stays active only while the
		 * player's m_status is not STOPPED and the source reports itself valid.
		 */
		public void pulse() {

			if(streamPlayer == null || srcObj == null) {
				remove();
			}

			if(streamPlayer.m_status != IStreamPlayer.STOPPED && srcObj.isValid()) {
				pulseDistance();

				// A computed volume above zero passes false to runInternal and a silent one passes
				// true, so out-of-range streams are driven differently from audible ones.
				if(oldVolume > 0) {
					streamPlayer.runInternal(false);
				} else {
					streamPlayer.runInternal(true);
				}
			} else {
				remove();
			}
		}

		private int soundRadius = 512;

		/**
		 * Works out volume from the squared distance to the shared player coordinates. The audible
		 * radius is half the source's volume setting, and full volume holds within 10 blocks.
		 */
		public void pulseDistance() {
			int distSq = (x - playerX) * (x - playerX) +
				(y - playerY) * (y - playerY) +
				(z - playerZ) * (z - playerZ);

			int volume = 100;
			int range = srcObj.getVolume() / 2;
			int fade = 10;
			int rangeSq = range * range;
			int fadeSq = fade * fade;

			// Example: source volume 100 gives range 50; at distance 30, distSq 900 is below 2500
			// and above 100, so volume = 100*20*20/(40*40) = 25, rounded down to 20.
			if(distSq < rangeSq) {
				if(distSq > fadeSq) {
					int dist = (int)Math.sqrt(distSq);
					volume = 100 * (range - dist) * (range - dist) /
						((range - fade) * (range - fade));
					// Dividing and then multiplying by fade truncates volume to a multiple of 10,
					// so small moves don't change the gain on every pass.
					volume = volume / fade;
					volume *= fade;
				} else {
					volume = 100;
				}
			} else {
				volume = 0;
			}

			// Gain is only pushed to the player when the stepped volume changes. With source
			// volume 100 and volume 20 it is 0.0015000... * 20 * 2.0, about 0.06.
			if(volume != oldVolume) {
				double newGain =
					0.001500000013038516 * volume * (srcObj.getVolume() / 50.0);

				streamPlayer.setGain(newGain);

				oldVolume = volume;
			}
		}

		/**
		 * Stores the new volume on the source, then recomputes the distance volume the same way as
		 * pulseDistance. It applies the gain at once, without comparing against or updating
		 * oldVolume.
		 */
		public void setVolume(int volumeVal) {

			if(srcObj == null) {
				return;
			}

			srcObj.setVolume(volumeVal);

			int distSq = (x - playerX) * (x - playerX) +
				(y - playerY) * (y - playerY) +
				(z - playerZ) * (z - playerZ);

			int volume = 100;
			int range = srcObj.getVolume() / 2;
			int fade = 10;
			int rangeSq = range * range;
			int fadeSq = fade * fade;

			if(distSq < rangeSq) {
				if(distSq > fadeSq) {
					int dist = (int)Math.sqrt(distSq);
					volume = 100 * (range - dist) * (range - dist) /
						((range - fade) * (range - fade));
					volume = volume / fade;
					volume *= fade;
				} else {
					volume = 100;
				}
			} else {
				volume = 0;
			}

			double newGain = 0.001500000013038516 * volume * (srcObj.getVolume() / 50.0);

			streamPlayer.setGain(newGain);
		}

		/**
		 * Starts at a value the stepped volume (0 to 100) can never equal, so the first
		 * pulseDistance always sets a gain.
		 */
		private int oldVolume = 999941;

		/**
		 * Reports STOPPED, cleans up the player and resets oldVolume so a reused unit reapplies
		 * gain. It then drops off the active list and returns its player to the pool through
		 * removeStreamThread.
		 */
		public void remove() {
			if(srcObj != null) {
				srcObj.onStatusChange(IStreamPlayer.STOPPED);
			}

			if(streamPlayer != null) {
				streamPlayer.CleanUp();
			}

			oldVolume = 999941;

			removeStreamThread(this);
		}

		/**
		 * Built from the same three coordinates that equals compares, so equal units and pending
		 * threads hash alike.
		 */
		public int hashCode() {
			return x ^ y ^ z;
		}

		/**
		 * Matches both units and pending NewStreamThreads by position alone. This lets a
		 * coordinate-only probe find either kind with contains and indexOf.
		 */
		public boolean equals(Object o) {
			if(o instanceof StreamThreadUnit) {
				StreamThreadUnit other = (StreamThreadUnit)o;
				return this.x == other.x && this.y == other.y &&
					this.z == other.z;
			} else if(o instanceof NewStreamThread) {
				NewStreamThread other = (NewStreamThread)o;
				return this.x == other.x && this.y == other.y &&
					this.z == other.z;
			}
			return false;
		}

		public String url = "";
		public int x = 0;
		public int y = 0;
		public int z = 0;
		public IStreamPlayer srcObj = null;
		public StreamPlayer streamPlayer = null;
		/** The number of the latest start that has reached this unit. */
		public long number = 0;
	}

	/**
	 * A pending stream start for one position, run on its own thread and tracked on
	 * activeNewStreamThreadList until run or a timeout removes it.
	 */
	public static class NewStreamThread implements Runnable {

		public NewStreamThread(
			long startTime, String url, int x, int y, int z,
			IStreamPlayer srcObj) {
			this.startTime = startTime;
			this.url = url;
			this.x = x;
			this.y = y;
			this.z = z;
			this.srcObj = srcObj;
		}

		/**
		 * Polled by the StreamThread loop. Once more than TIMEOUT_MS has passed since startTime,
		 * it interrupts the start thread, reports ERROR and leaves the pending list; the start
		 * thread gives its players back.
		 */
		public void performTimeout() {
			long elapsedTimeMillis = System.currentTimeMillis() - startTime;

			if(elapsedTimeMillis > TIMEOUT_MS) {
				thread.interrupt();

				srcObj.onStatusChange(IStreamPlayer.ERROR);

				mod_Infestation.instance
					.log("NewStreamThread performTimeout() " +
						"Timeout for: " + url);

				activeNewStreamThreadList.remove(this);

				mod_Infestation.instance
					.log("activeStreamThreadList count " +
						activeStreamThreadList.size());
				mod_Infestation.instance
					.log("activeNewStreamThreadList count " +
						activeNewStreamThreadList.size());

				thread.interrupt();
			}
		}

		/**
		 * Cancels a pending start on request: it interrupts the thread, reports REMOVED and leaves
		 * the pending list; the start thread gives its players back.
		 */
		public void remove() {
			thread.interrupt();

			srcObj.onStatusChange(IStreamPlayer.REMOVED);

			activeNewStreamThreadList.remove(this);
		}

		/**
		 * Called by run for a start cancelled after its open: ends and pools both the player this
		 * start took for itself and, if run already bound one, the existing unit's player, whose
		 * unit leaves the active list.
		 */
		public void close() {
			if(streamPlayer != null) {
				streamPlayer.CleanUp();

				ManagerStream.addFreeStreamPlayer(streamPlayer);
			}

			if(streamThreadUnit != null &&
				streamThreadUnit.streamPlayer != null) {
				streamThreadUnit.streamPlayer.CleanUp();

				activeStreamThreadList.remove(streamThreadUnit);

				ManagerStream.addFreeStreamPlayer(streamThreadUnit.streamPlayer);
			}
		}

		/**
		 * Shared by every pending start. 10000 means a start gets ten seconds before
		 * performTimeout cancels it.
		 */
		public static long TIMEOUT_MS = 10000;
		public long startTime = 0;
		/** Given by addStreamSource in the order of the requests; the last request decides. */
		public long number = 0;
		public String url = "";
		public int x = 0;
		public int y = 0;
		public int z = 0;
		public IStreamPlayer srcObj = null;
		public Thread thread = null;

		/**
		 * Held across the whole of run, so only one start at a time checks for and creates or
		 * retargets a unit; two starts for the same position can't both add a unit.
		 */
		public static Object threadLock = new Object();

		private ManagerStreamThread.StreamThreadUnit streamThreadUnit = null;

		private StreamPlayer streamPlayer = null;

		/**
		 * Every exit removes this object from the pending list, so performTimeout stops seeing it.
		 * ACCEPTED then PLAYING marks success, EXISTS marks a same-URL repeat or an outdated request,
		 * DENIED marks an empty pool, and ERROR marks any failure.
		 */
		public void run() {
			if(url == null || srcObj == null) {
				if(srcObj != null) {
					srcObj.onStatusChange(IStreamPlayer.ERROR);
				}

				activeNewStreamThreadList.remove(this);

				return;
			}

			synchronized (threadLock) {
				// contains relies on the cross-type equals, so this finds a unit already playing
				// at the same coordinates.
				if(activeStreamThreadList.contains(this)) {
					synchronized (activeStreamThreadList) {
						int index = activeStreamThreadList.indexOf(this);
						streamThreadUnit =
							(StreamThreadUnit)activeStreamThreadList
								.get(index);
					}

					// URLs are compared after trimming whitespace; an unchanged URL, or a start
					// requested before the last one to reach this unit, leaves the running stream
					// alone and reports EXISTS.
					boolean newer = number > streamThreadUnit.number;
					if(newer) {
						streamThreadUnit.number = number;
					}
					if(newer && streamThreadUnit.url.trim()
						.equals(url.trim()) == false) {
						synchronized (streamThreadUnit) {
							URL urlObj = null;
							try {
								urlObj = new URL(url);
							} catch(MalformedURLException e) {
								mod_Infestation.instance
									.log(
										"NewStreamThread run() MalformedURLException: " +
											e.toString() + "!");
								srcObj.onStatusChange(IStreamPlayer.ERROR);
								activeNewStreamThreadList.remove(this);
								return;
							}

							streamThreadUnit.url = url;
							streamThreadUnit.srcObj = srcObj;

							// The existing player is stopped and reopened on the new URL. On any
							// failure from here, the unit is taken off the active list and its
							// player goes back to the pool.
							streamThreadUnit.streamPlayer.stop();

							try {
								streamThreadUnit.streamPlayer
									.open(urlObj, streamThreadUnit.srcObj);
							} catch(UnsupportedAudioFileException e1) {
								mod_Infestation.instance
									.log(
										"NewStreamThread run() UnsupportedAudioFileException: " +
											e1.toString() + "!");

								activeStreamThreadList
									.remove(streamThreadUnit);

								ManagerStream.addFreeStreamPlayer(
									streamThreadUnit.streamPlayer);

								srcObj.onStatusChange(IStreamPlayer.ERROR);

								activeNewStreamThreadList.remove(this);

								return;
							} catch(IOException e1) {
								mod_Infestation.instance
									.log(
										"NewStreamThread run() IOException: " +
											e1.toString() + "!");

								activeStreamThreadList
									.remove(streamThreadUnit);

								ManagerStream.addFreeStreamPlayer(
									streamThreadUnit.streamPlayer);

								srcObj.onStatusChange(IStreamPlayer.ERROR);

								activeNewStreamThreadList.remove(this);

								return;
							} catch(LineUnavailableException e1) {
								mod_Infestation.instance
									.log(
										"NewStreamThread run() LineUnavailableException: " +
											e1.toString() + "!");

								activeStreamThreadList
									.remove(streamThreadUnit);

								ManagerStream.addFreeStreamPlayer(
									streamThreadUnit.streamPlayer);

								srcObj.onStatusChange(IStreamPlayer.ERROR);

								activeNewStreamThreadList.remove(this);

								return;
							} catch(InterruptedException e) {
								mod_Infestation.instance
									.log(
										"NewStreamThread run() InterruptedException: " +
											e.toString() + "!");

								activeStreamThreadList
									.remove(streamThreadUnit);

								ManagerStream.addFreeStreamPlayer(
									streamThreadUnit.streamPlayer);

								srcObj.onStatusChange(IStreamPlayer.ERROR);

								activeNewStreamThreadList.remove(this);

								return;
							}

							// Starting gain is fixed here; the first pulseDistance then replaces
							// it, because oldVolume is reset to a value no stepped volume matches.
							streamThreadUnit.streamPlayer.setGain(0.015f);
							streamThreadUnit.oldVolume = 999941;
							try {
								streamThreadUnit.streamPlayer
									.startPlaybackInternal();
							} catch(LineUnavailableException e) {
								mod_Infestation.instance
									.log(
										"NewStreamThread run() LineUnavailableException: " +
											e.toString() + "!");

								activeStreamThreadList
									.remove(streamThreadUnit);

								ManagerStream.addFreeStreamPlayer(
									streamThreadUnit.streamPlayer);

								srcObj.onStatusChange(IStreamPlayer.ERROR);

								activeNewStreamThreadList.remove(this);

								return;
							} catch(UnsupportedAudioFileException e) {
								mod_Infestation.instance
									.log(
										"NewStreamThread run() UnsupportedAudioFileException: " +
											e.toString() + "!");

								activeStreamThreadList
									.remove(streamThreadUnit);

								ManagerStream.addFreeStreamPlayer(
									streamThreadUnit.streamPlayer);

								srcObj.onStatusChange(IStreamPlayer.ERROR);

								activeNewStreamThreadList.remove(this);

								return;
							} catch(IOException e) {
								mod_Infestation.instance
									.log(
										"NewStreamThread run() IOException: " +
											e.toString() + "!");

								activeStreamThreadList
									.remove(streamThreadUnit);

								ManagerStream.addFreeStreamPlayer(
									streamThreadUnit.streamPlayer);

								srcObj.onStatusChange(IStreamPlayer.ERROR);

								activeNewStreamThreadList.remove(this);

								return;
							}

							streamThreadUnit.streamPlayer.runPreInternal();

							// A cancel holds the pending list while it interrupts, so it comes
							// either before this check or after the start is done.
							synchronized (activeNewStreamThreadList) {
								if(thread.isInterrupted()) {
									close();

									return;
								}

								srcObj.onStatusChange(IStreamPlayer.ACCEPTED);

								srcObj.onStatusChange(IStreamPlayer.PLAYING);

								activeNewStreamThreadList.remove(this);
							}

							return;
						}
					} else {
						srcObj.onStatusChange(IStreamPlayer.EXISTS);

						activeNewStreamThreadList.remove(this);

						return;
					}
				} else {
					// A null from the pool means no player is free. The start gives up with DENIED
					// and has nothing to give back.
					streamPlayer = ManagerStream.getFreeStreamPlayer();
					if(streamPlayer == null) {
						srcObj.onStatusChange(IStreamPlayer.DENIED);

						activeNewStreamThreadList.remove(this);

						return;
					}

					URL urlObj = null;
					try {
						urlObj = new URL(url);
					} catch(MalformedURLException e) {
						mod_Infestation.instance
							.log(
								"NewStreamThread run() MalformedURLException: " +
									e.toString() + "!");

						ManagerStream.addFreeStreamPlayer(streamPlayer);

						srcObj.onStatusChange(IStreamPlayer.ERROR);

						activeNewStreamThreadList.remove(this);

						return;
					}

					try {
						streamPlayer.open(urlObj, srcObj);
					} catch(UnsupportedAudioFileException e1) {
						mod_Infestation.instance
							.log(
								"NewStreamThread run() UnsupportedAudioFileException Open: " +
									e1.toString() + "!");

						ManagerStream.addFreeStreamPlayer(streamPlayer);

						srcObj.onStatusChange(IStreamPlayer.ERROR);

						activeNewStreamThreadList.remove(this);

						return;
					} catch(IOException e1) {
						mod_Infestation.instance
							.log(
								"NewStreamThread run() IOException Open: " +
									e1.toString() + "!");

						ManagerStream.addFreeStreamPlayer(streamPlayer);

						srcObj.onStatusChange(IStreamPlayer.ERROR);

						activeNewStreamThreadList.remove(this);

						return;
					} catch(LineUnavailableException e1) {
						mod_Infestation.instance
							.log(
								"NewStreamThread run() LineUnavailableException Open: " +
									e1.toString() + "!");

						ManagerStream.addFreeStreamPlayer(streamPlayer);

						srcObj.onStatusChange(IStreamPlayer.ERROR);

						activeNewStreamThreadList.remove(this);

						return;
					} catch(InterruptedException e) {
						mod_Infestation.instance
							.log(
								"NewStreamThread run() InterruptedException Open: " +
									e.toString() + "!");

						ManagerStream.addFreeStreamPlayer(streamPlayer);

						srcObj.onStatusChange(IStreamPlayer.ERROR);

						activeNewStreamThreadList.remove(this);

						return;
					}

					streamPlayer.setGain(0.015f);
					try {
						streamPlayer.startPlaybackInternal();
					} catch(LineUnavailableException e) {
						mod_Infestation.instance
							.log(
								"NewStreamThread run() LineUnavailableException startPlaybackInternal: " +
									e.toString() + "!");

						ManagerStream.addFreeStreamPlayer(streamPlayer);

						srcObj.onStatusChange(IStreamPlayer.ERROR);

						activeNewStreamThreadList.remove(this);

						return;
					} catch(UnsupportedAudioFileException e) {
						mod_Infestation.instance
							.log(
								"NewStreamThread run() UnsupportedAudioFileException startPlaybackInternal: " +
									e.toString() + "!");

						ManagerStream.addFreeStreamPlayer(streamPlayer);

						srcObj.onStatusChange(IStreamPlayer.ERROR);

						activeNewStreamThreadList.remove(this);

						return;
					} catch(IOException e) {
						mod_Infestation.instance
							.log(
								"NewStreamThread run() IOException startPlaybackInternal: " +
									e.toString() + "!");

						ManagerStream.addFreeStreamPlayer(streamPlayer);

						srcObj.onStatusChange(IStreamPlayer.ERROR);

						activeNewStreamThreadList.remove(this);

						return;
					}

					streamPlayer.runPreInternal();

					// The unit is created only after open and playback start succeed, and only
					// if no cancel came first, so the active list never holds a half-opened
					// player or one that is back in the pool.
					synchronized (activeNewStreamThreadList) {
						if(thread.isInterrupted()) {
							close();

							return;
						}

						streamThreadUnit = new StreamThreadUnit(
							url, x, y, z, srcObj, streamPlayer);
						streamThreadUnit.number = number;

						activeStreamThreadList.add(streamThreadUnit);

						srcObj.onStatusChange(IStreamPlayer.ACCEPTED);

						srcObj.onStatusChange(IStreamPlayer.PLAYING);

						activeNewStreamThreadList.remove(this);
					}

					return;
				}
			}
		}

		public int hashCode() {
			return x ^ y ^ z;
		}

		/**
		 * Another start is equal only as the same object, so each start leaves the pending list
		 * itself and not one of the others at its position; a unit matches by position.
		 */
		public boolean equals(Object o) {
			if(o instanceof NewStreamThread) {
				return this == o;
			} else if(o instanceof StreamThreadUnit) {
				StreamThreadUnit other = (StreamThreadUnit)o;
				return this.x == other.x && this.y == other.y &&
					this.z == other.z;
			}
			return false;
		}
	}

	/**
	 * The one loop behind all units. It holds each list's lock while walking it, so additions and
	 * removals through those locks wait for the pass to finish.
	 */
	public static class StreamThread implements Runnable {

		public void run() {
			while(running) {
				synchronized (activeStreamThreadList) {
					for(int i = 0; i < activeStreamThreadList.size(); i++) {
						StreamThreadUnit stu =
							(StreamThreadUnit)activeStreamThreadList.get(i);

						stu.pulse();
					}
				}

				synchronized (activeNewStreamThreadList) {
					for(int i = 0; i < activeNewStreamThreadList.size(); i++) {
						NewStreamThread nstu =
							(NewStreamThread)activeNewStreamThreadList.get(i);

						nstu.performTimeout();
					}
				}

				try {
					// A 1 ms sleep between passes; an interrupt is only logged and the loop goes
					// on while running is true.
					Thread.sleep(1);
				} catch(InterruptedException e) {
					mod_Infestation.instance
						.log("StreamThread InterruptedException: " +
							e.toString() + " ...");
				}
			}
		}
	}

	public static boolean running = true;
	private static long lastNumber = 0;
	private static Thread thread = null;
	private static StreamThread streamThread = null;
	/**
	 * Raw synchronized lists, null until initialize runs; the methods below assume initialize has
	 * been called first.
	 */
	public static List activeStreamThreadList;
	public static List activeNewStreamThreadList;
	/**
	 * Last known player position, read by every unit's distance calculation on the StreamThread.
	 */
	public static int playerX = 0;
	public static int playerY = 0;
	public static int playerZ = 0;

	public static void pulsePlayerCoords(int x, int y, int z) {
		playerX = x;
		playerY = y;
		playerZ = z;
	}

	/**
	 * Creates both lists and starts the StreamThread; it must run before any other static method
	 * here uses the lists.
	 */
	public static boolean initialize() {
		mod_Infestation.instance.log("ManagerStreamThread initialize()");

		activeStreamThreadList =
			Collections.synchronizedList(new ArrayList());
		activeNewStreamThreadList =
			Collections.synchronizedList(new ArrayList());

		streamThread = new StreamThread();
		thread = new Thread(streamThread, "StreamThread");
		thread.start();

		mod_Infestation.instance.log("ManagerStreamThread initialize() Done!");

		return true;
	}

	/**
	 * Finds the active unit at a position through a probe that has only coordinates, and changes
	 * its volume while holding the unit's lock. With no unit there, it does nothing.
	 */
	public static void setStreamVolumeAt(int x, int y, int z, int volume) {
		StreamThreadUnit streamThreadUnit = unitAt(x, y, z);
		if(streamThreadUnit != null) {
			synchronized (streamThreadUnit) {
				streamThreadUnit.setVolume(volume);
			}
		}
	}

	/**
	 * The active unit at a position, or null. The list's lock is let go before a caller takes the
	 * unit's: a URL change holds the unit while it opens, and takes the list when that fails.
	 */
	public static StreamThreadUnit unitAt(int x, int y, int z) {
		synchronized (activeStreamThreadList) {
			int index = activeStreamThreadList
				.indexOf(new StreamThreadUnit(null, x, y, z, null, null));
			return index < 0 ? null :
				(StreamThreadUnit)activeStreamThreadList.get(index);
		}
	}

	/**
	 * Cancels every pending start and removes a playing unit at the same position, in that order.
	 * The same coordinate probe matches both kinds through equals.
	 */
	public static void removeStreamAt(int x, int y, int z) {
		StreamThreadUnit streamThreadUnit =
			new StreamThreadUnit(null, x, y, z, null, null);
		synchronized (activeNewStreamThreadList) {
			while(activeNewStreamThreadList.contains(streamThreadUnit)) {
				int index = activeNewStreamThreadList
					.indexOf(streamThreadUnit);
				NewStreamThread newStreamThread =
					(NewStreamThread)activeNewStreamThreadList.get(index);
				synchronized (newStreamThread) {
					newStreamThread.remove();
				}
			}
		}

		streamThreadUnit = unitAt(x, y, z);
		if(streamThreadUnit != null) {
			synchronized (streamThreadUnit) {
				// a failed URL change has already taken the unit off and given its player back
				if(activeStreamThreadList.contains(streamThreadUnit)) {
					streamThreadUnit.remove();
				}
			}
		}
	}

	/**
	 * Cancels every pending start first, then removes every active unit, each under its list's
	 * lock.
	 */
	public static void removeAllStreams() {
		synchronized (activeNewStreamThreadList) {
			for(int i = activeNewStreamThreadList.size() - 1; i >= 0; i--) {
				NewStreamThread nstu =
					(NewStreamThread)activeNewStreamThreadList.get(i);

				nstu.remove();
			}
		}

		synchronized (activeStreamThreadList) {
			for(int i = activeStreamThreadList.size() - 1; i >= 0; i--) {
				StreamThreadUnit stu =
					(StreamThreadUnit)activeStreamThreadList.get(i);

				stu.remove();
			}
		}
	}

	/**
	 * Called from StreamThreadUnit.remove; the unit leaves the list before its player is returned
	 * to the pool.
	 */
	public static void removeStreamThread(
		StreamThreadUnit streamThread) {
		activeStreamThreadList.remove(streamThread);

		ManagerStream.addFreeStreamPlayer(streamThread.streamPlayer);
	}

	/**
	 * Checks playing units only; a start still pending at that position gives false.
	 */
	public static boolean existStreamSource(int x, int y, int z) {
		StreamThreadUnit streamThreadUnit =
			new StreamThreadUnit(null, x, y, z, null, null);
		if(activeStreamThreadList.contains(streamThreadUnit)) {
			return true;
		}

		return false;
	}

	/**
	 * Synchronized on the class so adds are serialized. startTime is taken now, so the timeout
	 * counts from the request and not from when the thread is scheduled.
	 */
	public static synchronized void addStreamSource(
		String url, int x, int y, int z, IStreamPlayer srcObj) {
		NewStreamThread newStreamThread = new NewStreamThread(
			System.currentTimeMillis(), url, x, y, z, srcObj);
		newStreamThread.number = ++lastNumber;

		newStreamThread.thread =
			new Thread(newStreamThread, "NewStreamThread");

		// The start is listed before its thread starts, so the removals in run and the timeout
		// polling always find it.
		activeNewStreamThreadList.add(newStreamThread);

		newStreamThread.thread.start();
	}
}
