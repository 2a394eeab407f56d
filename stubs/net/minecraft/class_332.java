// Stand-in for Minecraft's DrawContext (class_332): records each draw as a line of text, a texture
// with its rectangle and the shader colour (0-255 per channel) at that moment.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
	public final List<String> drawn = new ArrayList<>();

	public void method_52706(class_2960 sprite, int x, int y, int width, int height) {
		drawn.add("sprite " + sprite + rectangle(x, y, width, height) + tint());
	}

	public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
		drawn.add("texture " + texture + rectangle(x, y, width, height) + tint());
	}

	public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
		drawn.add(String.format("text \"%s\" centred at %d,%d colour %06X", text, centerX, y, color));
	}

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		drawn.add(String.format("fill %d,%d to %d,%d colour %08X", x1, y1, x2, y2, color));
	}

	private static String rectangle(int x, int y, int width, int height) {
		return " at " + x + "," + y + " " + width + "x" + height;
	}

	private static String tint() {
		float[] c = RenderSystem.getShaderColor();
		return " tint " + Math.round(c[0] * 255) + "," + Math.round(c[1] * 255) + "," + Math.round(c[2] * 255) + "," + Math.round(c[3] * 255);
	}
}
