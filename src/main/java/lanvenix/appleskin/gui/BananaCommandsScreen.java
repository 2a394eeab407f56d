/*
 * Builds a scrollable screen for editing the saturation overlay color, with widgets laid out from
 * a running y cursor. Each widget is registered with its unscrolled y, so scrolling only moves
 * widgets, while any action that changes the layout or the labels built from config rebuilds every
 * widget through buildContent. Slider callbacks write straight into the shared ModConfig instance,
 * and most buttons call BannanaCommand and then rebuild. Rendering draws a ten-icon preview row in
 * the gap left at gridTopY. Closing saves the config and reopens the parent screen.
 */
package lanvenix.appleskin.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.shedaniel.autoconfig.AutoConfig;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_5253;
import net.minecraft.class_5676;

import lanvenix.appleskin.ModConfig;
import lanvenix.appleskin.client.BannanaCommand;
import lanvenix.appleskin.helpers.TextureHelper;

public class BananaCommandsScreen extends class_437 {
    /**
     * Screen reopened by method_25419 when this one closes.
     */
    private final class_437 parent;
    /**
     * Taken from ModConfig.INSTANCE in the constructor; slider callbacks change its fields in
     * place instead of working on a copy.
     */
    private ModConfig config;
    private class_342 presetNameField;
    private class_357 redSlider;
    private class_357 greenSlider;
    private class_357 blueSlider;
    private class_357 hueSlider;
    private class_357 gammaSlider;
    private class_357 autoShiftSecondsSlider;
    /**
     * Read by Shift Once and Start Auto Shift at click time, so they use whatever direction the
     * button shows then.
     */
    private class_5676<String> shiftDirectionButton;
    /**
     * Kept only on this screen, not in config; because it is a field it survives rebuilds, and the
     * seconds slider is recreated from it.
     */
    private float autoShiftSeconds = 0.25f;
    /**
     * Shows 1 to 10; every action that reads it subtracts 1 to get a zero-based drumstick index.
     */
    private class_5676<Integer> drumstickIndexButton;
    private class_357 dsRedSlider;
    private class_357 dsGreenSlider;
    private class_357 dsBlueSlider;
    /**
     * Drumstick color channels kept between rebuilds, multiplied by 255 only when applied; they
     * start at 0.
     */
    private float dsRVal = 0f, dsGVal = 0f, dsBVal = 0f;
    /**
     * Text and focus of the preset field, copied out before a rebuild because each rebuild creates
     * a new field.
     */
    private String presetDraftName = "";
    private boolean presetFieldFocused = false;

    /**
     * Pairs a widget with its y at scroll zero, from which each repositioning subtracts the
     * current offset.
     */
    private static class ContentEntry { final class_339 widget; final int baseY; ContentEntry(class_339 w, int baseY) { this.widget = w; this.baseY = baseY; } }
    private final List<ContentEntry> contentEntries = new ArrayList<>();
    /**
     * Pixels scrolled down; clampScroll keeps it between 0 and the overflow of the content.
     */
    private float scrollOffset = 0f;
    private int contentHeight = 0;
    /**
     * Mode seen at the last build or toggle; method_25393 compares it with config to catch mode
     * changes made by anything else.
     */
    private boolean lastModeHsl = false;
    /**
     * Unscrolled y of the preview row, which has no widgets and is drawn by method_25394.
     */
    private int gridTopY = 0;
    private final int contentTop = 8;

    public BananaCommandsScreen(class_437 parent) {
        super(class_2561.method_43470("BananaSkin Controls"));
        this.parent = parent;
        this.config = ModConfig.INSTANCE;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Recorded before building so the next tick does not see a mode mismatch and rebuild a
        // second time.
        lastModeHsl = config.useSaturationHSLMode;
        buildContent();
    }

    /**
     * Records the entry, places the widget at the current scroll offset so widgets built while
     * scrolled land correctly, then registers it and returns it typed for storage in a field.
     */
    private <T extends class_339> T addContentWidget(T w, int baseY) {
        contentEntries.add(new ContentEntry(w, baseY));
        w.method_46419(baseY - (int) scrollOffset);
        return method_37063(w);
    }

    /**
     * Removes only the tracked widgets; without this each rebuild would stack a new set of widgets
     * on top of the old ones.
     */
    private void clearContentWidgets() {
        for (ContentEntry e : contentEntries) method_37066(e.widget);
        contentEntries.clear();
    }

