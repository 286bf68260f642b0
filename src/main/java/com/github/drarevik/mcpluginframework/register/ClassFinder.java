/*
 * Scans the plugin jar for classes carrying a given runtime annotation, reopening the jar on every
 * call.
 */
package com.github.drarevik.mcpluginframework.register;

import com.github.drarevik.mcpluginframework.MCPluginApplication;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ClassFinder {
    private final MCPluginApplication<?> application;

    public ClassFinder(MCPluginApplication<?> application) {
        this.application = application;
    }

    public <T extends Annotation> List<Class<?>> findAnnotatedClasses(Class<T> annotation) {
        List<Class<?>> classes = new ArrayList<>();
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(application.getPluginFile()))) {
            String applicationPackage = application.getPlugin().getClass().getPackage().getName();
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                // Entry paths become class names, e.g. com/x/cmd/Heal.class turns into
                // com.x.cmd.Heal once the suffix is cut below. Only entries whose name starts with
                // the main class's package are loaded.
                String fileName = entry.getName().replace("/", ".");
                if (fileName.startsWith(applicationPackage) && fileName.endsWith(".class")) {
                    fileName = fileName.substring(0, fileName.length() - ".class".length());
                    Class<?> cls = Class.forName(fileName);
                    if (cls.isAnnotationPresent(annotation)) {
                        classes.add(cls);
                    }
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            // An unreadable jar or a class that fails to load ends the scan, but the classes
            // already found are still returned.
            e.printStackTrace();
        }
        return classes;
    }
}
