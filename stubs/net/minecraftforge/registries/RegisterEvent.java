// Stand-in for the host's Forge RegisterEvent: fired on each mod bus once the mods are built.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {}