    /**
     * Adds two sliders in HSL mode and three in RGB mode, 24 pixels apart; buildContent's advance
     * of 56 or 88 must match these counts.
     */
    private void buildSliders(int cx, int y) {
        if (config.useSaturationHSLMode) {
            hueSlider = addContentWidget(new class_357(cx - 150, y, 300, 20, class_2561.method_43470(String.format("Hue: %.2f", config.saturationOverlayHue)), config.saturationOverlayHue) {
                @Override protected void method_25346() { config.saturationOverlayHue = (float) this.field_22753; method_25355(class_2561.method_43470(String.format("Hue: %.2f", config.saturationOverlayHue))); }
                @Override protected void method_25344() { config.saturationOverlayHue = (float) this.field_22753; }
            }, y);
            y += 24;
            // Gamma is stored in the range the slider value times 2 gives, so the slider starts at
            // half the gamma: gamma 1.0 starts at 0.5, and moving to 0.75 stores 1.5.
            gammaSlider = addContentWidget(new class_357(cx - 150, y, 300, 20, class_2561.method_43470(String.format("Gamma: %.2f", config.saturationOverlayGamma)), config.saturationOverlayGamma / 2.0) {
                @Override protected void method_25346() { config.saturationOverlayGamma = (float) (this.field_22753 * 2.0); method_25355(class_2561.method_43470(String.format("Gamma: %.2f", config.saturationOverlayGamma))); }
                @Override protected void method_25344() { config.saturationOverlayGamma = (float) (this.field_22753 * 2.0); }
            }, y);
        } else {
            // Channel stored as the slider value times 255, truncated: 0.5 gives 127; the initial
            // position divides the stored int by 255.
            redSlider = addContentWidget(new class_357(cx - 150, y, 300, 20, class_2561.method_43470("Red: " + config.saturationOverlayRed), config.saturationOverlayRed / 255.0) {
                @Override protected void method_25346() { config.saturationOverlayRed = (int) (this.field_22753 * 255); method_25355(class_2561.method_43470("Red: " + config.saturationOverlayRed)); }
                @Override protected void method_25344() { config.saturationOverlayRed = (int) (this.field_22753 * 255); }
            }, y);
            y += 24;
            greenSlider = addContentWidget(new class_357(cx - 150, y, 300, 20, class_2561.method_43470("Green: " + config.saturationOverlayGreen), config.saturationOverlayGreen / 255.0) {
                @Override protected void method_25346() { config.saturationOverlayGreen = (int) (this.field_22753 * 255); method_25355(class_2561.method_43470("Green: " + config.saturationOverlayGreen)); }
                @Override protected void method_25344() { config.saturationOverlayGreen = (int) (this.field_22753 * 255); }
            }, y);
            y += 24;
            blueSlider = addContentWidget(new class_357(cx - 150, y, 300, 20, class_2561.method_43470("Blue: " + config.saturationOverlayBlue), config.saturationOverlayBlue / 255.0) {
                @Override protected void method_25346() { config.saturationOverlayBlue = (int) (this.field_22753 * 255); method_25355(class_2561.method_43470("Blue: " + config.saturationOverlayBlue)); }
                @Override protected void method_25344() { config.saturationOverlayBlue = (int) (this.field_22753 * 255); }
            }, y);
        }
    }

