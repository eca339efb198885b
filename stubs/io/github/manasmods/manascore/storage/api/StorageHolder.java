// Stand-in for ManasCore's storage holder, which no registry here serves: something that keeps
// one storage per key.
package io.github.manasmods.manascore.storage.api;

public interface StorageHolder {

    <T> T manasCore$getStorage(StorageKey<T> key);
}
