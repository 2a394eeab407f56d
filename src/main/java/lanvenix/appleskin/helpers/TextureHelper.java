package lanvenix.appleskin.helpers;

import java.util.Locale;

import net.minecraft.class_2960;

public class TextureHelper {
	/**
	 * The mod's icon sheet; the preview tints its top-left 9x9 icon.
	 */
	public static final class_2960 MOD_ICONS = class_2960.method_60655("bananaskin", "textures/icons.png");

	public enum FoodType {
		EMPTY
	}

	/**
	 * Minecraft's HUD sprite for a food icon, such as hud/food_empty, or hud/food_empty_hunger when
	 * the player has the hunger effect.
	 */
	public static class_2960 getFoodTexture(boolean hunger, FoodType type) {
		// EMPTY gives hud/food_empty. Locale.ROOT keeps the lowercasing the same under any system
		// locale.
		return class_2960.method_60655("minecraft", "hud/food_" + type.name().toLowerCase(Locale.ROOT) + (hunger ? "_hunger" : ""));
	}
}
