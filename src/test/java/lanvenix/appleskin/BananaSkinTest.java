package lanvenix.appleskin;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import me.shedaniel.autoconfig.AutoConfig;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_9129;

import lanvenix.appleskin.api.BananaSkinApi;
import lanvenix.appleskin.client.BannanaCommand;
import lanvenix.appleskin.network.SyncHandler.ExhaustionSync;
import lanvenix.appleskin.network.SyncHandler.SaturationSync;
import standin.StandInClient;

/**
 * Drives the mod as the stand-in client joins it: entrypoints from fabric.mod.json, then the
 * settings screen from Mod Menu's factory, clicked through the screen's own mouse handling.
 */
class BananaSkinTest {
	/** Another mod's BananaSkinApi, listed in the test fabric.mod.json. */
	public static class Addon implements BananaSkinApi {
		/**
		 * This field is static, so it counts every registerEvents call in this JVM; the start test
		 * expects exactly one.
		 */
		static int calls;

		@Override
		public void registerEvents() {
			calls++;
		}
	}

	/**
	 * This is the object INSTANCE held right after start. The tests read it directly because the
	 * commands and screens write into that same object instead of replacing it.
	 */
	static ModConfig config;

	/**
	 * This runs once for the class because client start registers the config with AutoConfig, and
	 * a second registration throws.
	 */
	@BeforeAll
	static void startGame() {
		StandInClient.load();
		config = ModConfig.INSTANCE;
	}

	/**
	 * stopAutoShift comes first so a timer left running by an earlier test cannot shift colours
	 * during this one. Clearing the presets is needed because resetToDefaults keeps them.
	 */
	@BeforeEach
	void openSettings() {
		BannanaCommand.stopAutoShift();
		BannanaCommand.resetToDefaults();
		config.presets.clear();
		StandInClient.openConfigScreen();
	}

	/**
	 * Sends each command in order and returns only the output of the last one, which is what the
	 * tests inspect.
	 */
	static String run(String... commands) throws InterruptedException {
		String out = "";
		for (String command : commands) out = StandInClient.run(command);
		return out;
	}

	/**
	 * Returns the text of the widget that StandInClient.widget finds for start, such as "Green: 0"
	 * after Green is slid to 0.
	 */
	static String label(String start) {
		return StandInClient.widget(start).method_25369().getString();
	}

	/** The tint of each drumstick's icon in the preview row, drumstick 1 first, as "r,g,b,a". */
	static List<String> previewTints() {
		// Renders the current screen into a fresh context and keeps only the draws of the mod's
		// icon sheet, in draw order. Index i*2+1 is then drumstick i's second, tinted draw.
		// Everything up to " tint " is cut away, leaving text such as "127,0,255,255".
		class_332 context = new class_332();
		StandInClient.CLIENT.field_1755.method_25394(context, 0, 0, 0f);
		List<String> icons = context.drawn.stream().filter(d -> d.startsWith("texture bananaskin:textures/icons.png")).toList();
		// each icon is drawn plain, then tinted
		return IntStream.range(0, 10).mapToObj(i -> icons.get(i * 2 + 1).replaceAll(".* tint ", "")).toList();
	}

	/**
	 * The stub loader places the config folder under the working directory, so this reads whatever
	 * the last save wrote.
	 */
	static String savedFile() throws IOException {
		return Files.readString(FabricLoader.getInstance().getConfigDir().resolve("bananaskin.json"));
	}

	/**
	 * A second registration of either id throws, which shows that mod start already ran init. Both
	 * payloads are then encoded into one buffer and decoded in the same order, because the buffer
	 * reads back in written order.
	 */
	@Test
	void modStartRegistersBothSyncPayloadsWithFloatCodecs() {
		assertThrows(IllegalArgumentException.class, () -> PayloadTypeRegistry.playS2C().register(SaturationSync.ID, SaturationSync.CODEC));
		assertThrows(IllegalArgumentException.class, () -> PayloadTypeRegistry.playS2C().register(ExhaustionSync.ID, ExhaustionSync.CODEC));
		class_9129 buf = new class_9129();
		SaturationSync.CODEC.encode(buf, new SaturationSync(4.5f));
		ExhaustionSync.CODEC.encode(buf, new ExhaustionSync(1.25f));
		assertEquals(4.5f, SaturationSync.CODEC.decode(buf).saturationLevel());
		assertEquals(1.25f, ExhaustionSync.CODEC.decode(buf).exhaustionLevel());
	}

	/**
	 * The holder must hand out the very object kept in INSTANCE, or a save would write a different
	 * object from the one the screens edit.
	 */
	@Test
	void clientStartRegistersConfigAndCallsEachAddonOnce() {
		assertSame(config, AutoConfig.getConfigHolder(ModConfig.class).getConfig());
		assertEquals(1, Addon.calls);
	}

