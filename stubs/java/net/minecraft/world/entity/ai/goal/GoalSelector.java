// Stand-in for Minecraft's GoalSelector: runs goals by priority, one per control flag, lower number first.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<Wrapped> goals = new ArrayList<>();
    private final Map<Goal.Flag, Wrapped> locked = new EnumMap<>(Goal.Flag.class);
    private final EnumSet<Goal.Flag> disabled = EnumSet.noneOf(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) { goals.add(new Wrapped(priority, goal)); } // addGoal
    public void m_25355_(Goal.Flag flag) { disabled.add(flag); } // disableControlFlag
    public void m_25374_(Goal.Flag flag) { disabled.remove(flag); } // enableControlFlag

    public List<Goal> getRunningGoals() { return goals.stream().filter(wrapped -> wrapped.running).map(wrapped -> wrapped.goal).toList(); }

    /**
     * Nothing here ticks only the goals marked as needing every tick, so m_183429_ is never read
     * and each running goal ticks on every call. Minecraft keeps goals in a set, so adding the
     * same goal twice there does not run it twice, as it can here.
     */
    public void tick() {
        for (Wrapped wrapped : goals) {
            if (wrapped.running && (blocked(wrapped) || !wrapped.goal.m_8045_())) wrapped.stop();
        }
        locked.values().removeIf(wrapped -> !wrapped.running);
        for (Wrapped wrapped : goals) {
            if (wrapped.running || blocked(wrapped) || !replaceable(wrapped) || !wrapped.goal.m_8036_()) continue;
            for (Goal.Flag flag : wrapped.goal.getFlags()) {
                Wrapped current = locked.put(flag, wrapped);
                if (current != null && current.running) current.stop();
            }
            wrapped.running = true;
            wrapped.goal.m_8056_();
        }
        for (Wrapped wrapped : goals) {
            if (wrapped.running) wrapped.goal.m_8037_();
        }
    }

    private boolean blocked(Wrapped wrapped) { return wrapped.goal.getFlags().stream().anyMatch(disabled::contains); }

    private boolean replaceable(Wrapped candidate) {
        for (Goal.Flag flag : candidate.goal.getFlags()) {
            Wrapped current = locked.get(flag);
            if (current != null && (!current.goal.m_6767_() || current.priority <= candidate.priority)) return false;
        }
        return true;
    }

    private static final class Wrapped {
        private final int priority;
        private final Goal goal;
        private boolean running;

        private Wrapped(int priority, Goal goal) { this.priority = priority; this.goal = goal; }

        private void stop() { running = false; goal.m_8041_(); }
    }
}
