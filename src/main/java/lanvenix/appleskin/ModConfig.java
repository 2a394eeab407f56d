package lanvenix.appleskin;

import java.util.LinkedHashMap;
import java.util.Map;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

import lanvenix.appleskin.client.BannanaCommand;

/**
 * The overlay colour settings and saved presets, kept in config/bananaskin.json.
 */
@Config(name = "bananaskin")
public class ModConfig implements ConfigData {
	/**
	 * The registered holder's config object. The screens keep a reference to it and the holder
	 * saves it, so it is set once at client start and changes copy values into it.
	 */
	public static ModConfig INSTANCE;

	/**
	 * These starting values are the defaults that resetToDefaults brings back.
	 */
	public boolean useSaturationHSLMode = false;
	public int saturationOverlayRed = 255;
	public int saturationOverlayGreen = 255;
	public int saturationOverlayBlue = 255;
	public float saturationOverlayHue = 0f;
	public float saturationOverlayGamma = 1f;
	/**
	 * Red, green and blue of each of the 10 drumsticks; -1, or no array, means the drumstick shows
	 * the overlay colour.
	 */
	public int[] drumstickColors;
	/**
	 * The LinkedHashMap keeps presets in the order first saved; saving under an existing name
	 * replaces the values but keeps the place.
	 */
	public Map<String, BannanaCommand.Preset> presets = new LinkedHashMap<>();
}
