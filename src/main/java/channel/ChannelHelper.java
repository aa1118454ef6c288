package channel;

import nativeutils.Common;

/**
 * Keeps the channel id that the game reports; it replaces the one read from the manifest.
 */
public class ChannelHelper {
	private ChannelHelper() {
	}

	/**
	 * Each call overwrites the stored id; a null is stored as given.
	 */
	public static void setChannelId(String channelId) {
		Common.CHANNEL_ID = channelId;
	}
}
