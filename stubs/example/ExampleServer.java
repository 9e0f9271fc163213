/*
 * Constructs the mod class and registers its subscriber classes found on the class path, then
 * loads each registered config and posts a BonemealEvent at one fixed position for each use; main
 * reads block and player lines from standard input.
 */
package example;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.BonemealEvent;
import net.puffish.skillsmod.api.SkillsAPI;

/**
 * Example server: plays the host's part (loader, level, players, skills) around the mod through the
 * stand-ins of stubs/. Arguments: a config folder and, optionally, {@code puffish_skills}.
 */
public final class ExampleServer {
    private static final String MOD_ID = "nerfed_bone_meal";
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    private final Path configDir;
    private final ModContainer container = new ModContainer(MOD_ID);
    private final Level level = new Level();

    /**
     * Starts the mod as the loader does, then loads its configs.
     */
    public ExampleServer(Path configDir, boolean withPuffishSkills) throws Exception {
        this.configDir = Files.createDirectories(configDir);
        ModList.setLoadedMods(withPuffishSkills ? Set.of(MOD_ID, "puffish_skills") : Set.of(MOD_ID));
        for (Class<?> type : modClasses()) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(MOD_ID)) type.getConstructor(ModContainer.class).newInstance(container);
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(MOD_ID)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? container.getEventBus() : NeoForge.EVENT_BUS).register(type);
            }
        }
        loadConfigs(false);
    }

    /**
     * The classes of the mod, as the loader finds them.
     */
    private static List<Class<?>> modClasses() throws Exception {
        Path root = Path.of(ExampleServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root.resolve("net/solnomex/" + MOD_ID))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                if (name.endsWith(".class")) classes.add(Class.forName(name.substring(0, name.length() - 6)));
            }
        }
        return classes;
    }

    /**
     * Reads each config file of the mod and posts {@code Loading} or {@code Reloading} on the mod bus.
     */
    public void loadConfigs(boolean reload) throws IOException {
        for (ModConfig config : container.getConfigs()) {
            // All configs are read from the one folder given, whereas NeoForge keeps SERVER
            // configs in each world's serverconfig folder.
            config.getSpec().load(configDir.resolve(config.getFileName()));
            container.getEventBus().post(reload ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
        }
    }

    /**
     * A server player with the skills {@code <category_id>#<skill_id>} unlocked.
     */
    public static ServerPlayer player(String name, String... skills) {
        ServerPlayer player = new ServerPlayer(name);
        for (String skill : skills) {
            String[] parts = skill.split("#", 2);
            ResourceLocation categoryId = ResourceLocation.tryParse(parts[0]);
            // A category that is no valid id is no category at all.
            if (categoryId != null) SkillsAPI.defineCategory(categoryId).defineSkill(parts[parts.length - 1]).unlock(player);
        }
        return player;
    }

    /**
     * Uses bone meal on the block (no player: a dispenser); true when the event was not cancelled.
     */
    public boolean useBonemeal(Block block, @Nullable Player player) {
        level.setBlockAndUpdate(POS, block.defaultBlockState());
        return !NeoForge.EVENT_BUS.post(new BonemealEvent(player, level, POS)).isCanceled();
    }

    public static void main(String[] args) throws Exception {
        ExampleServer server = new ExampleServer(Path.of(args[0]), args.length > 1 && args[1].equals("puffish_skills"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty()) continue;
            if (words[0].equals("reload")) {
                server.loadConfigs(true);
                continue;
            }
            ResourceLocation id = ResourceLocation.tryParse(words[0]);
            if (id == null || !BuiltInRegistries.BLOCK.containsKey(id)) {
                System.out.println(words[0] + ": no such block");
                continue;
            }
            ServerPlayer player = words.length > 1 ? player(words[1], Arrays.copyOfRange(words, 2, words.length)) : null;
            boolean allowed = server.useBonemeal(BuiltInRegistries.BLOCK.get(id), player);
            System.out.println(id + " " + (player == null ? "dispenser" : player.getScoreboardName()) + " " + (allowed ? "allowed" : "blocked"));
        }
    }
}
