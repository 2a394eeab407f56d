package lanvenix.appleskin.client;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import lanvenix.appleskin.ModConfig;

/**
 * The colour commands behind the settings screens. They act on ModConfig.INSTANCE and leave saving
 * to the screens.
 */
public class BannanaCommand {
	private static final Random RANDOM = new Random();
	/**
	 * Newest first. Neither history has a limit, and neither is written to the config file.
	 */
	private static final Deque<Preset> undoHistory = new ArrayDeque<>();
	private static final Deque<Preset> redoHistory = new ArrayDeque<>();
	private static Timer autoShiftTimer;
	private static TimerTask autoShift;

	/**
	 * A copy of the colour settings, kept for undo and redo and saved under a name as a preset.
	 */
	public static class Preset {
		public boolean useSaturationHSLMode;
		public int saturationOverlayRed, saturationOverlayGreen, saturationOverlayBlue;
		public float saturationOverlayHue, saturationOverlayGamma;
		public int[] drumstickColors;

		/**
		 * The array is cloned so later edits to the config cannot reach a stored copy.
		 */
		static Preset of(ModConfig config) {
			Preset preset = new Preset();
			preset.useSaturationHSLMode = config.useSaturationHSLMode;
			preset.saturationOverlayRed = config.saturationOverlayRed;
			preset.saturationOverlayGreen = config.saturationOverlayGreen;
			preset.saturationOverlayBlue = config.saturationOverlayBlue;
			preset.saturationOverlayHue = config.saturationOverlayHue;
			preset.saturationOverlayGamma = config.saturationOverlayGamma;
			preset.drumstickColors = config.drumstickColors == null ? null : config.drumstickColors.clone();
			return preset;
		}

		void applyTo(ModConfig config) {
			config.useSaturationHSLMode = useSaturationHSLMode;
			config.saturationOverlayRed = saturationOverlayRed;
			config.saturationOverlayGreen = saturationOverlayGreen;
			config.saturationOverlayBlue = saturationOverlayBlue;
			config.saturationOverlayHue = saturationOverlayHue;
			config.saturationOverlayGamma = saturationOverlayGamma;
			// The array is cloned again so edits after loading leave the preset's own array as it
			// was.
			config.drumstickColors = drumstickColors == null ? null : drumstickColors.clone();
		}
	}

	/**
	 * Records the colour settings before a change so Undo can bring them back; a new change drops
	 * what could be redone.
	 */
	private static ModConfig change() {
		// Snapshots the settings before the caller changes them, so callers must call this first.
		undoHistory.push(Preset.of(ModConfig.INSTANCE));
		redoHistory.clear();
		return ModConfig.INSTANCE;
	}

	/**
	 * A random overlay colour (a random hue in HSL mode), shown by every drumstick.
	 */
	public static void randomSingleColor() {
		ModConfig config = change();
		if (config.useSaturationHSLMode) {
			config.saturationOverlayHue = RANDOM.nextFloat();
		} else {
			config.saturationOverlayRed = RANDOM.nextInt(256);
			config.saturationOverlayGreen = RANDOM.nextInt(256);
			config.saturationOverlayBlue = RANDOM.nextInt(256);
		}
		// Dropping the per-drumstick colours makes every drumstick show the new overlay colour.
		config.drumstickColors = null;
	}

	public static void randomPerDrumstick() {
		ModConfig config = change();
		// Makes 10 drumsticks times red, green and blue, each 0 to 255. The overlay colour is left
		// as it was.
		config.drumstickColors = RANDOM.ints(30, 0, 256).toArray();
	}

	public static void shiftOnce(String direction) {
		// Only this path records an undo entry; timer shifts call shift directly.
		change();
		shift(direction);
	}

