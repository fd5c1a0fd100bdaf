// Stand-in for Forge 1.20.1's ForgeConfigSpec: typed values with defaults, read from the night-config Config the host loads.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
        for (ConfigValue<?> value : values) {
            value.spec = this;
        }
    }

    /** Binds the loaded file (or an in-memory config) and corrects missing or invalid entries to their defaults. */
    public void setConfig(CommentedConfig config) {
        // Unlike Forge, which accepts null to unbind and saves a corrected file config, this
        // dereferences the config at once and never saves it.
        this.config = config;
        for (ConfigValue<?> value : values) {
            Object raw = config.get(value.path);
            if (raw == null || !value.accepts(raw)) {
                config.set(value.path, value.corrected(raw));
            }
            if (value.comment != null) {
                config.setComment(value.path, value.comment);
            }
        }
    }

    public boolean isLoaded() {
        return config != null;
    }

    public static class Builder {
        private final List<String> context = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String path) {
            context.addAll(Arrays.asList(path.split("\\.")));
            return this;
        }

        public Builder pop() {
            if (context.isEmpty()) {
                throw new IllegalArgumentException("Attempted to pop past the root of the config");
            }
            context.remove(context.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(context);
            path.addAll(Arrays.asList(name.split("\\.")));
            return path;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path(path), defaultValue, comment));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path(path), defaultValue, comment, min, max));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            List<? extends T> fallback = List.copyOf(defaultValue);
            return add(new ConfigValue<>(path(path), fallback, comment,
                    raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator)) {
                @Override
                Object corrected(Object raw) {
                    return raw instanceof List<?> list ? new ArrayList<>(list.stream().filter(elementValidator).toList()) : fallback;
                }
            });
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final Predicate<Object> validator;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, String comment, Predicate<Object> validator) {
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.validator = validator;
        }

        boolean accepts(Object raw) {
            return validator.test(raw);
        }

        Object corrected(Object raw) {
            return defaultValue;
        }

        CommentedConfig config() {
            if (spec == null || spec.config == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            }
            return spec.config;
        }

        @SuppressWarnings("unchecked")
        public T get() {
            // This reads the bound config on each call, while Forge caches the value until the
            // config reloads.
            return (T) config().get(path);
        }

        public void set(T value) {
            // Forge's set writes the value without this validation, so an out-of-range value is
            // stored there but throws here.
            if (!accepts(value)) {
                throw new IllegalArgumentException("Invalid value " + value + " for " + String.join(".", path));
            }
            config().set(path, value);
        }

        public T getDefault() {
            return defaultValue;
        }

        public List<String> getPath() {
            return path;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment, raw -> raw instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, int defaultValue, String comment, int min, int max) {
            super(path, defaultValue, comment,
                    raw -> raw instanceof Number number && number.longValue() >= min && number.longValue() <= max);
            this.min = min;
            this.max = max;
        }

        @Override
        Object corrected(Object raw) {
            return raw instanceof Number number ? (int) Math.max(min, Math.min(max, number.longValue())) : getDefault();
        }

        @Override
        public Integer get() {
            return ((Number) config().get(getPath())).intValue();
        }
    }
}
