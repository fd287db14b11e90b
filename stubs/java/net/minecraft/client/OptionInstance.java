// Stand-in for Minecraft's OptionInstance.
package net.minecraft.client;

public class OptionInstance<T> {
    private T value;

    public OptionInstance(T value) { this.value = value; }

    public T m_231551_() { return value; } // get
    /**
     * Stores the value without validation or change callback, unlike Minecraft's OptionInstance.
     */
    public void set(T value) { this.value = value; }
}
