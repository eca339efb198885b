// Stand-in for a Bosses'Rise entity, which no registry here serves.
package net.unusual.block_factorys_bosses.entity.boss.knight;

import net.minecraft.world.entity.Mob;

public class UnderworldKnightEntity extends Mob {
}
