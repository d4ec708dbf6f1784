/*
 * Checks the iron-doors mod end to end by running Launch in a child JVM on a temporary game
 * folder, feeding it console commands and matching what it prints. play is the one driver: it
 * expands the mod: prefix, sends each command, pauses at every restart so a test can edit files on
 * disk, then compares all output lines in order. The parameterized rows cover locking, fist
 * opening, mobs and restarts, and the other tests cover registration, the settings file and a
 * damaged save.
 */
package net.alrorix.strongarm;

import static org.junit.jupiter.api.Assertions.assertLinesMatch;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Plays the mod through the stand-in host in a child JVM; each printed line must end as expected. */
class PckrStrongarmIronDoorsModTest {
    @TempDir
    Path game;

    /** Calls beforeRestart once the commands before a restart are played. */
    private void play(Callable<?> beforeRestart, String commands, String expected) throws Exception {
        // Reuses this JVM's java binary and class path, so the child finds the mod, the game
        // classes and fabric.mod.json, and the temporary folder becomes Launch's game directory.
        Process host = new ProcessBuilder(ProcessHandle.current().info().command().get(), "-cp",
            System.getProperty("java.class.path"), "net.fabricmc.loader.impl.Launch", game.toString()).start();
        BufferedReader out = host.inputReader();
        List<String> lines = new ArrayList<>();
        // Autoflush sends each command at once, which the wait below depends on; closing the
        // stream gives the host's console end of input, so the host stops and its remaining output
        // can be read to the end.
        try (PrintStream in = new PrintStream(host.getOutputStream(), true)) {
            for (String command : commands.replace("mod:", "pckr_strongarm_iron_doors:").split("; ")) {
                // Before a restart, look at an unused spot and read up to its minecraft:air
                // answer. The host runs lines in order, so by then every earlier command has run
                // and the settings file has been written, and beforeRestart edits files the host
                // is done with.
                if (command.equals("restart")) {
                    in.println("look 9 9 9");
                    for (String line; !(line = out.readLine()).equals("minecraft:air"); ) lines.add(line);
                    beforeRestart.call();
                }
                in.println(command);
            }
        }
        out.lines().forEach(lines::add);
        // Each expected item becomes one regex, .*\Q item \E, so a line only has to end with it:
        // "lower closed" turns into .*\Qlower closed\E. With no fast-forward markers, the line
        // count must match as well, so any extra line, such as a usage message, fails the test.
        assertLinesMatch(List.of(("Iron Doors: Active; " + expected).replaceAll("([^;]+)(; |$)", ".*\\\\Q$1\\\\E\n").split("\n")), lines);
    }

