// Stand-in for Architectury's registry supplier, which no registry here serves: gives the
// registered object.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

public interface RegistrySupplier<T> extends Supplier<T> {
}
