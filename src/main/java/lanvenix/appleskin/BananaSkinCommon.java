/*
 * Mod entry point whose only startup work is calling SyncHandler.init once.
 */
package lanvenix.appleskin;

import net.fabricmc.api.ModInitializer;

import lanvenix.appleskin.network.SyncHandler;

public class BananaSkinCommon implements ModInitializer {

	@Override
	public void onInitialize() {
		SyncHandler.init();
	}
}
