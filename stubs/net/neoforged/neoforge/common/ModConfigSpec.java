package net.neoforged.neoforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

/**
 * Stand-in for NeoForge's ModConfigSpec: the entries a mod defines, loaded from a TOML file
 * through night-config.
 */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Stand-in only: loads the file, written first with the comments and defaults when it is
     * missing. A missing entry takes its default.
     */
    public void load(Path file) throws IOException {
        if (Files.notExists(file)) {
            CommentedConfig defaults = TomlFormat.newConfig(LinkedHashMap::new);
            for (ConfigValue<?> value : values) {
                defaults.set(value.path, value.defaultValue);
                defaults.setComment(value.path, value.comment);
            }
            TomlFormat.instance().createWriter().write(defaults, file, WritingMode.REPLACE);
        }
        CommentedConfig config = TomlFormat.instance().createParser().parse(file, FileNotFoundAction.THROW_ERROR);
        for (ConfigValue<?> value : values) {
            value.load(config.get(value.path));
        }
    }

    /**
     * Defines the entries, each under the sections pushed before it.
     */
    public static class Builder {
        private final List<String> sections = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String section) {
            sections.add(section);
            return this;
        }

        public Builder pop() {
            sections.remove(sections.size() - 1);
            return this;
        }

        /**
         * The comment of the next entry defined, a line each.
         */
        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        /**
         * A list entry; the elements that fail the validator are dropped when it is loaded, and
         * a value that is no list takes the default.
         */
        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            List<String> fullPath = new ArrayList<>(sections);
            fullPath.add(path);
            ConfigValue<List<? extends T>> value = new ConfigValue<>(fullPath, comment, defaultValue,
                    raw -> raw instanceof List<?> list ? (List<T>) list.stream().filter(elementValidator).toList() : defaultValue);
            values.add(value);
            comment = null;
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    /**
     * One entry; it holds its default until the file is loaded.
     */
    public static class ConfigValue<T> {
        private final List<String> path;
        private final String comment;
        private final T defaultValue;
        private final Function<Object, T> converter;
        private volatile T value;

        ConfigValue(List<String> path, String comment, T defaultValue, Function<Object, T> converter) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.converter = converter;
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        private void load(Object raw) {
            value = raw == null ? defaultValue : converter.apply(raw);
        }
    }
}
