// Stand-in for GeckoLib's GeoBone: a named bone's position and rotation for this frame.
package software.bernie.geckolib.cache.object;

/**
 * Holds only Y position and X and Y rotation, unlike GeckoLib's fuller bone state.
 */
public class GeoBone {
    private final String name;
    private float posY;
    private float rotX;
    private float rotY;

    public GeoBone(String name) { this.name = name; }

    public String getName() { return name; }
    public float getPosY() { return posY; }
    public float getRotX() { return rotX; }
    public float getRotY() { return rotY; }
    public void setPosY(float posY) { this.posY = posY; }
    public void setRotX(float rotX) { this.rotX = rotX; }
    public void setRotY(float rotY) { this.rotY = rotY; }
    public void reset() { posY = rotX = rotY = 0.0F; }
}
