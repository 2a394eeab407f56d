// Stand-in for Minecraft's TextFieldWidget (class_342): takes typed characters while focused.
package net.minecraft;

public class class_342 extends class_339 {
	private String text = "";

	public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
		super(x, y, width, height, text);
	}

	public void method_1852(String text) {
		this.text = text;
	}

	public String method_1882() {
		return text;
	}

	@Override
	public boolean method_25400(char chr, int modifiers) {
		if (!method_25370()) return false;
		// Appends any character with no cap, unlike Minecraft, which filters characters and stops
		// at 32 by default.
		text += chr;
		return true;
	}
}
