/*
 * Builds a settings screen that edits the shared ModConfig saturation-overlay colour live and
 * forwards actions to BannanaCommand's static methods. The colour can be edited in one of two
 * modes, HSL with hue and gamma sliders or RGB with three channel sliders, and a flag in the
 * config picks which set is built. Every slider writes straight into the config object as it
 * moves, and the render pass reads the same fields to draw a preview swatch. Any action that
 * changes config or presets clears and rebuilds the whole widget tree so each widget's position
 * and label match the stored values. Config is saved to disk on close and after the two random
 * actions.
 */
package lanvenix.appleskin.client;

import java.util.Map;

import me.shedaniel.autoconfig.AutoConfig;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_5253;
import net.minecraft.class_5676;

import lanvenix.appleskin.ModConfig;

public class BananaCommandsScreen extends class_437 {
	private final class_437 parent;
	/**
	 * The shared ModConfig.INSTANCE object, not a copy, so slider edits take effect immediately
	 * and reach disk only through the later save calls.
	 */
	private ModConfig config;
	private class_342 presetNameField;
	private class_357 redSlider, greenSlider, blueSlider, hueSlider, gammaSlider, autoShiftSecondsSlider;
	/**
	 * Cycles between the two values "left" and "right", and its current value is passed to the
	 * shift commands.
	 */
	private class_5676<String> shiftDirectionButton;
	/**
	 * Kept only on this screen and never written to config; it feeds Start Auto Shift.
	 */
	private float autoShiftSeconds = 0.25f;

	public BananaCommandsScreen(class_437 parent) {
		super(class_2561.method_43470("BananaSkin Controls"));
		this.parent = parent;
		this.config = ModConfig.INSTANCE;
	}

    @Override
	protected void method_25426() {
        super.method_25426();
        int cx = field_22789 / 2;
        int y = field_22790 / 6;
        // Flips the mode flag and then rebuilds, because the HSL and RGB modes use different
        // slider sets; the label set just before the rebuild is replaced by init reading the new
        // flag.
        method_37063(class_4185.method_46430(class_2561.method_43470(config.useSaturationHSLMode ? "Mode: HSL" : "Mode: RGB"), b -> {
            config.useSaturationHSLMode = !config.useSaturationHSLMode;
            b.method_25355(class_2561.method_43470(config.useSaturationHSLMode ? "Mode: HSL" : "Mode: RGB"));
            rebuildSliders();
        }).method_46434(cx - 60, y, 120, 20).method_46431());
        y += 24;

        // sliders group (value display updates live)
        buildSliders(cx, y);
        // Height of the slider group: two rows in HSL mode and three in RGB mode, plus a gap. The
        // render method uses the same 56/88 offsets to place the preview.
        y += config.useSaturationHSLMode ? 56 : 88;

        // actions
        method_37063(class_4185.method_46430(class_2561.method_43470("Random Single"), b -> {
            BannanaCommand.randomSingleColor();
            AutoConfig.getConfigHolder(ModConfig.class).save();
            rebuildSliders();
        }).method_46434(cx - 150, y, 120, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Random Per-Drumstick"), b -> {
            // Unlike Random Single, no rebuild follows, so the sliders keep showing their previous
            // values.
            BannanaCommand.randomPerDrumstick();
            AutoConfig.getConfigHolder(ModConfig.class).save();
        }).method_46434(cx + 30, y, 180, 20).method_46431());
        y += 24;

