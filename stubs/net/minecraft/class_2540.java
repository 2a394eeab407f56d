// Stand-in for Minecraft's PacketByteBuf (class_2540): a small byte buffer read in the order written.
package net.minecraft;

import java.nio.ByteBuffer;

public class class_2540 {
	/**
	 * Fixed at 256 bytes here, while Minecraft's buffer grows.
	 */
	private final ByteBuffer bytes = ByteBuffer.allocate(256);
	private int readerIndex;

	public class_2540 writeFloat(float value) {
		bytes.putFloat(value);
		return this;
	}

	public float readFloat() {
		float value = bytes.getFloat(readerIndex);
		readerIndex += 4;
		return value;
	}
}
