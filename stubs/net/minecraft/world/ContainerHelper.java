// Stand-in for the host's ContainerHelper: saves and loads each non-empty stack with its slot and
// the components that have a persistent codec.
package net.minecraft.world;

import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class ContainerHelper {
    @SuppressWarnings("unchecked")
    public static CompoundTag saveAllItems(CompoundTag tag, NonNullList<ItemStack> items, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (int i = 0; i < items.size(); i++) {
            ItemStack stack = items.get(i);
            if (stack.isEmpty()) continue;
            CompoundTag entry = new CompoundTag();
            // Slot is written as an int here, while the host writes it as a byte.
            entry.putInt("Slot", i);
            entry.putString("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
            entry.putInt("count", stack.getCount());
            CompoundTag components = new CompoundTag();
            for (Map.Entry<DataComponentType<?>, Object> component : stack.getComponents().entrySet()) {
                Codec<Object> codec = (Codec<Object>) component.getKey().codec();
                ResourceLocation key = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(component.getKey());
                if (codec != null && key != null) codec.write(components, key.toString(), component.getValue());
            }
            entry.put("components", components);
            list.add(entry);
        }
        tag.put("Items", list);
        return tag;
    }

    @SuppressWarnings("unchecked")
    public static void loadAllItems(CompoundTag tag, NonNullList<ItemStack> items, HolderLookup.Provider registries) {
        ListTag list = tag.getList("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            // Read as an int here; the host reads a byte and masks it to 0 to 255.
            int slot = entry.getInt("Slot");
            if (slot >= 0 && slot < items.size()) {
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.getString("id"))), entry.getInt("count"));
                CompoundTag components = entry.getCompound("components");
                for (String key : components.getAllKeys()) {
                    DataComponentType<Object> type = (DataComponentType<Object>) BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(key));
                    if (type != null && type.codec() != null) stack.set(type, type.codec().read(components, key));
                }
                items.set(slot, stack);
            }
        }
    }
}
