// Stand-in for Minecraft's Options: the camera type, the perspective key and the particle setting.
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92103_ = new KeyMapping(); // keyTogglePerspective
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>(ParticleStatus.ALL);
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType m_92176_() { return cameraType; } // getCameraType
    public void m_92157_(CameraType type) { cameraType = type; } // setCameraType
    public OptionInstance<ParticleStatus> m_231929_() { return particles; } // particles
}
