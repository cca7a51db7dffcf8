// Stand-in for Minecraft 1.21.1's SoundEvent (class_3414): a sound's id.
package net.minecraft;

public class class_3414 {
    private final class_2960 id;

    class_3414(class_2960 id) {
        this.id = id;
    }
}
