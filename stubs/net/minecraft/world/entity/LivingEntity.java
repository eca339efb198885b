// Stand-in for Minecraft's living entity, which no registry here serves.
package net.minecraft.world.entity;

public class LivingEntity extends Entity {
}
