/*
 * Builds a managed mod step by step: builder starts with no values and a null compatibility and
 * reload hook, each step returns a new record with one component replaced, and build hands back
 * the record unchanged. PckrEngine keys mods by id and applies onReload at every server start.
 */
package net.alrorix.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.server.MinecraftServer;

/**
 * A mod whose settings the engine manages, built step by step from builder().
 */
public record PckrManagedMod(String id, String name, PckrModSide side, PckrCompatibility compatibility, List<PckrValues.Bool> values, Function<MinecraftServer, String> onReload) {

    public static PckrManagedMod builder(String id, String name, PckrModSide side) {
        return new PckrManagedMod(id, name, side, null, List.of(), null);
    }

    public PckrManagedMod compatibility(PckrCompatibility compatibility) {
        return new PckrManagedMod(id, name, side, compatibility, values, onReload);
    }

    public PckrManagedMod value(PckrValues.Bool value) {
        // Copying first leaves the lists of earlier records unchanged when one builder chain is
        // branched.
        List<PckrValues.Bool> more = new ArrayList<>(values);
        more.add(value);
        return new PckrManagedMod(id, name, side, compatibility, more, onReload);
    }

    public PckrManagedMod onReload(Function<MinecraftServer, String> onReload) {
        return new PckrManagedMod(id, name, side, compatibility, values, onReload);
    }

    public PckrManagedMod build() {
        return this;
    }
}
