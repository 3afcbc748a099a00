// Stands in for the pile's network check (part of the pile stand-in, standin.Pile): ctl
// network_verification. The pile tries its platform server; whether that works is "online" of its
// sys_para3 group. Online, it answers {"ctl":"network_verification","resp":0}; offline, its try
// reaches nothing and it answers nothing (the app gives up after its own wait).
package standin;

import com.google.gson.JsonObject;

final class PileNetwork {

    static final String VERIFICATION = "network_verification";

    private PileNetwork() {
    }

    static void install(final Pile pile) {
        pile.on(VERIFICATION, request -> {
            JsonObject status = pile.getGroup("sys_para3").getAsJsonObject();
            if (status.get("online").getAsInt() != 1) {
                return null;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("ctl", VERIFICATION);
            reply.addProperty("resp", 0);
            return reply;
        });
    }
}
