// Stand-in for a Bosses'Rise entity, which no registry here serves.
package net.unusual.block_factorys_bosses.entity.boss.sandworm;

import net.minecraft.world.entity.Mob;

public class SandwormEntity extends Mob {
}