	/**
	 * Done and Escape must both save and return to the parent Mods screen. The saved values are a
	 * slider fraction times 255, cut to an int: 0.5 gives 127 (from 127.5) and 0.2 gives 51.
	 */
	@Test
	void doneAndEscapeSaveAndReturnToMods() throws Exception {
		assertTrue(run("slide Red 0.5", "click Done").startsWith("screen: Mods"));
		assertTrue(savedFile().contains("\"saturationOverlayRed\": 127"));
		StandInClient.openConfigScreen();
		assertTrue(run("slide Red 0.2", "key esc").startsWith("screen: Mods"));
		assertTrue(savedFile().contains("\"saturationOverlayRed\": 51"));
	}

	/**
	 * Mode toggles useSaturationHSLMode. In HSL mode the RGB sliders give way to Hue and Gamma at
	 * their defaults 0.00 and 1.00, and toggling back restores the RGB sliders at 255.
	 */
	@Test
	void modeSwapsRgbSlidersForHsl() throws Exception {
		String hsl = run("click Mode");
		assertTrue(hsl.contains("[Hue: 0.00]") && hsl.contains("[Gamma: 1.00]") && !hsl.contains("[Red:"));
		assertTrue(config.useSaturationHSLMode);
		String rgb = run("click Mode");
		assertTrue(rgb.contains("[Red: 255]") && rgb.contains("[Blue: 255]") && !rgb.contains("[Hue"));
	}

	/**
	 * While no drumstick has its own colour, all ten preview icons share one tint: the overlay
	 * colour with alpha 255.
	 */
	@Test
	void overlaySlidersWriteConfigAndPreviewFollows() throws Exception {
		run("slide Red 0.5", "slide Green 0", "slide Blue 1");
		assertEquals(List.of(127, 0, 255), List.of(config.saturationOverlayRed, config.saturationOverlayGreen, config.saturationOverlayBlue));
		assertEquals("Green: 0", label("Green"));
		assertEquals(List.of("127,0,255,255"), previewTints().stream().distinct().toList());
	}

	/**
	 * Random Single must drop an existing per-drumstick colour, and the Red slider must show the
	 * new value. In HSL mode only the hue changes, and its label shows two decimals. Random
	 * Per-Drumstick fills all 30 slots with values from 0 to 255.
	 */
	@Test
	void randomSingleAndRandomPerDrumstick() throws Exception {
		BannanaCommand.setDrumstickColorRGB(0, 1, 2, 3);
		run("click Random Single");
		assertNull(config.drumstickColors);
		assertNotEquals(List.of(255, 255, 255), List.of(config.saturationOverlayRed, config.saturationOverlayGreen, config.saturationOverlayBlue));
		assertEquals("Red: " + config.saturationOverlayRed, label("Red"));
		run("click Mode", "click Random Single");
		assertNotEquals(0f, config.saturationOverlayHue);
		assertEquals(String.format("Hue: %.2f", config.saturationOverlayHue), label("Hue"));
		run("click Random Per-Drumstick");
		assertEquals(30, config.drumstickColors.length);
		assertTrue(IntStream.of(config.drumstickColors).allMatch(c -> c >= 0 && c <= 255));
	}

	/**
	 * Drumstick 0 is set to 1,1,1 and drumstick 9 to 10,10,10. The default direction, left, moves
	 * slots i to (i+3)%30, so slots 27 to 29 wrap round to 0 to 2, giving 10,10,10,1,1,1,-1. One
	 * right shift then restores the original array.
	 */
	@Test
	void shiftOnceMovesColoursBothWaysWithWrap() throws Exception {
		BannanaCommand.setDrumstickColorRGB(0, 1, 1, 1);
		BannanaCommand.setDrumstickColorRGB(9, 10, 10, 10);
		int[] before = config.drumstickColors.clone();
		run("click Shift Once");
		assertArrayEquals(new int[] {10, 10, 10, 1, 1, 1, -1}, Arrays.copyOf(config.drumstickColors, 7));
		run("click Direction");
		assertEquals("Direction: right", label("Direction"));
		run("click Shift Once");
		assertArrayEquals(before, config.drumstickColors);
	}

