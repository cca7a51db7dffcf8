// Stand-in for Fabric Loader 0.16's ClientModInitializer: the client entrypoint a mod names in fabric.mod.json.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
