// Stand-in host: the java agent that starts Mixin and hands loaded classes to its transformer (Forge's loader does this in the game).
package net.minecraftforge.standin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class MixinAgent implements ClassFileTransformer {
    private static final String[] LIBRARIES = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/",
            "net/minecraftforge/standin/"};
    private final ThreadLocal<Boolean> busy = ThreadLocal.withInitial(() -> false);

    public static void premain(String args, Instrumentation instrumentation) throws ReflectiveOperationException {
        MixinBootstrap.init();
        Mixins.addConfiguration("thaumicconcilium.mixins.json");
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        if (StandInMixinService.transformer == null) throw new IllegalStateException("Mixin offered no transformer to the stand-in service");
        instrumentation.addTransformer(new MixinAgent());
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || name == null || redefined != null || busy.get()) return null;
        for (String library : LIBRARIES) if (name.startsWith(library)) return null;
        busy.set(true);
        try {
            byte[] result = StandInMixinService.transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
            return result == bytes ? null : result;
        } catch (Throwable error) { // the JVM drops a transformer's exception silently: show it, as the game's crash would
            System.err.println("[Mixin stand-in] applying mixins to " + name + " failed:");
            error.printStackTrace();
            return null;
        } finally {
            busy.set(false);
        }
    }
}
