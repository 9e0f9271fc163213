/*
 * Starts the mod through ExampleServer, with a config file written into a fresh temporary folder.
 * Each test then uses bone meal on a registered block, either as a dispenser or as a player with
 * chosen skills unlocked, and checks whether the event came through uncancelled. The last tests
 * load ServerConfigs.SPEC directly and inspect the validated entries and rebuilt caches. Config
 * values, list caches, the game bus and the skill categories are all static, so each test loads
 * its own file before asserting.
 */
package net.solnomex.nerfed_bone_meal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.ExampleServer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.solnomex.nerfed_bone_meal.config.ServerConfigs;
import net.solnomex.nerfed_bone_meal.events.ModEvents;
import net.solnomex.nerfed_bone_meal.util.BonemealLists;
import net.solnomex.nerfed_bone_meal.util.BonemealSkillLists;
import net.solnomex.nerfed_bone_meal.util.BonemealSkillLists.SkillReference;

/**
 * The mod's features, each started as a server starts it (through the example server), then the rules
 * they rest on.
 */
class NerfedBoneMealTest {
    /**
     * Ids without a colon take the minecraft namespace, so "stone" finds minecraft:stone among the
     * blocks BuiltInRegistries registers at start.
     */
    private static final Block STONE = block("stone");
    private static final Block WHEAT = block("wheat");
    private static final Block CARROTS = block("carrots");

    @TempDir
    Path dir;

