// Stand-in for a Bosses'Rise entity, which no registry here serves.
package net.unusual.block_factorys_bosses.entity.boss.yeti;

import net.minecraft.world.entity.Mob;

public class YetiEntity extends Mob {
}