	/**
	 * Moves every drumstick's colour one place along the bar, wrapping round. Drumstick 1 is drawn
	 * rightmost, so "left" moves drumstick i's colour to drumstick i+1 and "right" to i-1.
	 */
	private static void shift(String direction) {
		int[] colors = ModConfig.INSTANCE.drumstickColors;
		if (colors == null || colors.length != 30) return;
		// A step of 3 moves by one drumstick. A step of 27 (30 - 3) moves back by one. Any
		// direction other than "left" counts as right. For example, with left, slots 0..2 go to
		// 3..5; with right, slot 3 goes to (3 + 27) % 30 = 0.
		int step = direction.equals("left") ? 3 : 27;
		int[] shifted = new int[30];
		for (int i = 0; i < 30; i++) shifted[(i + step) % 30] = colors[i];
		// Assigns a new array instead of writing into the old one, so anyone holding the old array
		// keeps the unshifted colours.
		ModConfig.INSTANCE.drumstickColors = shifted;
	}

	/**
	 * Shifts that way every given number of seconds, replacing a shift already running; the steps
	 * are not recorded for undo.
	 */
	public static void startAutoShift(String direction, float seconds) {
		stopAutoShift();
		// The timer thread is a daemon, so it does not keep the JVM alive. It is made once and
		// reused by later starts.
		if (autoShiftTimer == null) autoShiftTimer = new Timer("BananaSkin auto shift", true);
		// Converts to milliseconds, at least 1, because Timer rejects a period of 0 or less. For
		// example, 0.05 s gives 50 ms.
		long period = Math.max(1L, (long) (seconds * 1000f));
		autoShift = new TimerTask() {
			@Override
			public void run() {
				// Runs on the timer's thread, not the game's.
				shift(direction);
			}
		};
		autoShiftTimer.scheduleAtFixedRate(autoShift, period, period);
	}

	public static void stopAutoShift() {
		// Cancelling stops later runs of this task only; the Timer and its thread stay for the
		// next start.
		if (autoShift != null) autoShift.cancel();
		autoShift = null;
	}

	/**
	 * Gives drumstick index (0 to 9) its own colour, first making the 30-slot array, all -1, where
	 * it is missing.
	 */
	public static void setDrumstickColorRGB(int index, int r, int g, int b) {
		ModConfig config = change();
		if (config.drumstickColors == null || config.drumstickColors.length != 30) {
			config.drumstickColors = new int[30];
			Arrays.fill(config.drumstickColors, -1);
		}
		// Drumstick index i owns slots 3i to 3i+2. For example, index 2 writes slots 6, 7 and 8.
		config.drumstickColors[index * 3] = r;
		config.drumstickColors[index * 3 + 1] = g;
		config.drumstickColors[index * 3 + 2] = b;
	}

	public static void undo() {
		step(undoHistory, redoHistory);
	}

	public static void redo() {
		step(redoHistory, undoHistory);
	}

	/**
	 * Applies the newest settings in from, after keeping the current ones in to; nothing happens
	 * when from is empty.
	 */
	private static void step(Deque<Preset> from, Deque<Preset> to) {
		if (from.isEmpty()) return;
		// The current settings are kept before the older ones are applied, so the opposite step
		// can come back here.
		to.push(Preset.of(ModConfig.INSTANCE));
		from.pop().applyTo(ModConfig.INSTANCE);
	}

	public static void savePresetByName(String name) {
		// The preset is not recorded for undo and is not written to disk here.
		ModConfig.INSTANCE.presets.put(name, Preset.of(ModConfig.INSTANCE));
	}

	public static void loadPresetByName(String name) {
		Preset preset = ModConfig.INSTANCE.presets.get(name);
		// An unknown name changes nothing and records no undo entry.
		if (preset == null) return;
		preset.applyTo(change());
	}

	public static void deletePresetByName(String name) {
		ModConfig.INSTANCE.presets.remove(name);
	}

	/**
	 * The saved presets by name, in the order saved.
	 */
	public static Map<String, Preset> getPresets() {
		return ModConfig.INSTANCE.presets;
	}

	/**
	 * Brings the colour settings back to ModConfig's defaults; the presets stay.
	 */
	public static void resetToDefaults() {
		// A fresh ModConfig holds the field defaults. Preset has no presets field, so the saved
		// presets stay.
		Preset.of(new ModConfig()).applyTo(change());
	}
}
