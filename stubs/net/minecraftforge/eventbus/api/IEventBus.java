// Stand-in for the host's Forge IEventBus: an event bus that calls annotated listeners.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** A Class takes its static listeners, any other object its instance listeners. */
    void register(Object target);

    /** Returns whether the event ended cancelled. */
    boolean post(Event event);
}
