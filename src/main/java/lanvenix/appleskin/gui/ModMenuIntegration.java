/*
 * Registers with Mod Menu a config screen factory that opens BananaCommandsScreen, which returns
 * to the calling screen when it closes.
 */
package lanvenix.appleskin.gui;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.minecraft.class_437;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<? extends class_437> getModConfigScreenFactory() {
        return parent -> new BananaCommandsScreen(parent);
    }
}
