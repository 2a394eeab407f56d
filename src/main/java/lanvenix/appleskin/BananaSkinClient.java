/*
 * Sets up the mod on the client. It registers ModConfig with a Gson-backed holder and keeps that
 * holder's object in ModConfig.INSTANCE, then calls registerEvents on each add-on listed under the
 * entrypoint key.
 */
package lanvenix.appleskin;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import lanvenix.appleskin.api.BananaSkinApi;

public class BananaSkinClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		// This must run before the add-on loop so INSTANCE is already set when their
		// registerEvents runs. The stub AutoConfig throws on a second registration of the class,
		// so this runs once per JVM.
		ModConfig.INSTANCE = AutoConfig.register(ModConfig.class, GsonConfigSerializer::new).getConfig();
		// Other mods list their BananaSkinApi under the "bananaskin" entrypoint key.
		for (BananaSkinApi api : FabricLoader.getInstance().getEntrypoints("bananaskin", BananaSkinApi.class)) {
			api.registerEvents();
		}
	}
}
