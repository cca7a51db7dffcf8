// Stand-in for Minecraft's RegistryByteBuf: a PacketByteBuf; no registries are needed here.
package net.minecraft;

public class class_9129 extends class_2540 {
}
