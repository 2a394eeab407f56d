// Stand-in for Minecraft's CyclingButtonWidget (class_5676) and its builder: a press steps to the
// next value, and the label reads "Option: value".
package net.minecraft;

import java.util.List;
import java.util.function.Function;

public class class_5676<T> extends class_4264 {
	private final class_2561 optionText;
	private final List<T> values;
	private final Function<T, class_2561> valueToText;
	private int index;

	private class_5676(int x, int y, int width, int height, class_2561 optionText, List<T> values, int index, Function<T, class_2561> valueToText) {
		super(x, y, width, height, optionText);
		this.optionText = optionText;
		this.values = values;
		this.valueToText = valueToText;
		select(index);
	}

	public static <T> class_5677<T> method_32606(Function<T, class_2561> valueToText) {
		return new class_5677<>(valueToText);
	}

	public T method_32603() {
		return values.get(index);
	}

	@Override
	public void method_25306() {
		// Always steps forward, unlike Minecraft's CyclingButtonWidget, which steps back while
		// Shift is held and also cycles on scroll.
		select((index + 1) % values.size());
	}

	private void select(int index) {
		this.index = index;
		method_25355(class_2561.method_43470(optionText.getString() + ": " + valueToText.apply(method_32603()).getString()));
	}

	public static class class_5677<T> {
		private final Function<T, class_2561> valueToText;
		private List<T> values;
		private T initial;

		public class_5677(Function<T, class_2561> valueToText) {
			this.valueToText = valueToText;
		}

		@SafeVarargs
		public final class_5677<T> method_32624(T... values) {
			this.values = List.of(values);
			return this;
		}

		public class_5677<T> method_32619(T value) {
			this.initial = value;
			return this;
		}

		public class_5676<T> method_35723(int x, int y, int width, int height, class_2561 optionText) {
			return new class_5676<>(x, y, width, height, optionText, values, Math.max(0, values.indexOf(initial)), valueToText);
		}
	}
}
