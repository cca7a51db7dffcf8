// Stand-in for Minecraft's SoundManager: there is no audio device here, so a played sound is dropped.
package net.minecraft;

public class class_1144 {
    public void method_4873(class_1113 sound) {
    }
}
