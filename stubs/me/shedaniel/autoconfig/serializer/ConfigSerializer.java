// Stand-in for Cloth Config's AutoConfig ConfigSerializer: writes and reads one config class.
package me.shedaniel.autoconfig.serializer;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

public interface ConfigSerializer<T extends ConfigData> {
	void serialize(T config);

	T deserialize();

	@FunctionalInterface
	interface Factory<T extends ConfigData> {
		ConfigSerializer<T> create(Config definition, Class<T> type);
	}
}
