/*
 * Maps banshee states to fixed integer ids for lookup and saving. Any unknown id or saved name
 * falls back to HUMAN.
 */
package com.renvetix.entity;

public enum BansheeState {
    HUMAN(0), TRANSFORMING(1), BANSHEE(2), CRYING(3), FRENZY(4);

    private final int id;
    BansheeState(int id) { this.id = id; }
    public int id() { return id; }
    /**
     * Ids outside 1 to 4, such as -1 or 5, become HUMAN, the same as 0.
     */
    public static BansheeState fromId(int id) {
        return switch (id) {
            case 1 -> TRANSFORMING;
            case 2 -> BANSHEE;
            case 3 -> CRYING;
            case 4 -> FRENZY;
            default -> HUMAN;
        };
    }
    public static BansheeState fromSavedName(String name) {
        try { return BansheeState.valueOf(name); } catch (IllegalArgumentException exception) { return HUMAN; }
    }
}
