// Stand-in for Tensura's EP storage, which no registry here serves: an entity's existence points.
package io.github.manasmods.tensura.storage.ep;

import io.github.manasmods.manascore.storage.api.StorageKey;

public class ExistenceStorage implements IExistence {

    private static final StorageKey<ExistenceStorage> KEY = new StorageKey<>(entity -> new ExistenceStorage());

    private double ep;
    private boolean dirty;

    public static StorageKey<ExistenceStorage> getKey() {
        return KEY;
    }

    @Override
    public double getEP() {
        return ep;
    }

    @Override
    public void setEP(double ep) {
        this.ep = ep;
    }

    @Override
    public void markDirty() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }
}