	/**
	 * Shifting needs a 30-slot array, hence the setDrumstickColorRGB call. With Secs at 0.05 the
	 * timer period is 50 ms.
	 */
	@Test
	void autoShiftRunsOnTheSecsTimerUntilStopped() throws Exception {
		run("slide Secs 0");
		assertEquals("Secs: 0.05", label("Secs"));
		BannanaCommand.setDrumstickColorRGB(0, 1, 1, 1);
		int[] before = config.drumstickColors;
		// a second start replaces the first, so one stop ends the shifting
		run("click Start Auto Shift", "click Start Auto Shift");
		// Each shift stores a new array, so a reference check detects a step; the loop waits at
		// most 100 times 20 ms.
		for (int i = 0; i < 100 && config.drumstickColors == before; i++) Thread.sleep(20);
		assertNotSame(before, config.drumstickColors);
		run("click Stop Auto Shift");
		int[] stopped = config.drumstickColors;
		// 300 ms is six periods, so any step still running after the stop would have replaced the
		// array by now.
		Thread.sleep(300);
		assertSame(stopped, config.drumstickColors);
	}

	/**
	 * Undo after Random Single brings back white, and Redo reapplies the random red.
	 */
	@Test
	void undoRedoAndANewChangeClearsRedo() throws Exception {
		run("click Random Single");
		int red = config.saturationOverlayRed;
		run("click Undo");
		assertEquals("Red: 255", label("Red"));
		run("click Redo");
		assertEquals("Red: " + red, label("Red"));
		// A new change after the undo clears the redo history, so the final Redo does nothing: red
		// stays 255 and the per-drumstick colours remain.
		run("click Undo", "click Random Per-Drumstick", "click Redo");
		assertEquals(255, config.saturationOverlayRed);
		assertNotNull(config.drumstickColors);
	}

	/**
	 * One click on Index selects drumstick 2 (index 1), so slots 3 to 5 get 1, 0.5 and 0 times
	 * 255, which is 255,127,0. Clear sets that drumstick back to -1. Copy Overlay then copies the
	 * RGB overlay, with red 51 from 0.2.
	 */
	@Test
	void perDrumstickSetClearAndCopyOverlay() throws Exception {
		run("click Index", "slide Drumstick R 1", "slide Drumstick G 0.5", "slide Drumstick B 0", "click Set Drumstick Color");
		assertArrayEquals(new int[] {-1, -1, -1, 255, 127, 0, -1}, Arrays.copyOf(config.drumstickColors, 7));
		run("click Clear");
		assertArrayEquals(new int[] {-1, -1, -1, -1, -1, -1}, Arrays.copyOf(config.drumstickColors, 6));
		run("slide Red 0.2", "click Copy Overlay");
		assertArrayEquals(new int[] {51, 255, 255}, Arrays.copyOfRange(config.drumstickColors, 3, 6));
		// in HSL mode the copy comes from the computed colour, hue 0.5 being cyan; the rebuild
		// brought the index back to drumstick 1
		run("click Mode", "slide Hue 0.5", "click Copy Overlay");
		assertArrayEquals(new int[] {0, 255, 255}, Arrays.copyOf(config.drumstickColors, 3));
	}

	/**
	 * The typed name must still be in the field after a wheel scroll so that Save can use it. Load
	 * then restores the saved red and leaves the name in the field.
	 */
	@Test
	void presetTypedAfterARebuildSurvivesScrollAndLoadsBack() throws Exception {
		run("click Random Single", "click Preset name", "type warm", "scroll -1", "click Save");
		int red = config.saturationOverlayRed;
		assertTrue(BannanaCommand.getPresets().containsKey("warm"));
		run("slide Red 0", "click Load");
		assertEquals("Red: " + red, label("Red"));
		assertEquals("warm", ((class_342) StandInClient.widget("Preset name")).method_1882());
	}

	/**
	 * Save with an empty name stores nothing. Saving over "a" replaces its value but keeps its
	 * place before "b", because putting an existing key into the LinkedHashMap keeps its first
	 * position. Clicking preset b puts its name in the field. Load then applies b's default red of
	 * 255, and Delete removes b along with its button.
	 */
	@Test
	void presetButtonsSaveReplaceDeleteAndIgnoreBlankOrUnknownNames() throws Exception {
		run("click Save");
		assertTrue(BannanaCommand.getPresets().isEmpty());
		BannanaCommand.savePresetByName("a");
		BannanaCommand.savePresetByName("b");
		run("slide Red 0", "click Preset name", "type a", "click Save");
		assertEquals(List.of("a", "b"), List.copyOf(BannanaCommand.getPresets().keySet()));
		assertEquals(0, BannanaCommand.getPresets().get("a").saturationOverlayRed);
		BannanaCommand.loadPresetByName("unknown");
		assertEquals(0, config.saturationOverlayRed);
		run("click b");
		assertEquals("b", ((class_342) StandInClient.widget("Preset name")).method_1882());
		String out = run("click Load", "click Delete");
		assertEquals(255, config.saturationOverlayRed);
		assertEquals(List.of("a"), List.copyOf(BannanaCommand.getPresets().keySet()));
		assertFalse(out.contains("[b]"));
		// the older screen beside this one draws its name field too
		StandInClient.CLIENT.method_1507(new lanvenix.appleskin.client.BananaCommandsScreen(null));
		assertTrue(run("render").contains("drew widget [Preset name]"));
	}

