// Stand-in for Cloth Config's AutoConfig: registers a config class once, loading it through its
// serializer, and hands out its holder.
package me.shedaniel.autoconfig;

import java.util.HashMap;
import java.util.Map;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.ConfigSerializer;

public final class AutoConfig {
	private static final Map<Class<?>, ConfigHolder<?>> holders = new HashMap<>();

	public static <T extends ConfigData> ConfigHolder<T> register(Class<T> type, ConfigSerializer.Factory<T> factory) {
		if (holders.containsKey(type)) throw new RuntimeException("Config " + type + " is already registered");
		ConfigSerializer<T> serializer = factory.create(type.getAnnotation(Config.class), type);
		T config = serializer.deserialize();
		ConfigHolder<T> holder = new ConfigHolder<>() {
			@Override
			public T getConfig() {
				return config;
			}

			@Override
			public void save() {
				serializer.serialize(config);
			}
		};
		holders.put(type, holder);
		return holder;
	}

	@SuppressWarnings("unchecked")
	public static <T extends ConfigData> ConfigHolder<T> getConfigHolder(Class<T> type) {
		if (!holders.containsKey(type)) throw new RuntimeException("Config " + type + " has not been registered");
		return (ConfigHolder<T>) holders.get(type);
	}
}
