// Stand-in for the host's LivingEntity: health, attributes, effects, held items, movement input
// and the damage path that posts Forge's damage and death events.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private float health;
    protected boolean jumping;
    public float zza, xxa, yBodyRot, yHeadRot;

    public LivingEntity(String typeName, Level level, double maxHealth) {
        super(typeName, level);
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(maxHealth);
        health = (float) maxHealth;
    }

    public AttributeInstance getAttribute(Attribute attribute) { return attributes.computeIfAbsent(attribute, AttributeInstance::new); }

    public double getAttributeValue(Attribute attribute) { return getAttribute(attribute).getValue(); }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

    public void heal(float amount) { if (health > 0) setHealth(health + amount); }

    @Override
    public boolean isAlive() { return super.isAlive() && health > 0; }

    public boolean addEffect(MobEffectInstance effect) {
        // Replaces any existing instance outright; the host merges them.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean removeEffect(MobEffect effect) { return effects.remove(effect) != null; }

    public MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }

    public boolean hasEffect(MobEffect effect) { return effects.containsKey(effect); }

    public ItemStack getItemInHand(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }

    public void setJumping(boolean jumping) { this.jumping = jumping; }

    /**
     * The host's damage path: posts LivingDamageEvent, takes the amount it ends with unless it was
     * cancelled, and at 0 health posts LivingDeathEvent; a dead non-player leaves the level.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive()) return false;
        // Only LivingDamageEvent is posted here; the host's hurt also posts the attack and hurt
        // events and applies invulnerability time, armor and absorption first.
        LivingDamageEvent event = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        setHealth(health - event.getAmount());
        if (health <= 0) {
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
            // Removed at once here; the host keeps a dead mob for a 20-tick death animation first.
            if (!(this instanceof Player)) discard();
        }
        return true;
    }
}
