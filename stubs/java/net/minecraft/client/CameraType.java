// Stand-in for Minecraft's CameraType.
package net.minecraft.client;

/**
 * Lacks Minecraft's isFirstPerson and isMirrored methods.
 */
public enum CameraType {
    FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT;

    public CameraType cycle() { return values()[(ordinal() + 1) % values().length]; }
}
