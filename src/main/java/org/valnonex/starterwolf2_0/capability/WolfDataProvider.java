package org.valnonex.starterwolf2_0.capability;

import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Attached to every wolf by ModCapabilities. Holds that wolf's WolfData, hands it out for
 * WOLF_DATA_CAPABILITY only, and saves it with the wolf.
 */
public class WolfDataProvider implements ICapabilitySerializable<CompoundTag> {
    private final WolfData data = new WolfData();
    /**
     * The LazyOptional always supplies this one WolfData instance, so every capability lookup on
     * the wolf sees the same object that serializeNBT saves.
     */
    private final LazyOptional<WolfData> optional = LazyOptional.of(() -> data);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // Only WOLF_DATA_CAPABILITY gets the data; any other capability gets an empty
        // LazyOptional, whatever the side.
        return ModCapabilities.WOLF_DATA_CAPABILITY.orEmpty(cap, optional);
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        data.saveNBTData(tag);
        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag) {
        // Loads into the existing instance instead of replacing it, so the optional handed out
        // earlier still points at the loaded values.
        data.loadNBTData(tag);
    }
}
