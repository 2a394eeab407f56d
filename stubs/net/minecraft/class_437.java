// Stand-in for Minecraft's Screen (class_437): keeps its children, drawables and selectables as
// Minecraft does, hands a click to the first child under the pointer and focuses it, typing to the
// focused child, and closes on Escape.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling falls to the interface default and returns false, unlike Minecraft's Screen, which
 * passes it to the child under the pointer.
 */
public abstract class class_437 implements class_364, class_4068 {
	protected final class_2561 field_22785;
	public int field_22789, field_22790;
	protected class_310 field_22787;
	protected class_327 field_22793;
	private final List<class_4068> drawables = new ArrayList<>();
	private final List<class_364> children = new ArrayList<>();
	private final List<class_6379> selectables = new ArrayList<>();
	private class_364 focused;

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	public class_2561 method_25440() {
		return field_22785;
	}

	public List<class_364> method_25396() {
		return children;
	}

	public final void method_25423(class_310 client, int width, int height) {
		field_22787 = client;
		field_22793 = client.field_1772;
		field_22789 = width;
		field_22790 = height;
		method_37067();
		method_25426();
	}

	protected void method_25426() {
	}

	protected <T extends class_364 & class_4068 & class_6379> T method_37063(T child) {
		drawables.add(child);
		return method_25429(child);
	}

	protected <T extends class_364 & class_6379> T method_25429(T child) {
		children.add(child);
		selectables.add(child);
		return child;
	}

	protected void method_37066(class_364 child) {
		drawables.remove(child);
		children.remove(child);
		selectables.remove(child);
	}

	protected void method_37067() {
		drawables.clear();
		children.clear();
		selectables.clear();
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		// No background is drawn first, unlike Minecraft, whose Screen render calls method_25420
		// before the drawables.
		for (class_4068 drawable : drawables) drawable.method_25394(context, mouseX, mouseY, delta);
	}

	public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
	}

	public void method_25419() {
		field_22787.method_1507(null);
	}

	public void method_25393() {
	}

	public void method_25410(class_310 client, int width, int height) {
		method_25423(client, width, height);
	}

	public boolean method_25422() {
		return true;
	}

	public void method_25395(class_364 element) {
		if (focused != null) focused.method_25365(false);
		if (element != null) element.method_25365(true);
		focused = element;
	}

	public class_364 method_25399() {
		return focused;
	}

	@Override
	public void method_25365(boolean focused) {
	}

	@Override
	public boolean method_25370() {
		return focused != null;
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		for (class_364 child : children) {
			if (child.method_25402(mouseX, mouseY, button)) {
				method_25395(child);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean method_25400(char chr, int modifiers) {
		return focused != null && focused.method_25400(chr, modifiers);
	}

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		if (keyCode == 256 && method_25422()) {
			method_25419();
			return true;
		}
		// Tab and arrow keys move no focus here, unlike Minecraft's Screen.
		return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
	}
}
