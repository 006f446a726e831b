// Stand-in for the host (the game): ServerInfo, a server list entry (name and address).
package net.minecraft;

public final class class_642 {
    public String field_3752;
    public String field_3761;

    public class_642(String name, String address) {
        this.field_3752 = name;
        this.field_3761 = address;
    }
}
