// Stand-in for Fabric Loader 0.16's EnvType.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