    private static Block block(String id) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.tryParse(id));
    }

    private Path writeConfig(String entries) throws Exception {
        // The name is the one ModContainer.registerConfig gives a SERVER config, so the example
        // server loads this file; entries are raw TOML lines under the section ServerConfigs
        // defines.
        return Files.writeString(dir.resolve("nerfed_bone_meal-server.toml"), "[\"Nerfed Bone Meal Settings\"]\n" + entries);
    }

    private ExampleServer start(boolean withPuffishSkills, String entries) throws Exception {
        writeConfig(entries);
        return new ExampleServer(dir, withPuffishSkills);
    }

    @Test
    void startWritesTheConfigAndHoldsBonemealBack() throws Exception {
        // No file is written yet, so loading writes the defaults with their comments, which the
        // assertions read back.
        ExampleServer server = new ExampleServer(dir, false);
        String file = Files.readString(dir.resolve("nerfed_bone_meal-server.toml"));
        assertTrue(file.startsWith("[\"Nerfed Bone Meal Settings\"]"), file);
        assertTrue(file.contains("#By default bonemeal is disabled for all blocks."), file);
        for (String entry : List.of("allowlist", "denylist", "required_skills", "bypass_skills")) {
            assertTrue(file.contains(entry + " = []"), entry);
        }
        // With every list empty, even a dispenser (null player) on wheat is held back.
        assertFalse(server.useBonemeal(WHEAT, null));
    }

    @Test
    void loadingAndReloadingRebuildTheLists() throws Exception {
        ExampleServer server = start(false, "allowlist = [\"minecraft:wheat\"]");
        assertTrue(server.useBonemeal(WHEAT, null));
        // Rewriting the file alone changes nothing; only the reload, by posting Reloading and
        // rebuilding the lists, turns wheat away and lets carrots through.
        writeConfig("allowlist = [\"minecraft:carrots\"]");
        server.loadConfigs(true);
        assertFalse(server.useBonemeal(WHEAT, null));
        assertTrue(server.useBonemeal(CARROTS, null));
    }

    @Test
    void allowlistModeAllowsOnlyListedBlocks() throws Exception {
        ExampleServer server = start(false, "allowlist = [\"minecraft:wheat\"]");
        assertTrue(server.useBonemeal(WHEAT, ExampleServer.player("ann")));
        assertFalse(server.useBonemeal(STONE, ExampleServer.player("ann")));
    }

    @Test
    void denylistModeAllowsAllButListedBlocksAndIgnoresAllowlist() throws Exception {
        ExampleServer server = start(false, "allowlist = [\"minecraft:wheat\"]\ndenylist = [\"minecraft:carrots\"]");
        // Stone is on neither list yet allowed: a non-empty denylist switches the check, so the
        // allowlist no longer limits anything.
        assertTrue(server.useBonemeal(STONE, null));
        assertFalse(server.useBonemeal(CARROTS, null));
    }

    @Test
    void withoutSkillsModSkillListsAreIgnored() throws Exception {
        ExampleServer server = start(false, "allowlist = [\"minecraft:wheat\"]\n"
                + "required_skills = [\"mymod:gardening#green\"]\nbypass_skills = [\"mymod:gardening#master\"]");
        // Here puffish_skills is not loaded, so ann passes without the required skill and bob's
        // bypass skill does not open stone.
        assertTrue(server.useBonemeal(WHEAT, ExampleServer.player("ann")));
        assertFalse(server.useBonemeal(STONE, ExampleServer.player("bob", "mymod:gardening#master")));
    }

    @Test
    void requiredSkillsHoldBackServerPlayersWithoutThem() throws Exception {
        // An unknown category or skill matches nobody.
        ExampleServer server = start(true, "allowlist = [\"minecraft:wheat\"]\n"
                + "required_skills = [\"mymod:gardening#green\", \"ghost:gardening#other\", \"mymod:gardening#ghost\"]");
        // The ghost category and ghost skill are never defined or unlocked, and ann's skill
        // "other" is not on the list, so she is held back.
        assertFalse(server.useBonemeal(WHEAT, ExampleServer.player("ann", "mymod:gardening#other")));
        assertTrue(server.useBonemeal(WHEAT, ExampleServer.player("bob", "mymod:gardening#green")));
        // Required skills only add a condition: bob holds one, but stone is still not on the
        // allowlist.
        assertFalse(server.useBonemeal(STONE, ExampleServer.player("bob", "mymod:gardening#green")));
        // Fail open: no player (a dispenser) and a player that is not a server player.
        assertTrue(server.useBonemeal(WHEAT, null));
        assertTrue(server.useBonemeal(WHEAT, new Player()));
    }

    @Test
    void bypassSkillsLiftEveryLimitForServerPlayersOnly() throws Exception {
        ExampleServer server = start(true, "required_skills = [\"mymod:gardening#green\"]\nbypass_skills = [\"mymod:gardening#master\"]");
        // ann has only the bypass skill, not the required one, and stone is on no allowlist, yet
        // she passes.
        assertTrue(server.useBonemeal(STONE, ExampleServer.player("ann", "mymod:gardening#master")));
        assertFalse(server.useBonemeal(STONE, ExampleServer.player("bob", "mymod:gardening#green")));
        // Fail closed: no player, no bypass.
        assertFalse(server.useBonemeal(STONE, null));
        assertFalse(server.useBonemeal(STONE, new Player()));
    }

    @Test
    void validatorsDropMalformedEntries() throws Exception {
        // Loaded with no server: only namespace:path strings with both parts, and
        // namespace:path#skill with all three parts, survive; the number 5 goes too.
        ServerConfigs.SPEC.load(writeConfig("allowlist = [\"minecraft:wheat\", \"oak\", \":oak\", \"minecraft:\", 5]\n"
                + "required_skills = [\"mymod:gardening#x\", \"gardening#x\", \"mymod:gardening#\", \"#x\", \"mymod:gardening\"]"));
        assertEquals(List.of("minecraft:wheat"), ServerConfigs.ALLOWLIST.get());
        assertEquals(List.of("mymod:gardening#x"), ServerConfigs.REQUIRED_SKILLS.get());
    }

    @Test
    void blockListsLowerCaseAndDropUnknownBlocksAndBadIds() throws Exception {
        ServerConfigs.SPEC.load(writeConfig("denylist = [\"Minecraft:Wheat\", \" minecraft:carrots \", \"minecraft:nope\", \"minecraft:bad id\"]"));
        // SPEC.load alone posts no event, so the caches are rebuilt by hand.
        BonemealLists.rebuildCaches();
        // Case is folded and spaces trimmed; minecraft:nope is no registered block and "bad id" is
        // no valid id, so both go.
        assertEquals(Set.of(ResourceLocation.tryParse("wheat"), ResourceLocation.tryParse("carrots")), BonemealLists.deny());
    }

    @Test
    void skillListsSplitAtTheFirstHashKeepCaseAndDropBadCategories() throws Exception {
        ServerConfigs.SPEC.load(writeConfig("bypass_skills = [\"a:b#c#d\", \"mymod:gardening#Green_Thumb\", \"My Mod:x#y\"]"));
        BonemealSkillLists.rebuildCache();
        // "a:b#c#d" splits at its first hash into category a:b and skill "c#d", and Green_Thumb
        // keeps its case; "My Mod" is no valid id. Category a:b is never defined in SkillsAPI, yet
        // it is kept.
        assertEquals(Set.of(new SkillReference(ResourceLocation.tryParse("a:b"), "c#d"),
                new SkillReference(ResourceLocation.tryParse("mymod:gardening"), "Green_Thumb")), BonemealSkillLists.bypassSkills());
    }

    @Test
    void modEventsRebuildOnlyForThisServerConfig() throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        modBus.register(ModEvents.class);
        ServerConfigs.SPEC.load(writeConfig(""));
        // Loads the empty file and rebuilds, so the allow cache is known to be empty before the
        // ignored events.
        modBus.post(new ModConfigEvent.Loading(new ModConfig(ModConfig.Type.SERVER, ServerConfigs.SPEC, "a.toml")));
        ServerConfigs.SPEC.load(writeConfig("allowlist = [\"minecraft:wheat\"]"));
        // A COMMON config with this spec, then a SERVER config with another spec: neither
        // rebuilds, so wheat, now in the file, stays out of the cache.
        modBus.post(new ModConfigEvent.Loading(new ModConfig(ModConfig.Type.COMMON, ServerConfigs.SPEC, "b.toml")));
        modBus.post(new ModConfigEvent.Reloading(new ModConfig(ModConfig.Type.SERVER, new ModConfigSpec.Builder().build(), "c.toml")));
        assertEquals(Set.of(), BonemealLists.allow());
        modBus.post(new ModConfigEvent.Reloading(new ModConfig(ModConfig.Type.SERVER, ServerConfigs.SPEC, "a.toml")));
        assertEquals(Set.of(ResourceLocation.tryParse("wheat")), BonemealLists.allow());
    }
}
