// Stand-in for Minecraft's ServerBossEvent: a boss bar, its players and its visibility.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private boolean visible = true;

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) { super(name, color, overlay); }

    /**
     * Only records the player; Minecraft's addPlayer also sends the bar to that player while it is
     * visible.
     */
    public void m_6543_(ServerPlayer player) { players.add(player); } // addPlayer
    public void m_6539_(ServerPlayer player) { players.remove(player); } // removePlayer
    public void m_7706_() { players.clear(); } // removeAllPlayers
    public void m_8321_(boolean visible) { this.visible = visible; } // setVisible
    public boolean isVisible() { return visible; }
    public Set<ServerPlayer> getPlayers() { return Set.copyOf(players); }
}
