// Stand-in for the host's AttributeInstance: one entity's base value of an attribute.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(Attribute attribute) { this.baseValue = attribute.defaultValue(); }

    public double getBaseValue() { return baseValue; }

    public void setBaseValue(double baseValue) { this.baseValue = baseValue; }

    /** No modifiers are applied here, so the value is the base value. */
    public double getValue() { return baseValue; }
}
