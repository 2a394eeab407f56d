// Stand-in for Cloth Config's AutoConfig GsonConfigSerializer: keeps a config as
// <config dir>/<name>.json, read back where it exists and the class's defaults where it doesn't.
package me.shedaniel.autoconfig.serializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import net.fabricmc.loader.api.FabricLoader;

public class GsonConfigSerializer<T extends ConfigData> implements ConfigSerializer<T> {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private final Class<T> type;
	private final Path file;

	public GsonConfigSerializer(Config definition, Class<T> type) {
		this.type = type;
		this.file = FabricLoader.getInstance().getConfigDir().resolve(definition.name() + ".json");
	}

	@Override
	public void serialize(T config) {
		try {
			Files.createDirectories(file.getParent());
			Files.writeString(file, GSON.toJson(config));
		} catch (IOException e) {
			// An I/O failure surfaces here as UncheckedIOException, whereas Cloth Config's
			// serializer reports failures with its own SerializationException.
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public T deserialize() {
		try {
			if (Files.exists(file)) return GSON.fromJson(Files.readString(file), type);
			return type.getDeclaredConstructor().newInstance();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
