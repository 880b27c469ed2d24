// Stand-in for the host's DataComponents: the game's own item stack components.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.ResolvableProfile;

public class DataComponents {
    /**
     * No persistent codec here, so these aren't saved; in the game all four are.
     */
    public static final DataComponentType<Component> CUSTOM_NAME = DataComponentType.<Component>builder().build();
    public static final DataComponentType<ItemLore> LORE = DataComponentType.<ItemLore>builder().build();
    public static final DataComponentType<ResolvableProfile> PROFILE = DataComponentType.<ResolvableProfile>builder().build();
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = DataComponentType.<ItemAttributeModifiers>builder().build();
}
