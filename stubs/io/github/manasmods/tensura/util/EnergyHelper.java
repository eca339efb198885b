// Stand-in for Tensura's energy helper, which no registry here serves: an entity's base max EP,
// its magicule and aura and their maximums, kept in a storage of the entity.
package io.github.manasmods.tensura.util;

import io.github.manasmods.manascore.storage.api.StorageKey;

import net.minecraft.world.entity.LivingEntity;

public final class EnergyHelper {

    /** How a gain is applied; MAX adds up to the entity's maximum. */
    public enum GainType {
        MAX
    }

    private static final class Energy {
        private double baseMaxEP;
        private double maxMagicule;
        private double maxAura;
        private double magicule;
        private double aura;
    }

    private static final StorageKey<Energy> KEY = new StorageKey<>(entity -> new Energy());

    private EnergyHelper() {
    }

    private static Energy of(LivingEntity entity) {
        return entity.manasCore$getStorage(KEY);
    }

    public static double getBaseMaxEP(LivingEntity entity) {
        return of(entity).baseMaxEP;
    }

    public static void setBaseMaxEP(LivingEntity entity, double value) {
        of(entity).baseMaxEP = value;
    }

    public static double getMaxMagicule(LivingEntity entity) {
        return of(entity).maxMagicule;
    }

    public static void setMaxMagicule(LivingEntity entity, double value) {
        of(entity).maxMagicule = value;
    }

    public static double getMaxAura(LivingEntity entity) {
        return of(entity).maxAura;
    }

    public static void setMaxAura(LivingEntity entity, double value) {
        of(entity).maxAura = value;
    }

    public static double getMagicule(LivingEntity entity) {
        return of(entity).magicule;
    }

    public static double getAura(LivingEntity entity) {
        return of(entity).aura;
    }

    public static void gainMagicule(LivingEntity entity, double amount, GainType type) {
        Energy energy = of(entity);
        energy.magicule = Math.min(energy.maxMagicule, energy.magicule + amount);
    }

    public static void gainAura(LivingEntity entity, double amount, GainType type) {
        Energy energy = of(entity);
        energy.aura = Math.min(energy.maxAura, energy.aura + amount);
    }
}
