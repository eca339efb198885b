// Stand-in for ManasCore's skill storage, which no registry here serves: the skills one entity has
// learned, and the casts it made. Tensura's skill effects are not rebuilt: a cast is recorded.
package io.github.manasmods.manascore.skill.impl;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.storage.api.StorageKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.world.entity.Entity;

public class SkillStorage {

    public static final StorageKey<SkillStorage> KEY = new StorageKey<>(SkillStorage::new);

    /** Longer than any caster's interval, so a skill just cast is still cooling at the next try. */
    private static final int CAST_COOLDOWN_TICKS = 200;

    private final Entity owner;
    private final Map<ManasSkill, ManasSkillInstance> learned = new LinkedHashMap<>();
    private final List<ManasSkill> casts = new ArrayList<>();

    public SkillStorage(Entity owner) {
        this.owner = owner;
    }

    public Optional<ManasSkillInstance> getSkill(ManasSkill skill) {
        return Optional.ofNullable(learned.get(skill));
    }

    /** Learning makes a fresh instance, replacing one the entity had, cooldowns and all. */
    public void learnSkill(ManasSkill skill) {
        learned.put(skill, new ManasSkillInstance(skill));
    }

    public Set<ManasSkill> getLearnedSkills() {
        return Collections.unmodifiableSet(learned.keySet());
    }

    /** The skills cast so far, oldest first. */
    public List<ManasSkill> getCasts() {
        return Collections.unmodifiableList(casts);
    }

    /**
     * Refuses a skill that is cooling down in that mode or can't be activated; otherwise casts it
     * and starts that mode's cooldown.
     */
    public boolean startHoldSkill(ManasSkillInstance instance, int mode, int keyNumber) {
        if (instance.onCoolDown(mode) || !instance.canActivateSkill(owner, mode)) {
            return false;
        }
        casts.add(instance.getSkill());
        instance.setCoolDown(mode, CAST_COOLDOWN_TICKS);
        return true;
    }

    public void tickCoolDowns() {
        learned.values().forEach(ManasSkillInstance::tickCoolDowns);
    }
}
