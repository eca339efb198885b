// Stand-in for a Bosses'Rise entity, which no registry here serves.
package net.unusual.block_factorys_bosses.entity.boss.kraken;

import net.minecraft.world.entity.Mob;

public class KrakenEntity extends Mob {
}
