// Stand-in for Minecraft's MinecraftClient: one client with a scaled window size set by the host loop;
// it is its own render thread, so execute() runs the task at once.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public final class_327 field_1772 = new class_327();
    private final class_1144 soundManager = new class_1144();
    public class_437 field_1755;
    public int scaledWidth = 640;
    public int scaledHeight = 360;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, scaledWidth, scaledHeight);
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public void execute(Runnable task) {
        task.run();
    }
}
