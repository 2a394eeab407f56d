// Stand-in for Minecraft's MinecraftClient (class_310): holds the current screen and lays it out at
// the GUI size.
package net.minecraft;

public class class_310 {
	private static final class_310 INSTANCE = new class_310();
	public final class_327 field_1772 = new class_327();
	public class_437 field_1755;
	/** The scaled GUI size a screen is laid out in. */
	public int guiWidth = 427, guiHeight = 240;

	public static class_310 method_1551() {
		return INSTANCE;
	}

	public void method_1507(class_437 screen) {
		field_1755 = screen;
		if (screen != null) screen.method_25423(this, guiWidth, guiHeight);
	}
}
