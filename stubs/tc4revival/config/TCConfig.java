// Stand-in for tc4revival's TCConfig: only the members Thaumic Concilium calls.
package tc4revival.config;

import net.minecraftforge.common.ForgeConfigSpec;

import thaumcraft.api.config.RevivalConfig;

/** Thaumcraft's server and client settings. */
public final class TCConfig {
    public static final Server SERVER;
    public static final ForgeConfigSpec SERVER_SPEC;
    public static final Client CLIENT;
    public static final ForgeConfigSpec CLIENT_SPEC;

    static {
        ForgeConfigSpec.Builder server = new ForgeConfigSpec.Builder();
        SERVER = new Server(server);
        SERVER_SPEC = server.build();
        SERVER.revival.bind(SERVER_SPEC);
        ForgeConfigSpec.Builder client = new ForgeConfigSpec.Builder();
        CLIENT = new Client(client);
        CLIENT_SPEC = client.build();
    }

    public static final class Server {
        public final RevivalConfig revival;
        public final ForgeConfigSpec.BooleanValue randomizedResearchNotes;

        Server(ForgeConfigSpec.Builder builder) {
            revival = new RevivalConfig(builder, false, null);
            builder.push("research");
            randomizedResearchNotes = builder.define("randomizedResearchNotes", true);
            builder.pop();
        }
    }

    public static final class Client {
        public final ForgeConfigSpec.BooleanValue wandDialBottom;
        public final ForgeConfigSpec.BooleanValue shaders;

        Client(ForgeConfigSpec.Builder builder) {
            builder.push("display");
            wandDialBottom = builder.define("wandDialBottom", false);
            shaders = builder.define("shaders", true);
            builder.pop();
        }
    }

    private TCConfig() {
    }
}
