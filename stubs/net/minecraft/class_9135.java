// Stand-in for Minecraft's PacketCodecs (class_9135): the float codec.
package net.minecraft;

public class class_9135 {
	public static final class_9139<class_2540, Float> field_48552 = new class_9139<>() {
		@Override
		public Float decode(class_2540 buf) {
			return buf.readFloat();
		}

		@Override
		public void encode(class_2540 buf, Float value) {
			buf.writeFloat(value);
		}
	};
}
