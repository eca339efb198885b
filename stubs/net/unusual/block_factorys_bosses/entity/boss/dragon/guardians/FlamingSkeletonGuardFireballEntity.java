// Stand-in for a Bosses'Rise entity, which no registry here serves.
package net.unusual.block_factorys_bosses.entity.boss.dragon.guardians;

import net.minecraft.world.entity.Mob;

public class FlamingSkeletonGuardFireballEntity extends Mob {
}
