// Stand-in for Minecraft's SoundEvents: the UI click the mod plays.
package net.minecraft;

public final class class_3417 {
    public static final class_6880.class_6883<class_3414> field_15015 = new class_6880.class_6883<>(new class_3414());
}