    private void buildContent() {
        clearContentWidgets();
        // Horizontal center; most rows form a 300-wide column starting at cx - 150.
        int cx = this.field_22789 / 2;
        int y = contentTop;

        // Flipping the mode also updates lastModeHsl, so the tick check does not rebuild again
        // after this click's own rebuild.
        addContentWidget(class_4185.method_46430(class_2561.method_43470(config.useSaturationHSLMode ? "Mode: HSL" : "Mode: RGB"), b -> {
            config.useSaturationHSLMode = !config.useSaturationHSLMode;
            lastModeHsl = config.useSaturationHSLMode;
            b.method_25355(class_2561.method_43470(config.useSaturationHSLMode ? "Mode: HSL" : "Mode: RGB"));
            buildContent(); // rebuild to switch sliders
        }).method_46434(cx - 60, y, 120, 20).method_46431(), y);
        y += 24;

        buildSliders(cx, y);
        // Skips past the slider block, whose height depends on the mode it was built in.
        y += config.useSaturationHSLMode ? 56 : 88;

        // The preview icons are drawn at this y minus the scroll, in the 25-pixel gap left below.
        gridTopY = y;
        y += 25; // room for the preview row

        // Saves and rebuilds so the overlay sliders are recreated from whatever values config now
        // holds.
        addContentWidget(class_4185.method_46430(class_2561.method_43470("Random Single"), b -> {
            BannanaCommand.randomSingleColor();
            AutoConfig.getConfigHolder(ModConfig.class).save();
            buildContent();
        }).method_46434(cx - 150, y, 120, 20).method_46431(), y);
        addContentWidget(class_4185.method_46430(class_2561.method_43470("Random Per-Drumstick"), b -> {
            BannanaCommand.randomPerDrumstick();
            AutoConfig.getConfigHolder(ModConfig.class).save();
            buildContent();
        }).method_46434(cx + 30, y, 180, 20).method_46431(), y);
        y += 24;

        // Offers only left and right, starting at left on every rebuild.
        shiftDirectionButton = addContentWidget(class_5676.<String>method_32606(s -> class_2561.method_43470(s))
            .method_32624("left", "right")
            .method_32619("left")
            .method_35723(cx - 150, y, 80, 20, class_2561.method_43470("Direction")), y);
        // Maps the slider linearly onto 0.05 to 10 seconds; a rebuild starts it at the position and
        // label of the seconds last chosen, 0.25 at first.
        autoShiftSecondsSlider = addContentWidget(new class_357(cx - 60, y, 120, 20, class_2561.method_43470(String.format("Secs: %.2f", autoShiftSeconds)), (autoShiftSeconds - 0.05) / 9.95) {
            // Slider 0 gives 0.05 seconds and slider 1 gives 10.00; the label is printed to two
            // decimals.
            @Override protected void method_25346() { autoShiftSeconds = (float) (0.05 + (this.field_22753 * 9.95)); method_25355(class_2561.method_43470(String.format("Secs: %.2f", autoShiftSeconds))); }
            @Override protected void method_25344() { autoShiftSeconds = (float) (0.05 + (this.field_22753 * 9.95)); }
        }, y);
        addContentWidget(class_4185.method_46430(class_2561.method_43470("Shift Once"), b -> BannanaCommand.shiftOnce(shiftDirectionButton.method_32603())).method_46434(cx + 70, y, 90, 20).method_46431(), y);
        y += 24;

        // Passes the direction and seconds shown at click time; no save or rebuild follows.
        addContentWidget(class_4185.method_46430(class_2561.method_43470("Start Auto Shift"), b -> BannanaCommand.startAutoShift(shiftDirectionButton.method_32603(), autoShiftSeconds)).method_46434(cx - 150, y, 130, 20).method_46431(), y);
        addContentWidget(class_4185.method_46430(class_2561.method_43470("Stop Auto Shift"), b -> BannanaCommand.stopAutoShift()).method_46434(cx - 10, y, 120, 20).method_46431(), y);
        y += 24;

        // Rebuilds after undo and redo so sliders and labels show the restored values.
        addContentWidget(class_4185.method_46430(class_2561.method_43470("Undo"), b -> { BannanaCommand.undo(); buildContent(); }).method_46434(cx - 150, y, 70, 20).method_46431(), y);
        addContentWidget(class_4185.method_46430(class_2561.method_43470("Redo"), b -> { BannanaCommand.redo(); buildContent(); }).method_46434(cx - 70, y, 70, 20).method_46431(), y);
        y += 24;

        // per-drumstick color
        drumstickIndexButton = addContentWidget(class_5676.<Integer>method_32606(i -> class_2561.method_43470("Drumstick " + i))
            .method_32624(1,2,3,4,5,6,7,8,9,10)
            .method_32619(1)
            .method_35723(cx - 150, y, 110, 20, class_2561.method_43470("Index")), y);
        // Makes sure the array has 30 slots, then writes -1 to the three channel slots of the
        // chosen drumstick, which the preview treats as no custom color; Drumstick 3 clears slots
        // 6, 7 and 8. Saves at once.
        addContentWidget(class_4185.method_46430(class_2561.method_43470("Clear"), b -> {
            ensureDrumstickArray();
            int idx = drumstickIndexButton.method_32603() - 1;
            ModConfig.INSTANCE.drumstickColors[idx*3] = -1;
            ModConfig.INSTANCE.drumstickColors[idx*3+1] = -1;
            ModConfig.INSTANCE.drumstickColors[idx*3+2] = -1;
            AutoConfig.getConfigHolder(ModConfig.class).save();
        }).method_46434(cx - 36, y, 60, 20).method_46431(), y);
        // Copy out current color (HSL vs RGB aware)
        addContentWidget(class_4185.method_46430(class_2561.method_43470("Copy Overlay"), b -> {
            // In HSL mode the channels come from the color computed by getPreviewColor, not from
            // the red, green and blue fields, which the HSL sliders never change.
            int idx = drumstickIndexButton.method_32603() - 1;
            int r, g, bv;
            if (config.useSaturationHSLMode) {
                int color = getPreviewColor();
                r = class_5253.class_5254.method_27765(color);
                g = class_5253.class_5254.method_27766(color);
                bv = class_5253.class_5254.method_27767(color);
            } else {
                r = config.saturationOverlayRed;
                g = config.saturationOverlayGreen;
                bv = config.saturationOverlayBlue;
            }
            // Hands the channels to BannanaCommand; this click neither saves nor rebuilds.
            BannanaCommand.setDrumstickColorRGB(idx, r, g, bv);
        }).method_46434(cx + 30, y, 150, 20).method_46431(), y);
        y += 24;
        // The first label has no number; the number appears once the slider is moved, though the
        // position comes back from dsRVal after a rebuild.
        dsRedSlider = addContentWidget(new class_357(cx - 150, y, 300, 20, class_2561.method_43470("Drumstick R"), dsRVal) {
            @Override protected void method_25346() { dsRVal = (float) this.field_22753; method_25355(class_2561.method_43470("Drumstick R: " + (int)(dsRVal * 255f))); }
            @Override protected void method_25344() { dsRVal = (float) this.field_22753; }
        }, y);
        y += 24;
        dsGreenSlider = addContentWidget(new class_357(cx - 150, y, 300, 20, class_2561.method_43470("Drumstick G"), dsGVal) {
            @Override protected void method_25346() { dsGVal = (float) this.field_22753; method_25355(class_2561.method_43470("Drumstick G: " + (int)(dsGVal * 255f))); }
            @Override protected void method_25344() { dsGVal = (float) this.field_22753; }
        }, y);
        y += 24;
        dsBlueSlider = addContentWidget(new class_357(cx - 150, y, 300, 20, class_2561.method_43470("Drumstick B"), dsBVal) {
            @Override protected void method_25346() { dsBVal = (float) this.field_22753; method_25355(class_2561.method_43470("Drumstick B: " + (int)(dsBVal * 255f))); }
            @Override protected void method_25344() { dsBVal = (float) this.field_22753; }
        }, y);
        y += 24;
        addContentWidget(class_4185.method_46430(class_2561.method_43470("Set Drumstick Color"), b -> {
            int idx = drumstickIndexButton.method_32603() - 1;
            // Truncates each channel: 0.5 becomes 127 and 1.0 becomes 255.
            int r = (int)(dsRVal*255f), g = (int)(dsGVal*255f), bv = (int)(dsBVal*255f);
            BannanaCommand.setDrumstickColorRGB(idx, r, g, bv);
        }).method_46434(cx - 100, y, 200, 20).method_46431(), y);
        y += 24;

        // presets
        presetNameField = new class_342(field_22793, cx - 150, y, 140, 20, class_2561.method_43470("Preset name"));
        // Restores the draft text and focus saved by the preset buttons, since this field replaces
        // the one they read.
        if (!presetDraftName.isEmpty()) presetNameField.method_1852(presetDraftName);
        if (presetFieldFocused) presetNameField.method_25365(true);
        addContentWidget(presetNameField, y);
        addContentWidget(class_4185.method_46430(class_2561.method_43470("Save"), b -> {
            // Blank or whitespace-only names skip the command, but the untrimmed text is still
            // kept as the draft, and the rebuild refreshes the preset buttons below.
            String name = presetNameField.method_1882().trim();
            if (!name.isEmpty()) BannanaCommand.savePresetByName(name);
            presetDraftName = presetNameField.method_1882();
            presetFieldFocused = presetNameField.method_25370();
            buildContent();
        }).method_46434(cx - 6, y, 50, 20).method_46431(), y);
        addContentWidget(class_4185.method_46430(class_2561.method_43470("Load"), b -> {
            String name = presetNameField.method_1882().trim();
            if (!name.isEmpty()) BannanaCommand.loadPresetByName(name);
            presetDraftName = presetNameField.method_1882();
            presetFieldFocused = presetNameField.method_25370();
            buildContent();
        }).method_46434(cx + 46, y, 50, 20).method_46431(), y);
        addContentWidget(class_4185.method_46430(class_2561.method_43470("Delete"), b -> {
            String name = presetNameField.method_1882().trim();
            if (!name.isEmpty()) BannanaCommand.deletePresetByName(name);
            presetDraftName = presetNameField.method_1882();
            presetFieldFocused = presetNameField.method_25370();
            buildContent();
        }).method_46434(cx + 98, y, 60, 20).method_46431(), y);
        y += 24;

        int x = cx - 150;
        // Preset buttons are 90 wide on a 94-pixel step and wrap once x passes cx + 120: x runs cx
        // - 150, cx - 56, cx + 38, then cx + 132 wraps, so each row holds three.
        for (Map.Entry<String, BannanaCommand.Preset> e : BannanaCommand.getPresets().entrySet()) {
            String preset = e.getKey();
            // Only fills the name field; loading still needs the Load button.
            addContentWidget(class_4185.method_46430(class_2561.method_43470(preset), b -> presetNameField.method_1852(preset)).method_46434(x, y, 90, 20).method_46431(), y);
            x += 94; if (x > cx + 120) { x = cx - 150; y += 24; }
        }
        // Moves below a partly filled last row; a full row has already advanced y.
        if (x != cx - 150) y += 24;

        addContentWidget(class_4185.method_46430(class_2561.method_43470("Reset to Default"), b -> { BannanaCommand.resetToDefaults(); buildContent(); }).method_46434(cx - 150, y, 130, 20).method_46431(), y);
        // Takes the same path as any other close, so it saves too.
        addContentWidget(class_4185.method_46430(class_5244.field_24334, b -> method_25419()).method_46434(cx + 20, y, 130, 20).method_46431(), y);
        y += 24;

        // Adds a 16-pixel bottom margin, then clamps because a rebuild can shrink the content, for
        // example after a preset is deleted.
        contentHeight = (y - contentTop) + 16;
        clampScroll();
        repositionContentWidgets();
    }

