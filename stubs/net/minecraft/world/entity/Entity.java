// Stand-in for Minecraft's entity, which no registry here serves. In the game ManasCore's mixin
// makes every entity a StorageHolder; here the class implements it directly.
package net.minecraft.world.entity;

import io.github.manasmods.manascore.storage.api.StorageHolder;
import io.github.manasmods.manascore.storage.api.StorageKey;

import java.util.HashMap;
import java.util.Map;

public class Entity implements StorageHolder {

    /** One storage per key, made on first ask. */
    private final Map<StorageKey<?>, Object> storages = new HashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T manasCore$getStorage(StorageKey<T> key) {
        return (T) storages.computeIfAbsent(key, k -> k.create(this));
    }
}