	/**
	 * Reset must restore RGB mode, 255,255,255, hue 0, gamma 1 and no drumstick array, while
	 * keeping the preset saved just before.
	 */
	@Test
	void resetToDefaultKeepsPresets() throws Exception {
		BannanaCommand.randomPerDrumstick();
		run("click Mode", "slide Hue 0.3", "slide Gamma 0.2", "click Preset name", "type mine", "click Save", "click Reset to Default");
		assertFalse(config.useSaturationHSLMode);
		assertEquals(List.of(255, 255, 255, 0f, 1f), List.of(config.saturationOverlayRed, config.saturationOverlayGreen, config.saturationOverlayBlue, config.saturationOverlayHue, config.saturationOverlayGamma));
		assertNull(config.drumstickColors);
		assertTrue(BannanaCommand.getPresets().containsKey("mine"));
		assertEquals("Red: 255", label("Red"));
	}

	/**
	 * Drumstick 3 (index 2) keeps its own 10,20,30 even in HSL mode. The other nine show the HSL
	 * overlay, where hue 0.5 computes to 0,255,255.
	 */
	@Test
	void previewTintsEachDrumstickWithItsOwnColourOrTheHslOverlay() throws Exception {
		BannanaCommand.setDrumstickColorRGB(2, 10, 20, 30);
		run("click Mode", "slide Hue 0.5");
		List<String> tints = previewTints();
		assertEquals("10,20,30,255", tints.get(2));
		assertEquals(List.of("0,255,255,255"), Stream.concat(tints.subList(0, 2).stream(), tints.subList(3, 10).stream()).distinct().toList());
	}

	/**
	 * One wheel notch down moves the content up 12 pixels, so Mode goes from y 8 to -4. Scrolling
	 * 5 notches back up stops at 8.
	 */
	@Test
	void wheelScrollsWithinTheContentAndResizeRebuilds() throws Exception {
		run("scroll -1");
		assertEquals(8 - 12, StandInClient.widget("Mode").method_46427());
		run("scroll 5");
		assertEquals(8, StandInClient.widget("Mode").method_46427());
		// scrolled to the end, the last row sits 16 pixels plus its gap above the 180-pixel viewport's end
		run("scroll -100");
		assertEquals(180 - 32, StandInClient.widget("Done").method_46427());
		// The resize must rebuild the widgets rather than add to them, so exactly one Mode line
		// appears; its new place is x 190, y 8.
		String out = run("resize 500 600");
		assertEquals(1, out.lines().filter(l -> l.contains("[Mode")).count());
		assertEquals(List.of(190, 8), List.of(StandInClient.widget("Mode").method_46426(), StandInClient.widget("Mode").method_46427()));
	}

	/**
	 * The first process slides Red to 127, saves the preset "kept" and presses Done. The second
	 * process gets no input and must show both, read back from the config folder under the same
	 * temporary directory.
	 */
	@Test
	void settingsAndPresetsAreReadBackAtTheNextStart() throws Exception {
		Path game = Files.createTempDirectory("bananaskin");
		try {
			startClient(game, "slide Red 0.5\nclick Preset name\ntype kept\nclick Save\nclick Done\n");
			String next = startClient(game, "");
			assertTrue(next.contains("[Red: 127]") && next.contains("[kept]"), next);
		} finally {
			// Sorting the paths in reverse deletes children before their folders, so each folder
			// is already empty when it is removed.
			try (Stream<Path> files = Files.walk(game)) {
				files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
			}
		}
	}

	/** Runs the README's start in its own process, in the given folder, on the given input. */
	static String startClient(Path folder, String input) throws Exception {
		// The child runs StandInClient's main with this JVM's java and class path, in folder, so
		// its config directory resolves there.
		String java = ProcessHandle.current().info().command().orElse("java");
		Process client = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "standin.StandInClient")
			.directory(folder.toFile()).redirectErrorStream(true).start();
		// Closing the stream after writing gives the client end of input so it can finish.
		try (OutputStream in = client.getOutputStream()) {
			in.write(input.getBytes(StandardCharsets.UTF_8));
		}
		// Reading all output before waitFor keeps the child from blocking on a full pipe. Error
		// output is merged in, and a nonzero exit fails the test with that text.
		String out = new String(client.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, client.waitFor(), out);
		return out;
	}
}
