// Stand-in for the Minecraft client with Fabric Loader and Mod Menu: loads the mods on the class
// path, opens the first config screen that Mod Menu would offer over a plain "Mods" screen, then
// runs one command a line from standard input on the current screen and prints it after each.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_437;

public final class StandInClient {
	public static final class_310 CLIENT = class_310.method_1551();

	public static void main(String[] args) throws Exception {
		load();
		openConfigScreen();
		System.out.print(describe());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; CLIENT.field_1755 != null && (line = in.readLine()) != null; ) {
			if (line.isBlank()) continue;
			System.out.println("> " + line);
			try {
				System.out.print(run(line));
			} catch (RuntimeException e) {
				System.out.println("error: " + e.getMessage());
			}
		}
	}

	/** Runs every `main` entrypoint, then every `client` one, as Fabric does at game start. */
	public static void load() {
		FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
	}

	public static void openConfigScreen() {
		class_437 mods = new class_437(class_2561.method_43470("Mods")) {
		};
		ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
		CLIENT.method_1507(api.getModConfigScreenFactory().create(mods));
	}

	/** Runs one command on the current screen and gives back what it prints. */
	public static String run(String line) throws InterruptedException {
		String[] words = line.trim().split(" ", 2);
		String arg = words.length > 1 ? words[1] : "";
		class_437 screen = CLIENT.field_1755;
		StringBuilder out = new StringBuilder();
		switch (words[0]) {
			case "click" -> {
				class_339 w = widget(arg);
				screen.method_25402(w.method_46426() + w.method_25368() / 2.0, w.method_46427() + w.method_25364() / 2.0, 0);
			}
			case "slide" -> {
				int cut = arg.lastIndexOf(' ');
				class_339 w = widget(arg.substring(0, cut));
				double fraction = Double.parseDouble(arg.substring(cut + 1));
				screen.method_25402(w.method_46426() + 4 + fraction * (w.method_25368() - 8), w.method_46427() + w.method_25364() / 2.0, 0);
			}
			case "type" -> arg.chars().forEach(c -> screen.method_25400((char) c, 0));
			case "scroll" -> screen.method_25401(screen.field_22789 / 2.0, screen.field_22790 / 2.0, 0, Double.parseDouble(arg));
			case "key" -> {
				if (!arg.equals("esc")) throw new IllegalArgumentException("only `key esc` is known");
				screen.method_25404(256, 1, 0);
			}
			case "tick" -> screen.method_25393();
			case "resize" -> {
				String[] size = arg.split(" ");
				CLIENT.guiWidth = Integer.parseInt(size[0]);
				CLIENT.guiHeight = Integer.parseInt(size[1]);
				// Sets the scaled size directly, while Minecraft's client works it out from the
				// window size and GUI scale before calling resize.
				screen.method_25410(CLIENT, CLIENT.guiWidth, CLIENT.guiHeight);
			}
			case "wait" -> Thread.sleep((long) (Double.parseDouble(arg) * 1000));
			case "render" -> {
				class_332 context = new class_332();
				screen.method_25394(context, 0, 0, 0f);
				context.drawn.forEach(d -> out.append("  drew ").append(d).append('\n'));
			}
			default -> throw new IllegalArgumentException("unknown command: " + words[0]);
		}
		return out.append(describe()).toString();
	}

	/** The first widget of the current screen whose label starts with the given text. */
	public static class_339 widget(String label) {
		for (class_364 child : CLIENT.field_1755.method_25396()) {
			if (child instanceof class_339 w && w.method_25369().getString().startsWith(label)) return w;
		}
		throw new IllegalArgumentException("no widget labelled " + label);
	}

	/** The current screen's title, then each widget's label, a text field's text, and rectangle. */
	public static String describe() {
		class_437 screen = CLIENT.field_1755;
		if (screen == null) return "no screen\n";
		StringBuilder out = new StringBuilder("screen: " + screen.method_25440().getString() + "\n");
		for (class_364 child : screen.method_25396()) {
			if (!(child instanceof class_339 w)) continue;
			String text = w instanceof class_342 field ? " text \"" + field.method_1882() + "\"" : "";
			out.append(String.format("  [%s]%s at %d,%d %dx%d%n", w.method_25369().getString(), text, w.method_46426(), w.method_46427(), w.method_25368(), w.method_25364()));
		}
		return out.toString();
	}
}
