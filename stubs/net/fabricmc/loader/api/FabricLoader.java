// Stand-in for Fabric Loader: creates the classes that every fabric.mod.json on the class path lists
// under an entrypoint key, and puts the config folder at config/ under the working directory.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public interface FabricLoader {
	static FabricLoader getInstance() {
		return new FabricLoader() {
		};
	}

	default Path getConfigDir() {
		return Path.of("config").toAbsolutePath();
	}

	default <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		try {
			for (URL mod : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
				try (Reader in = new InputStreamReader(mod.openStream(), StandardCharsets.UTF_8)) {
					JsonObject listed = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints");
					if (listed == null || !listed.has(key)) continue;
					for (JsonElement entry : listed.getAsJsonArray(key)) {
						// Each value must be a class name with a no-argument constructor. Fabric
						// Loader also accepts Class::member references, which Class.forName
						// rejects here.
						String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
						entrypoints.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
					}
				}
			}
		} catch (IOException | ReflectiveOperationException e) {
			throw new RuntimeException("Could not create the " + key + " entrypoints", e);
		}
		return entrypoints;
	}
}
