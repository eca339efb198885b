// Stand-in for Tensura's EP storage interface, which no registry here serves.
package io.github.manasmods.tensura.storage.ep;

public interface IExistence {

    double getEP();

    void setEP(double ep);

    /** Flags the storage to be saved and synced. */
    void markDirty();
}