    /**
     * Replaces a null or wrong-length array with 30 slots, three channels for each of ten
     * drumsticks, all -1; any values in a wrong-length array are lost.
     */
    private void ensureDrumstickArray() {
        if (ModConfig.INSTANCE.drumstickColors == null || ModConfig.INSTANCE.drumstickColors.length != 30) {
            ModConfig.INSTANCE.drumstickColors = new int[30];
            for (int i = 0; i < 10; i++) {
                ModConfig.INSTANCE.drumstickColors[i*3] = -1;
                ModConfig.INSTANCE.drumstickColors[i*3+1] = -1;
                ModConfig.INSTANCE.drumstickColors[i*3+2] = -1;
            }
        }
    }

    private void repositionContentWidgets() {
        for (ContentEntry e : contentEntries) e.widget.method_46419(e.baseY - (int) scrollOffset);
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Each unit of scroll moves 12 pixels; a wheel step down usually reports -1, raising the
        // offset by 12. Returning true marks the scroll as handled.
        scrollOffset = (float) (scrollOffset - verticalAmount * 12);
        clampScroll();
        repositionContentWidgets();
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Background first, then the widgets, and the preview row last, on top.
        this.method_25420(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);

        int cx = this.field_22789 / 2;
        int gridYCorrected = gridTopY - (int) scrollOffset;
        int iconSize = 9;
        int startX = cx + 50;
        for (int i = 0; i < 10; i++) {
            // Drumstick 0 sits at cx + 41 and each next one 8 pixels to the left, so the 9-pixel
            // icons overlap by one and drumstick 9 sits at cx - 31.
            int x = startX - (i * 8) - iconSize;
            // Empty food icon at quarter alpha as a backdrop, then opaque again before the icon is
            // drawn.
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 0.25F);
            context.method_52706(TextureHelper.getFoodTexture(false, TextureHelper.FoodType.EMPTY), x, gridYCorrected, iconSize, iconSize);
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            context.method_25302(TextureHelper.MOD_ICONS, x, gridYCorrected, 0, 0, iconSize, iconSize);
            // If per-drumstick custom color exists, use it
            int r, g, b; boolean usedCustom = false;
            int[] arr = ModConfig.INSTANCE.drumstickColors;
            // A custom color is used only if the array has exactly 30 slots and all three channels
            // are non-negative; any -1 falls back to the overlay color.
            if (arr != null && arr.length == 30) {
                int rr = arr[i*3], gg = arr[i*3+1], bb = arr[i*3+2];
                if (!(rr<0 || gg<0 || bb<0)) {
                    r = rr; g = gg; b = bb; usedCustom = true;
                    RenderSystem.setShaderColor(r / 255f, g / 255f, b / 255f, 1.0f);
                }
            }
            if (!usedCustom) {
                if (config.useSaturationHSLMode) {
                    int c = getPreviewColor();
                    r = class_5253.class_5254.method_27765(c);
                    g = class_5253.class_5254.method_27766(c);
                    b = class_5253.class_5254.method_27767(c);
                } else {
                    r = config.saturationOverlayRed; g = config.saturationOverlayGreen; b = config.saturationOverlayBlue;
                }
                RenderSystem.setShaderColor(r / 255f, g / 255f, b / 255f, 1.0f);
            }
            context.method_25302(TextureHelper.MOD_ICONS, x, gridYCorrected, 0, 0, iconSize, iconSize);
        }
        // Resets the tint so later drawing, including the label, is not colored.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // Centered label six pixels below the icon row.
        context.method_25300(this.field_22793, "Preview", cx, gridYCorrected + iconSize + 6, 0xFFFFFF);
    }

    /**
     * In HSL mode saturation is fixed at 1 and lightness is gamma / 2, clamped to 0–1. Hue 0 with
     * gamma 1 gives lightness 0.5, c = 1, x = 0, m = 0, so (255, 0, 0); hue 0.5 lands in the
     * fourth branch with x = 1, giving (0, 255, 255).
     */
    private int getPreviewColor() {
        if (config.useSaturationHSLMode) {
            float hue = Math.max(0f, Math.min(1f, config.saturationOverlayHue));
            float lightness = Math.max(0f, Math.min(1f, config.saturationOverlayGamma * 0.5f));
            float r, g, b;
            float c = 1f - Math.abs(2f * lightness - 1f);
            float x = c * (1f - Math.abs((hue * 6f) % 2f - 1f));
            float m = lightness - c / 2f;
            // Picks one of six hue sextants; hue 1.0 falls into the last branch with x = 0, so it
            // maps to red like hue 0.
            if (hue < 1f/6f) { r = c; g = x; b = 0f; }
            else if (hue < 2f/6f) { r = x; g = c; b = 0f; }
            else if (hue < 3f/6f) { r = 0f; g = c; b = x; }
            else if (hue < 4f/6f) { r = 0f; g = x; b = c; }
            else if (hue < 5f/6f) { r = x; g = 0f; b = c; }
            else { r = c; g = 0f; b = x; }
            // Channels are truncated, not rounded, before being packed with full alpha.
            int red = (int)((r + m) * 255f);
            int green = (int)((g + m) * 255f);
            int blue = (int)((b + m) * 255f);
            return class_5253.class_5254.method_27764(255, red, green, blue);
        } else {
            return class_5253.class_5254.method_27764(255, config.saturationOverlayRed, config.saturationOverlayGreen, config.saturationOverlayBlue);
        }
    }

    @Override
    public void method_25419() {
        // Saves on close as well, so slider changes not followed by a save button are still kept,
        // then returns to the parent screen as Done does.
        AutoConfig.getConfigHolder(ModConfig.class).save();
        class_310.method_1551().method_1507(parent);
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // Rebuilds once when the mode was changed by something other than the toggle button, then
        // records the new mode so the next tick does nothing.
        if (lastModeHsl != config.useSaturationHSLMode) {
            lastModeHsl = config.useSaturationHSLMode;
            buildContent();
        }
    }

    @Override
    public void method_25410(class_310 client, int width, int height) {
        super.method_25410(client, width, height);
        // Rebuilds so widgets recenter on the new width, and the clamp uses the new height.
        buildContent();
    }

    private void clampScroll() {
        // Viewport is the screen height minus 60; with height 240 and content 400, the offset can
        // go up to 220.
        int viewport = this.field_22790 - 60;
        if (contentHeight <= viewport) { scrollOffset = 0; }
        else {
            if (scrollOffset < 0) scrollOffset = 0;
            if (scrollOffset > (contentHeight - viewport)) scrollOffset = (contentHeight - viewport);
        }
    }
}
