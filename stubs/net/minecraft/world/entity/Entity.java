// Stand-in for the host's Entity: position, motion, name, tags, riding, capabilities and saving.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class Entity implements ICapabilityProvider {
    /**
     * Every entity here shares this one fixed 0.6 by 1.8 box and eye height, while the host sizes
     * each entity by its type.
     */
    private static final double WIDTH = 0.6, HEIGHT = 1.8;

    private final String typeName;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();
    private final Set<String> tags = new HashSet<>();
    private final List<Entity> passengers = new ArrayList<>();
    private CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private float yRot, xRot;
    public float yRotO;
    private Vec3 deltaMovement = Vec3.ZERO;
    public boolean hasImpulse;
    private boolean onGround = true;
    private boolean shiftKeyDown;
    private boolean removed;
    private Component customName;
    private Entity vehicle;

    /** Posts AttachCapabilitiesEvent on the Forge bus, as the host does for each new entity. */
    public Entity(String typeName, Level level) {
        this.typeName = typeName;
        this.level = level;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities.putAll(event.getCapabilities());
    }

    public Level level() { return level; }

    public UUID getUUID() { return uuid; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }

    public Vec3 position() { return new Vec3(x, y, z); }

    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public AABB getBoundingBox() { return new AABB(x - WIDTH / 2, y, z - WIDTH / 2, x + WIDTH / 2, y + HEIGHT, z + WIDTH / 2); }

    public double distanceToSqr(Vec3 point) { return position().distanceToSqr(point); }

    public double distanceToSqr(Entity other) { return distanceToSqr(other.position()); }

    public Vec3 getEyePosition() { return new Vec3(x, y + HEIGHT * 0.85, z); }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    /** The unit vector the entity faces: yaw 0 looks along +z, positive pitch looks down. */
    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    public boolean onGround() { return onGround; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    /** The custom name if there is one, else the kind's name. */
    public Component getName() { return customName != null ? customName : Component.literal(typeName); }

    public void setCustomName(Component name) { this.customName = name; }

    /**
     * Ignored here; the host stores the flag and shows the name to clients.
     */
    public void setCustomNameVisible(boolean visible) {}

    public Set<String> getTags() { return tags; }

    public boolean isRemoved() { return removed; }

    public boolean isAlive() { return !removed; }

    public void discard() { removed = true; }

    /**
     * Does nothing here, whereas the host plays the sound to nearby players.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) {}

    public boolean startRiding(Entity vehicle) {
        // An entity already riding is refused here, whereas the host first dismounts it from its
        // old vehicle and then mounts the new one.
        if (vehicle == this || this.vehicle != null) return false;
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }

    public boolean isVehicle() { return !passengers.isEmpty(); }

    public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }

    public CompoundTag getPersistentData() { return persistentData; }

    /** Asks the attached providers in order; an unregistered capability is always empty. */
    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!cap.isRegistered()) return LazyOptional.empty();
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /** Writes each serializable capability under "ForgeCaps" and the persistent data under "ForgeData". */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Only capabilities and persistent data are saved here; the host also writes position,
        // motion, rotation, UUID, name and more.
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> s) caps.put(key.toString(), s.serializeNBT(level.registryAccess()));
        });
        tag.put("ForgeCaps", caps);
        tag.put("ForgeData", persistentData);
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void load(CompoundTag tag) {
        CompoundTag caps = tag.getCompound("ForgeCaps");
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable s && caps.contains(key.toString())) {
                s.deserializeNBT(level.registryAccess(), caps.getCompound(key.toString()));
            }
        });
        persistentData = tag.getCompound("ForgeData");
    }
}
