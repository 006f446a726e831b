// Stand-in for the host (Fabric Loader): where Knot runs Mixin inside its own class loader, this
// Java agent starts Mixin standalone and applies the mixin configs named by every fabric.mod.json
// on the class path to classes as the JVM loads them.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.fabricmc.loader.impl.launch.knot.MixinServiceKnot;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.FabricUtil;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.MixinEnvironment.Side;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    /** Packages never passed to Mixin: the JDK, the libraries and the loader itself. */
    private static final String[] SKIP = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/xml/", "org/w3c/", "org/ietf/",
        "org/spongepowered/", "org/objectweb/asm/", "com/google/", "org/lwjgl/", "org/joml/",
        "org/junit/", "org/opentest4j/", "org/apiguardian/", "org/apache/maven/", "net/fabricmc/loader/",
    };
    private static volatile boolean active;

    private MixinAgent() {}

    /** True once the agent has set up Mixin in this JVM. */
    public static boolean isActive() { return active; }

    public static void premain(String agentArgs, Instrumentation inst) {
        try {
            MixinBootstrap.init(); // its banner says Env=UNKNOWN: the side can only be set after init
            // Always the client side; Fabric Loader takes the side from the launch environment.
            for (Phase phase : new Phase[] {Phase.PREINIT, Phase.INIT, Phase.DEFAULT}) {
                MixinEnvironment.getEnvironment(phase).setSide(Side.CLIENT); // selects the configs' "client" lists
            }
            Map<String, String> configs = mixinConfigs();
            configs.keySet().forEach(Mixins::addConfiguration);
            for (Config config : Mixins.getConfigs()) { // names the mod in Mixin's messages
                String modId = configs.get(config.getName());
                if (modId != null) config.getConfig().decorate(FabricUtil.KEY_MOD_ID, modId);
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, Phase.INIT);
            gotoPhase.invoke(null, Phase.DEFAULT);
            inst.addTransformer(new Transformer(MixinServiceKnot.transformer()));
            active = true;
        } catch (Throwable t) {
            System.err.println("[MixinAgent] could not start Mixin:");
            t.printStackTrace();
            throw t instanceof RuntimeException r ? r : new IllegalStateException(t);
        }
    }

    /**
     * Config name → mod id, from the `mixins` entries of every fabric.mod.json: names, or objects
     * with "config" and "environment" (server-only ones skipped).
     */
    private static Map<String, String> mixinConfigs() {
        Map<String, String> configs = new LinkedHashMap<>();
        for (JsonObject mod : FabricLoaderImpl.modJsons(MixinAgent.class.getClassLoader())) {
            if (!mod.has("mixins")) continue;
            String modId = mod.has("id") ? mod.get("id").getAsString() : "(unknown)";
            for (JsonElement e : mod.getAsJsonArray("mixins")) {
                if (e.isJsonPrimitive()) {
                    configs.put(e.getAsString(), modId);
                } else {
                    JsonObject o = e.getAsJsonObject();
                    String env = o.has("environment") ? o.get("environment").getAsString() : "*";
                    if (!env.equals("server")) configs.put(o.get("config").getAsString(), modId);
                }
            }
        }
        return configs;
    }

    private record Transformer(IMixinTransformer mixin) implements ClassFileTransformer {
        @Override
        public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
            if (loader == null || name == null || redefined != null) return null;
            for (String prefix : SKIP) if (name.startsWith(prefix)) return null;
            String dotted = name.replace('/', '.');
            try {
                byte[] out = mixin.transformClassBytes(dotted, dotted, bytes);
                return out == bytes ? null : out;
            } catch (Throwable t) {
                // The JVM would drop an exception thrown here and load the class unchanged.
                System.err.println("[MixinAgent] mixin transformation of " + dotted + " failed; the class loads WITHOUT its mixins:");
                t.printStackTrace();
                return null;
            }
        }
    }
}
