// Stand-in for the host's Item: a kind of item, named after its registry key.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class Item {
    /**
     * Built from the key's path; the host's name is a translatable one.
     */
    public Component getName() { return Component.literal(nameOf(BuiltInRegistries.ITEM.getKey(this))); }

    /** "diamond_ore" reads "Diamond Ore". */
    public static String nameOf(ResourceLocation key) {
        StringBuilder name = new StringBuilder();
        for (String word : key.getPath().split("_")) {
            if (name.length() > 0) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }
}
