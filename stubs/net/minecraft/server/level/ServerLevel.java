// Stand-in for the host's ServerLevel: its entities, blocks and game time, and the world tick.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

public class ServerLevel extends Level {
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, Block> blocks = new HashMap<>();
    private long gameTime;

    @Override
    public boolean isClientSide() { return false; }

    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    public Iterable<Entity> getAllEntities() {
        entities.removeIf(Entity::isRemoved);
        return new ArrayList<>(entities);
    }

    public Entity getEntity(UUID id) {
        for (Entity e : getAllEntities()) if (e.getUUID().equals(id)) return e;
        return null;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity e : getAllEntities()) if (type.isInstance(e) && box.intersects(e.getBoundingBox())) found.add(type.cast(e));
        return found;
    }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR).defaultBlockState(); }

    public void setBlock(BlockPos pos, Block block) { blocks.put(pos, block); }

    public long getGameTime() { return gameTime; }

    /** Particles are drawn by the client. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; }

    /** One world tick: time advances, then every living entity and item ticks. */
    public void tick() {
        gameTime++;
        for (Entity e : getAllEntities()) {
            // Living entities get only Forge's LivingTickEvent here; the host runs each entity's
            // own tick, with movement, AI and effect countdown, and posts that event from within
            // it.
            if (e instanceof LivingEntity living && !e.isRemoved()) MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(living));
            else if (e instanceof ItemEntity item) item.tick();
        }
    }
}
