// Stand-in for Cloth Config's AutoConfig ConfigHolder: one registered config object and its saving.
package me.shedaniel.autoconfig;

public interface ConfigHolder<T extends ConfigData> {
	T getConfig();

	void save();
}
