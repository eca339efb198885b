// Stand-in for Minecraft's level, which no registry here serves: only whether it runs on the
// client or on the server.
package net.minecraft.world.level;

public class Level {

    private final boolean clientSide;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }
}
