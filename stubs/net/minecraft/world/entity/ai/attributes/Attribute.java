// Stand-in for the host's Attribute: a named stat with its default base value.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double defaultValue) {}
