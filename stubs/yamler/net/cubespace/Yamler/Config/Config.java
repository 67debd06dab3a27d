// Stand-in for the Yamler config library, which no registry serves: the @Path fields of a subclass
// are read from and written to CONFIG_FILE as nested YAML, with SnakeYAML doing the parsing.
package net.cubespace.Yamler.Config;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class Config {

	protected String[] CONFIG_HEADER;
	protected File CONFIG_FILE;

	/** Writes the file with the field defaults when it is missing, else reads it. */
	public void init() throws InvalidConfigurationException {
		if (CONFIG_FILE.exists()) {
			reload();
		} else {
			save();
		}
	}

	/** Reads each @Path field from the file; a missing key keeps its default. */
	public void reload() throws InvalidConfigurationException {
		try (Reader reader = Files.newBufferedReader(CONFIG_FILE.toPath(), StandardCharsets.UTF_8)) {
			Object root = new Yaml().load(reader);
			for (Field field : getClass().getDeclaredFields()) {
				Path path = field.getAnnotation(Path.class);
				if (path == null) {
					continue;
				}
				Object value = root;
				for (String key : path.value().split("\\.")) {
					value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
				}
				if (value != null) {
					field.setAccessible(true);
					field.set(this, field.getType() == String.class ? String.valueOf(value) : value);
				}
			}
		} catch (Exception e) {
			throw new InvalidConfigurationException("Could not read " + CONFIG_FILE, e);
		}
	}

	/** Writes every @Path field under its dotted path, with the header and @Comment lines as comments. */
	public void save() throws InvalidConfigurationException {
		Map<String, Object> tree = new LinkedHashMap<>();
		Map<String, String> comments = new LinkedHashMap<>();
		try {
			for (Field field : getClass().getDeclaredFields()) {
				Path path = field.getAnnotation(Path.class);
				if (path == null) {
					continue;
				}
				field.setAccessible(true);
				Map<String, Object> section = tree;
				String[] keys = path.value().split("\\.");
				for (int i = 0; i < keys.length - 1; i++) {
					section = castSection(section.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>()));
				}
				section.put(keys[keys.length - 1], field.get(this));
				Comment comment = field.getAnnotation(Comment.class);
				if (comment != null) {
					comments.put(path.value(), comment.value());
				}
			}
			StringBuilder out = new StringBuilder();
			for (String line : CONFIG_HEADER == null ? new String[0] : CONFIG_HEADER) {
				out.append("# ").append(line).append('\n');
			}
			write(out, tree, "", "", comments);
			CONFIG_FILE.getAbsoluteFile().getParentFile().mkdirs();
			try (Writer writer = Files.newBufferedWriter(CONFIG_FILE.toPath(), StandardCharsets.UTF_8)) {
				writer.write(out.toString());
			}
		} catch (IllegalAccessException | IOException e) {
			throw new InvalidConfigurationException("Could not write " + CONFIG_FILE, e);
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> castSection(Object section) {
		return (Map<String, Object>) section;
	}

	private static void write(StringBuilder out, Map<String, Object> section, String indent, String prefix,
			Map<String, String> comments) {
		for (Map.Entry<String, Object> entry : section.entrySet()) {
			String path = prefix + entry.getKey();
			if (comments.containsKey(path)) {
				out.append(indent).append("# ").append(comments.get(path)).append('\n');
			}
			out.append(indent).append(entry.getKey()).append(':');
			if (entry.getValue() instanceof Map) {
				out.append('\n');
				write(out, castSection(entry.getValue()), indent + "  ", path + ".", comments);
			} else {
				out.append(' ').append(new Yaml().dump(entry.getValue()).trim()).append('\n');
			}
		}
	}
}
