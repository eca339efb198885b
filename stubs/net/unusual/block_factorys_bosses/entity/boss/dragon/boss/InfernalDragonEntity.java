// Stand-in for a Bosses'Rise entity, which no registry here serves.
package net.unusual.block_factorys_bosses.entity.boss.dragon.boss;

import net.minecraft.world.entity.Mob;

public class InfernalDragonEntity extends Mob {
}
