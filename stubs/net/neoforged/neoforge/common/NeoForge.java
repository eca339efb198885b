// Stand-in for NeoForge, which no registry here serves: holds the game event bus, built with the
// real NeoForge bus library.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public final class NeoForge {

    /** The game bus, on which the game posts its events, such as an entity joining a level. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();

    private NeoForge() {
    }
}