        // auto-shift group
        this.shiftDirectionButton = this.method_37063(class_5676.<String>method_32606(option -> class_2561.method_43470(option))
                .method_32624("left", "right")
                .method_32619("left")
                .method_35723(cx - 150, y, 80, 20, class_2561.method_43470("Direction")));
        // Starting position (0.25 - 0.05) / 9.95 is about 0.0201, which the mapping below turns
        // back into 0.25 seconds.
        this.autoShiftSecondsSlider = this.method_37063(new class_357(cx - 60, y, 120, 20, class_2561.method_43470("Secs: 0.25"), (0.25 - 0.05) / 9.95) {
            @Override
            protected void method_25346() {
                // Maps the slider's 0..1 position onto 0.05..10.0 seconds, so the interval never
                // reaches zero; it starts at the position for 0.25 seconds.
                BananaCommandsScreen.this.autoShiftSeconds = (float) (0.05 + this.field_22753 * 9.95);
                this.method_25355(class_2561.method_43470(String.format("Secs: %.2f", BananaCommandsScreen.this.autoShiftSeconds)));
            }
            @Override
            protected void method_25344() {
                // Uses the same mapping as the label update, so the stored seconds follow the
                // slider position even when the label is not refreshed.
                BananaCommandsScreen.this.autoShiftSeconds = (float) (0.05 + this.field_22753 * 9.95);
            }
        });
        method_37063(class_4185.method_46430(class_2561.method_43470("Shift Once"), b -> {
            // Reads the cycling button's current value at click time, so the most recent Direction
            // choice is used.
            BannanaCommand.shiftOnce(this.shiftDirectionButton.method_32603());
        }).method_46434(cx + 70, y, 90, 20).method_46431());
        y += 24;
        method_37063(class_4185.method_46430(class_2561.method_43470("Start Auto Shift"), b -> {
            // Passes whatever interval the seconds slider last produced; it is never below 0.05.
            BannanaCommand.startAutoShift(this.shiftDirectionButton.method_32603(), this.autoShiftSeconds);
        }).method_46434(cx - 150, y, 130, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Stop Auto Shift"), b -> {
            BannanaCommand.stopAutoShift();
        }).method_46434(cx - 10, y, 120, 20).method_46431());
        y += 24;

        // undo/redo
        method_37063(class_4185.method_46430(class_2561.method_43470("Undo"), b -> {
            BannanaCommand.undo();
            rebuildSliders();
        }).method_46434(cx - 150, y, 70, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Redo"), b -> {
            BannanaCommand.redo();
            rebuildSliders();
        }).method_46434(cx - 70, y, 70, 20).method_46431());
        y += 24;

        // preset save/load/delete row
        presetNameField = new class_342(field_22793, cx - 150, y, 140, 20, class_2561.method_43470("Preset name"));
        method_37063(presetNameField);
        method_37063(class_4185.method_46430(class_2561.method_43470("Save"), b -> {
            // Input is trimmed, and empty or blank names do nothing for Save, Load and Delete
            // alike.
            String name = presetNameField.method_1882().trim();
            if (!name.isEmpty()){
                BannanaCommand.savePresetByName(name);
                // Rebuilds the sliders and preset buttons, keeping the name typed.
                rebuildSliders();
                presetNameField.method_1852(name);
            }
        }).method_46434(cx - 6, y, 50, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Load"), b -> {
            String name = presetNameField.method_1882().trim();
            if (!name.isEmpty()) {
                BannanaCommand.loadPresetByName(name);
                rebuildSliders();
                presetNameField.method_1852(name);
            }
        }).method_46434(cx + 46, y, 50, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Delete"), b -> {
            String name = presetNameField.method_1882().trim();
            if (!name.isEmpty()){
                BannanaCommand.deletePresetByName(name);
                rebuildSliders();
                presetNameField.method_1852(name);
            }
        }).method_46434(cx + 98, y, 60, 20).method_46431());
        y += 24;

        int x = cx - 150;
        // Adds one button per stored preset, in the map's iteration order; clicking one only fills
        // the name field, and Load or Delete then acts on it.
        for (Map.Entry<String, BannanaCommand.Preset> e : BannanaCommand.getPresets().entrySet()) {
            final String preset = e.getKey();
            method_37063(class_4185.method_46430(class_2561.method_43470(preset), b -> {
                presetNameField.method_1852(preset);
            }).method_46434(x, y, 90, 20).method_46431());
            x += 94;
            // Steps are 94 px starting at cx - 150, so buttons sit at cx - 150, cx - 56 and cx +
            // 38; after the third, x reaches cx + 132, which is past cx + 120, so each row holds
            // three buttons.
            if (x > cx + 120) { x = cx - 150; y += 24; }
        }

        y += 8;

        // reset and done
        method_37063(class_4185.method_46430(class_2561.method_43470("Reset to Default"), b -> {
            // Rebuilt afterwards so the sliders show the restored default values.
            BannanaCommand.resetToDefaults();
            rebuildSliders();
        }).method_46434(cx - 150, this.field_22790 - 48, 130, 20).method_46431());
        method_37063(class_4185.method_46430(class_5244.field_24334, b -> {
            // Saves and returns to the parent screen, as closing with Escape does.
            this.method_25419();
        }).method_46434(cx + 20, this.field_22790 - 48, 130, 20).method_46431());
    }

    private void buildSliders(int cx, int y) {
        if (config.useSaturationHSLMode) {
            // Hue is stored as the raw 0..1 slider position, so the starting position is the hue
            // itself.
            hueSlider = method_37063(new class_357(cx - 150, y, 300, 20, class_2561.method_43470(String.format("Hue: %.2f", config.saturationOverlayHue)), config.saturationOverlayHue) {
                @Override
                protected void method_25346() {
                    BananaCommandsScreen.this.config.saturationOverlayHue = (float) field_22753;
                    this.method_25355(class_2561.method_43470(String.format("Hue: %.2f", BananaCommandsScreen.this.config.saturationOverlayHue)));
                }
                @Override
                protected void method_25344() {
                    BananaCommandsScreen.this.config.saturationOverlayHue = (float) field_22753;
                }
            });
            y += 24;
            // Gamma ranges over 0..2 and the slider holds half of it; for example, gamma 1.0
            // starts the slider at 0.5, and moving it to 1.0 stores gamma 2.0.
            gammaSlider = method_37063(new class_357(cx - 150, y, 300, 20, class_2561.method_43470(String.format("Gamma: %.2f", config.saturationOverlayGamma)), config.saturationOverlayGamma / 2.0) {
                @Override
                protected void method_25346() {
                    BananaCommandsScreen.this.config.saturationOverlayGamma = (float) (field_22753 * 2.0);
                    this.method_25355(class_2561.method_43470(String.format("Gamma: %.2f", BananaCommandsScreen.this.config.saturationOverlayGamma)));
                }
                @Override
                protected void method_25344() {
                    BananaCommandsScreen.this.config.saturationOverlayGamma = (float) (field_22753 * 2.0);
                }
            });
        } else {
            // Channels map 0..1 onto 0..255 by truncation; position 1.0 gives 255 and position 0.5
            // gives (int) 127.5 = 127.
            redSlider = method_37063(new class_357(cx - 150, y, 300, 20, class_2561.method_43470("Red: " + config.saturationOverlayRed), config.saturationOverlayRed / 255.0) {
                @Override
                protected void method_25346() {
                    BananaCommandsScreen.this.config.saturationOverlayRed = (int) (field_22753 * 255.0);
                    this.method_25355(class_2561.method_43470("Red: " + BananaCommandsScreen.this.config.saturationOverlayRed));
                }
                @Override
                protected void method_25344() {
                    BananaCommandsScreen.this.config.saturationOverlayRed = (int) (field_22753 * 255.0);
                }
            });
            y += 24;
            greenSlider = method_37063(new class_357(cx - 150, y, 300, 20, class_2561.method_43470("Green: " + config.saturationOverlayGreen), config.saturationOverlayGreen / 255.0) {
                @Override
                protected void method_25346() {
                    BananaCommandsScreen.this.config.saturationOverlayGreen = (int) (field_22753 * 255.0);
                    this.method_25355(class_2561.method_43470("Green: " + BananaCommandsScreen.this.config.saturationOverlayGreen));
                }
                @Override
                protected void method_25344() {
                    BananaCommandsScreen.this.config.saturationOverlayGreen = (int) (field_22753 * 255.0);
                }
            });
            y += 24;
            blueSlider = method_37063(new class_357(cx - 150, y, 300, 20, class_2561.method_43470("Blue: " + config.saturationOverlayBlue), config.saturationOverlayBlue / 255.0) {
                @Override
                protected void method_25346() {
                    BananaCommandsScreen.this.config.saturationOverlayBlue = (int) (field_22753 * 255.0);
                    this.method_25355(class_2561.method_43470("Blue: " + BananaCommandsScreen.this.config.saturationOverlayBlue));
                }
                @Override
                protected void method_25344() {
                    BananaCommandsScreen.this.config.saturationOverlayBlue = (int) (field_22753 * 255.0);
                }
            });
        }
    }

    /**
     * Rebuilds every widget, not only the sliders, so starting positions and labels are re-read
     * from config and the preset buttons reflect the current list. Text typed into the preset
     * field is lost, which is why the preset actions write the name back afterwards.
     */
    private void rebuildSliders() {
        // Clear children and re-init the screen.
        this.method_37067();
        this.method_25426();
    }

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		// Background is drawn first so the widgets drawn by the superclass and the preview appear
		// on top of it.
		this.method_25420(context, mouseX, mouseY, delta);
		super.method_25394(context, mouseX, mouseY, delta);
        // Draw a live color preview box
        int cx = this.field_22789 / 2;
        // Places the preview 12 px below the slider group's bottom offset, using the same per-mode
        // height that init uses.
        int previewY = this.field_22790 / 6 + (config.useSaturationHSLMode ? 56 : 88) + 12;
        int size = 24;
        int color = getPreviewColor();
        context.method_25294(cx - size, previewY, cx + size, previewY + size, 0xFF808080);
        // checkerboard background behind the preview color
        context.method_25294(cx - size, previewY, cx, previewY + size / 2, 0xFFB0B0B0);
        context.method_25294(cx, previewY + size / 2, cx + size, previewY + size, 0xFFB0B0B0);
        // Drawn last over the full box; getPreviewColor always packs alpha 255.
        context.method_25294(cx - size, previewY, cx + size, previewY + size, color);
        context.method_25300(this.field_22793, "Preview", cx, previewY + size + 6, 0xFFFFFF);
	}

    private int getPreviewColor() {
        if (config.useSaturationHSLMode) {
            // convert HSL (hue, saturation=1, lightness= gamma*0.5) to RGB
            float hue = Math.max(0f, Math.min(1f, config.saturationOverlayHue));
            float l = Math.max(0f, Math.min(1f, config.saturationOverlayGamma * 0.5f));
            // Standard HSL-to-RGB with saturation fixed at 1: c is chroma, x is the second-largest
            // component within the hue's sixth of the circle, and m lifts all three components to
            // the target lightness. For example, hue 0.5 and gamma 1.0 give l = 0.5, c = 1 and x =
            // 1; the fourth branch then gives (0, 1, 1), and with m = 0 that is (0, 255, 255).
            float c = (1f - Math.abs(2f * l - 1f));
            float x = c * (1f - Math.abs((hue * 6f) % 2f - 1f));
            float m = l - c / 2f;
            float r, g, b;
            if (hue < 1f/6f) { r = c; g = x; b = 0f; }
            else if (hue < 2f/6f) { r = x; g = c; b = 0f; }
            else if (hue < 3f/6f) { r = 0f; g = c; b = x; }
            else if (hue < 4f/6f) { r = 0f; g = x; b = c; }
            else if (hue < 5f/6f) { r = x; g = 0f; b = c; }
            else { r = c; g = 0f; b = x; }
            // Scales 0..1 components to 0..255 by truncation, so 1.0 becomes 255 and 0.999 becomes
            // 254.
            int ir = (int)((r + m) * 255f);
            int ig = (int)((g + m) * 255f);
            int ib = (int)((b + m) * 255f);
            return class_5253.class_5254.method_27764(255, ir, ig, ib);
        } else {
            // RGB mode packs the config's integer channels directly, with full opacity.
            return class_5253.class_5254.method_27764(255, config.saturationOverlayRed, config.saturationOverlayGreen, config.saturationOverlayBlue);
        }
    }

	@Override
	public void method_25419() {
		// Persists the live edits when the screen is closed by any route that goes through this
		// method, then returns to the parent screen as Done does.
		AutoConfig.getConfigHolder(ModConfig.class).save();
		class_310.method_1551().method_1507(parent);
	}
}
