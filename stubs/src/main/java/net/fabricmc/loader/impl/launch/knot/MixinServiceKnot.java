// Stand-in for the host (Fabric Loader): the Mixin service of the Knot launcher, run standalone
// under the MixinAgent. Classes come from the application class loader; there is no other
// transformer. Nested: the bootstrap and the global property service (META-INF/services).
package net.fabricmc.loader.impl.launch.knot;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IMixinServiceBootstrap;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

/**
 * Mixin first offers this service its transformer factory, which offer() keeps; transformer() then
 * builds one transformer from it for MixinAgent. In this stub, class lookups, class bytes and
 * resources all come from this class's own loader.
 */
public class MixinServiceKnot extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    private static IMixinTransformerFactory transformerFactory;
    private static IMixinTransformer transformer;

    /** The transformer Mixin offered this service, created once on first use. */
    public static synchronized IMixinTransformer transformer() {
        if (transformer == null) {
            if (transformerFactory == null) throw new IllegalStateException("Mixin offered no transformer factory (MixinBootstrap.init() not run?)");
            transformer = transformerFactory.createTransformer();
        }
        return transformer;
    }

    private static ClassLoader loader() {
        return MixinServiceKnot.class.getClassLoader();
    }

    @Override public String getName() { return "Knot (stand-in)"; }
    @Override public boolean isValid() { return true; }

    @Override
    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory factory) {
            synchronized (MixinServiceKnot.class) { transformerFactory = factory; }
        }
        super.offer(internal);
    }

    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    /**
     * Empty in this stub, while Fabric's service names Mixin's default platform agent.
     */
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return loader().getResourceAsStream(name); }
    /**
     * Mixin's messages go to stderr here, filtered at INFO, instead of into the loader's own log
     * as in Fabric.
     */
    @Override protected ILogger createLogger(String name) { return new StderrLogger(name); }

    // IClassProvider
    @Override @Deprecated public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name, true, loader()); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, loader()); }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, loader()); }

    // IClassBytecodeProvider: the class file as the class loader has it (no other transformers run).
    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException { return getClassNode(name, runTransformers, 0); }
    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
        String path = name.replace('.', '/') + ".class";
        try (InputStream in = loader().getResourceAsStream(path)) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in.readAllBytes()).accept(node, readerFlags);
            return node;
        }
    }

    /** Mixin's log: INFO and up to stderr; DEBUG too with -Dmixin.debug or -Dmixin.debug.verbose. */
    static final class StderrLogger extends LoggerAdapterAbstract {
        StderrLogger(String id) { super(id); }
        private static boolean shown(Level level) {
            return level.ordinal() <= Level.INFO.ordinal() || Boolean.getBoolean("mixin.debug") || Boolean.getBoolean("mixin.debug.verbose");
        }
        @Override public String getType() { return "stderr"; }
        @Override public void catching(Level level, Throwable t) { log(level, "Catching " + t, t); }
        @Override public <T extends Throwable> T throwing(T t) { log(Level.WARN, "Throwing " + t, t); return t; }
        @Override
        public void log(Level level, String message, Object... params) {
            FormattedMessage m = new FormattedMessage(message, params);
            log(level, m.getMessage(), m.hasThrowable() ? m.getThrowable() : null);
        }
        @Override
        public void log(Level level, String message, Throwable t) {
            if (!shown(level)) return;
            System.err.println("[" + getId() + "/" + level + "] " + message);
            if (t != null) t.printStackTrace();
        }
    }

    /** Found through META-INF/services/org.spongepowered.asm.service.IMixinServiceBootstrap. */
    public static final class Bootstrap implements IMixinServiceBootstrap {
        @Override public String getName() { return "Knot (stand-in)"; }
        @Override public String getServiceClassName() { return MixinServiceKnot.class.getName(); }
        @Override public void bootstrap() {}
    }

    /** Mixin's global properties, one map per JVM. */
    public static final class Properties implements IGlobalPropertyService {
        private static final Map<String, Object> VALUES = Collections.synchronizedMap(new HashMap<>());
        private record Key(String name) implements IPropertyKey {}

        @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
        @Override public void setProperty(IPropertyKey key, Object value) { VALUES.put(((Key) key).name(), value); }
        @SuppressWarnings("unchecked")
        @Override public <T> T getProperty(IPropertyKey key) { return (T) VALUES.get(((Key) key).name()); }
        @SuppressWarnings("unchecked")
        @Override public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) VALUES.getOrDefault(((Key) key).name(), defaultValue); }
        @Override public String getPropertyString(IPropertyKey key, String defaultValue) {
            Object value = VALUES.get(((Key) key).name());
            return value != null ? value.toString() : defaultValue;
        }
    }
}
