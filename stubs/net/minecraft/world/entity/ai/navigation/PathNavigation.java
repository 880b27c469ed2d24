// Stand-in for the host's PathNavigation (path finding is not simulated).
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    public void stop() {}
}
