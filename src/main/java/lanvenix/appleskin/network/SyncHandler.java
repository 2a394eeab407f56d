/*
 * Defines two payloads that the server sends to the client, one carrying the saturation level and
 * one the exhaustion level, each a single float. Each record has its own identifier under the
 * bananaskin namespace and a codec built from its accessor and constructor. init registers both
 * types with Fabric's server-to-client registry, which must happen before either payload can be
 * sent or received.
 */
package lanvenix.appleskin.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * The server-to-client payloads that carry the player's saturation and exhaustion levels.
 */
public class SyncHandler {
	public record SaturationSync(float saturationLevel) implements class_8710 {
		public static final class_8710.class_9154<SaturationSync> ID = new class_8710.class_9154<>(class_2960.method_60655("bananaskin", "saturation"));
		/**
		 * The codec writes the one field through the record's accessor and reads it back through
		 * the canonical constructor, so the wire form is just that value; the test round-trips
		 * 4.5f and 1.25f through these codecs.
		 */
		public static final class_9139<class_9129, SaturationSync> CODEC = class_9139.method_56434(class_9135.field_48552, SaturationSync::saturationLevel, SaturationSync::new);

		@Override
		public class_8710.class_9154<SaturationSync> method_56479() {
			return ID;
		}
	}

	public record ExhaustionSync(float exhaustionLevel) implements class_8710 {
		public static final class_8710.class_9154<ExhaustionSync> ID = new class_8710.class_9154<>(class_2960.method_60655("bananaskin", "exhaustion"));
		public static final class_9139<class_9129, ExhaustionSync> CODEC = class_9139.method_56434(class_9135.field_48552, ExhaustionSync::exhaustionLevel, ExhaustionSync::new);

		@Override
		public class_8710.class_9154<ExhaustionSync> method_56479() {
			return ID;
		}
	}

	/**
	 * Registers both payload types; Fabric refuses a second registration, so this runs once.
	 */
	public static void init() {
		PayloadTypeRegistry.playS2C().register(SaturationSync.ID, SaturationSync.CODEC);
		PayloadTypeRegistry.playS2C().register(ExhaustionSync.ID, ExhaustionSync.CODEC);
	}
}
