// Stand-in for Minecraft 1.21.1's SoundManager (class_1144): there is no audio device here, so a played sound is dropped.
package net.minecraft;

public class class_1144 {
    public void method_4873(class_1113 sound) {
    }
}
