// Stand-in for Minecraft's ClickableWidget (class_339): a labelled rectangle that takes left clicks
// inside it; drawing it records its label.
package net.minecraft;

public abstract class class_339 implements class_364, class_4068, class_6379 {
	private final int x, width, height;
	private int y;
	private class_2561 message;
	private boolean focused;

	public class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public int method_46426() {
		return x;
	}

	public int method_46427() {
		return y;
	}

	public void method_46419(int y) {
		this.y = y;
	}

	public int method_25368() {
		return width;
	}

	public int method_25364() {
		return height;
	}

	public class_2561 method_25369() {
		return message;
	}

	public void method_25355(class_2561 message) {
		this.message = message;
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		context.drawn.add("widget [" + message.getString() + "]");
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		// Ignores active and visible and plays no sound, unlike Minecraft's ClickableWidget, which
		// needs both to be true and plays the press sound before onClick.
		if (button != 0 || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
		method_25348(mouseX, mouseY);
		return true;
	}

	public void method_25348(double mouseX, double mouseY) {
	}

	@Override
	public void method_25365(boolean focused) {
		this.focused = focused;
	}

	@Override
	public boolean method_25370() {
		return focused;
	}
}
