// Stand-in for Cloth Config's AutoConfig ConfigData: the type a config class implements.
package me.shedaniel.autoconfig;

/**
 * Cloth Config's ConfigData also has a validatePostLoad hook; this has none.
 */
public interface ConfigData {
}
