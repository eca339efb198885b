// Stand-in for a Bosses'Rise entity, which no registry here serves.
package net.unusual.block_factorys_bosses.entity.monster;

import net.minecraft.world.entity.Mob;

public class SoulKnightWitherSkeletonEntity extends Mob {
}