    /**
     * Each row is name | commands | expected; a backslash at the end of a text-block line joins
     * the next line into the same row.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', textBlock = """
        lock with a blank key | place 0 0 0 oak_door; hold a mod:key; use a 0 0 0; use b 0 0 0; look 0 0 0 \
            | a: Key programmed!; Door locked!; This door is locked!; lower closed
        one key locks many doors | place 0 0 0 oak_door; place 2 0 0 iron_door; hold a mod:key; use a 0 0 0; use a 2 0 0; use a 0 0 0; use a 2 0 0; look 0 0 0; look 2 0 0 \
            | programmed!; Door locked!; Door locked!; lower open; lower open
        the key toggles from either half | place 0 0 0 oak_door; hold a mod:key; use a 0 0 0; use a 0 1 0; look 0 0 0; look 0 1 0; use a 0 0 0; look 0 1 0 \
            | programmed!; Door locked!; lower open; upper open; upper closed
        sneaking unlocks | place 0 0 0 oak_door; hold a mod:key; use a 0 0 0; use a 0 0 0 sneak; use b 0 0 0; look 0 0 0 \
            | programmed!; Door locked!; Door unlocked!; lower open
        a wrong key is refused | place 0 0 0 oak_door; place 2 0 0 oak_door; hold a mod:key; hold b mod:key; use a 0 0 0; use b 2 0 0; use b 0 0 0; look 0 0 0 \
            | a: Key programmed!; Door locked!; b: Key programmed!; Door locked!; b [overlay]: This key does not fit this lock.; lower closed
        a fist opens metal doors in 15 ticks | place 0 0 0 iron_door; place 2 0 0 copper_door; place 4 0 0 mod:gold_door; use a 0 0 0; use a 2 1 0; use a 4 0 0; \
            tick 14; look 0 0 0; look 2 0 0; look 4 0 0; tick; look 0 1 0; look 2 0 0; look 4 0 0 \
            | slowly...; slowly...; slowly...; lower closed; lower closed; lower closed; upper open; lower open; lower open
        locks are kept over a restart | place 0 0 0 oak_door; hold a mod:key; use a 0 0 0; restart; use b 0 0 0; look 0 0 0 \
            | programmed!; Door locked!; Iron Doors: Active; This door is locked!; lower closed
        a mob opens only unlocked doors | place 0 0 0 oak_door; place 2 0 0 oak_door; hold a mod:key; use a 0 0 0; mob 0 0 0 open; mob 2 0 0 open; look 0 0 0; look 2 0 0 \
            | programmed!; Door locked!; lower closed; lower open
        the fist queues a door once and no locked or wooden one | place 0 0 0 iron_door; place 2 0 0 iron_door; place 4 0 0 oak_door; use a 0 0 0; use a 0 0 0; \
            use a 2 0 0; use a 4 0 0; hold a mod:key; use a 2 0 0; tick 15; look 0 0 0; look 2 0 0; look 4 0 0 \
            | slowly...; slowly...; programmed!; Door locked!; lower open; lower closed; lower open
        """)
    void job(String name, String commands, String expected) throws Exception {
        play(() -> null, commands, expected);
    }

    @Test
    void startRegistersTheKeyAndFiveDoors() throws Exception {
        // An empty expectation allows only the start line, so an unregistered id, which makes the
        // host print its usage line, fails the test.
        String commands = "hold a mod:key";
        for (String door : "gold emerald diamond netherite amethyst".split(" ")) {
            commands += "; place 0 0 0 mod:" + door + "_door; hold a mod:" + door + "_door";
        }
        play(() -> null, commands, "");
    }

    @Test
    void settingsSwitchTheirJobsOffAtRestart() throws Exception {
        Path settings = game.resolve("config/pckr_strongarm_iron_doors.properties");
        // One entry is taken per restart: the first turns both job flags to false, and the second
        // turns enabled to false.
        List<String> switchedOff = new ArrayList<>(List.of("enable_fist_opening|enable_lock_and_key", "enabled"));
        play(() -> Files.writeString(settings, Files.readString(settings).replaceAll("(" + switchedOff.remove(0) + ")=true", "$1=false")),
            "place 0 0 0 oak_door; place 2 0 0 iron_door; place 4 0 0 oak_door; hold a mod:key; use a 0 0 0; restart; use a 0 0 0; use b 2 0 0; tick 15; look 2 0 0; "
            + "use a 4 0 0; look 4 0 0; restart; use a 0 0 0; look 0 0 0; use a 0 0 0; mob 0 0 0 open; look 0 0 0",
            "programmed!; Door locked!; Active; This door is locked!; lower closed; lower open; Active; lower open; lower open");
        // The edits change only values, so the commented line that load writes above each setting
        // is still there.
        assertTrue(Files.readString(settings).contains("# Enable Lock & Key (Security): Enables"));
    }

    @Test
    void aBadSaveFileLeavesTheWorldRunning() throws Exception {
        Path save = game.resolve("world/data/pckr_strongarm_locks.dat");
        Files.createDirectories(save.getParent());
        CompoundTag locks = new CompoundTag();
        // This bad key is written before the valid one; the expected locked message shows that the
        // entry at 0 0 0 still loads after it.
        locks.putString("not a position", "");
        locks.putString("0", "lock"); // 0 0 0, packed
        NbtIo.writeCompressed(locks, save);
        play(() -> null, "place 0 0 0 oak_door; use a 0 0 0", "This door is locked!");
    }
}
