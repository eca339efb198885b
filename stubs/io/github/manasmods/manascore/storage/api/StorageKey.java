// Stand-in for ManasCore's storage key, which no registry here serves: names a kind of storage
// and makes it for an entity that has none yet.
package io.github.manasmods.manascore.storage.api;

import java.util.function.Function;

import net.minecraft.world.entity.Entity;

public final class StorageKey<T> {

    private final Function<Entity, T> factory;

    public StorageKey(Function<Entity, T> factory) {
        this.factory = factory;
    }

    public T create(Entity holder) {
        return factory.apply(holder);
    }
}
